package com.gardavex.gooddays.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.callback.LoadCallback;

import java.util.function.Consumer;

/**
 * Reject calls onCancel() and confirm calls onConfirm(). The listener is used without a null check, so
 * it must not be null.
 */
public class PermissionDialog extends Dialog {
    private final LoadCallback listener;
    private Type type;

    /** What the permission is asked for, with the text that explains it. */
    public enum Type {
        EXACT_ALARM(R.string.permission_exact_alarm_message),
        STORAGE(R.string.home_permission_message);

        final int message;

        Type(int message) {
            this.message = message;
        }
    }

    /** The callback gets true on confirm and false on reject. */
    public PermissionDialog(Context context, Type type, Consumer<Boolean> callback) {
        this(context, new LoadCallback() {
            @Override
            public void onCancel() {
                callback.accept(false);
            }

            @Override
            public void onConfirm() {
                callback.accept(true);
            }
        });
        this.type = type;
    }

    /**
     * @param context 必需
     */
    public PermissionDialog(Context context, LoadCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_request);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // 设置 Window背景为透明色， 则对话框自己的背景会显示出来
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (type != null) {
            ((TextView) findViewById(R.id.tv_message)).setText(type.message);
        }
        Button confirmButton = findViewById(R.id.btn_confirm);
        // The dialog dismisses after the callback runs, so the callback sees the dialog still
        // showing.
        confirmButton.setOnClickListener(view -> {
            listener.onConfirm();
            dismiss();
        });
        Button rejectButton = findViewById(R.id.btn_reject);
        rejectButton.setOnClickListener(view -> {
            listener.onCancel();
            dismiss();
        });
    }
}
