package com.gardavex.gooddays.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.d.LoadCallback;

/**
 * Reject calls onStart() and confirm calls onEnd(). The listener is used without a null check, so
 * it must not be null.
 */
public class PermissionDialog extends Dialog {
    private final LoadCallback listener;
    /**
     * @param context 必需
     */
    public PermissionDialog(Context context, LoadCallback listener) {
        super(context);
        this.listener = listener;
    }

    /** What the permission is for; the storage request is the one this dialog's text explains. */
    public enum Type { STORAGE }

    /** The answer: true when the user allows. */
    public interface Answer {
        void onAnswer(boolean confirmed);
    }

    public PermissionDialog(Context context, Type type, Answer answer) {
        this(context, new LoadCallback() {
            @Override
            public void onStart() {
                answer.onAnswer(false);
            }

            @Override
            public void onEnd() {
                answer.onAnswer(true);
            }
        });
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

        Button ibTakePhoto = findViewById(R.id.btn_confirm);
        // The dialog dismisses after the callback runs, so the callback sees the dialog still
        // showing.
        ibTakePhoto.setOnClickListener(view -> {
            listener.onEnd();
            dismiss();
        });
        Button ibPickPhoto = findViewById(R.id.btn_reject);
        ibPickPhoto.setOnClickListener(view -> {
            listener.onStart();
            dismiss();
        });
    }
}
