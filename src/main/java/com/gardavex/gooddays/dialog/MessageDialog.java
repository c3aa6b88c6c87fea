/*
 * Shows a full-width dialog with a title, a message and two buttons. The setters only store texts,
 * and onCreate() applies them, so they must be set before the first show(). The Builder wraps a
 * MessageDialog around a forwarding callback and offers chained setters that write straight into
 * it. show() lets the superclass create the views on first display and then recolors the cancel
 * button if markCancelAsError() was called. Each button click reports to the listener and then
 * dismisses the dialog.
 */
package com.gardavex.gooddays.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.callback.LoadCallback;

/**
 * Two-button dialog. Confirm calls listener.onConfirm() and cancel calls listener.onCancel(), then each
 * dismisses. Any text left null keeps the layout's default, and a null title or message hides its
 * view.
 */
public class MessageDialog extends Dialog {
    private boolean hideCancel;
    private TextView cancelButton;
    private final Context context;
    private String titleText;
    private String messageText;
    private String cancelText;
    private String confirmText;
    /**
     * show() reads this, not onCreate(), so calling markCancelAsError() after the first show still
     * takes effect on the next show().
     */
    private boolean cancelAsError;
    private final LoadCallback listener;

    /**
     * listener may be null here; the click handlers check for it and then only dismiss.
     */
    public MessageDialog(Context context, LoadCallback listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    public void markCancelAsError() {
        cancelAsError = true;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_message);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // MATCH_PARENT width makes the dialog span the screen instead of the platform's default
        // dialog width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // 设置 Window背景为透明色， 则对话框自己的背景会显示出来
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView dialogTitle = findViewById(R.id.tv_title);
        TextView messageTv = findViewById(R.id.tv_message);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        // Kept in a field because show() recolors it after onCreate() has run.
        cancelButton = findViewById(R.id.btn_cancel);

        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        }
        btnConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });

        if (titleText != null) {
            dialogTitle.setText(titleText);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageTv.setText(messageText);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
    }

    /** Sets the texts and the listener, then shows the dialog. */
    public static class Builder {
        private final MessageDialog dialog;
        private LoadCallback listener;

        public Builder(Context context) {
            // The forwarding callback reads the Builder's listener field only when a button is
            // clicked, so listener() can be called in any order with the other setters, even after
            // show().
            dialog = new MessageDialog(context, new LoadCallback() {
                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onConfirm() {
                    listener.onConfirm();
                }
            });
        }

        public Builder title(String text) {
            dialog.setTitleText(text);
            return this;
        }

        public Builder message(String text) {
            dialog.setMessageText(text);
            return this;
        }

        public Builder positive(String text) {
            dialog.setConfirmText(text);
            return this;
        }

        public Builder negative(String text) {
            dialog.setCancelText(text);
            return this;
        }

        public Builder listener(LoadCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the dialog configured so far and returns it, so the caller can keep a reference or
         * dismiss it later.
         */
        public MessageDialog show() {
            dialog.show();
            return dialog;
        }
    }

    @Override
    public void show() {
        super.show();
        // cancelButton is assigned in onCreate(), which the first super.show() triggers, so it is
        // set by the time this runs.
        if(cancelAsError) {
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.error));
        }
    }
}
