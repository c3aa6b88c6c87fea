package com.gardavex.gooddays.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.callback.LoadCallback;

/**
 * Terms consent dialog. Confirm calls onConfirm(); cancel and back call onCancel(). Both listeners are used
 * without null checks, so both must be non-null.
 */
public class TermsDialog extends Dialog {
    private final LoadCallback dialogListener;
    private final TermsListener termsListener;
    public TermsDialog(Context context, LoadCallback dialogListener, TermsListener termsListener) {
        super(context);
        this.dialogListener = dialogListener;
        this.termsListener = termsListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_terms_message);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // Tapping outside does not close the dialog, so the user has to pick confirm or cancel.
        // Back cancels it as the cancel button does.
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(dialog -> dialogListener.onCancel());

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // 设置 Window背景为透明色， 则对话框自己的背景会显示出来
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnConfirm = findViewById(R.id.btn_confirm);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        TextView tvServiceAgreement = findViewById(R.id.tv_service_agreement);

        btnConfirm.setOnClickListener(v -> {
            dialogListener.onConfirm();
            dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            dialogListener.onCancel();
            dismiss();
        });
        // The policy links leave the dialog open, so the user can come back and answer after
        // reading.
        tvPrivacyPolicy.setOnClickListener(v -> {
            termsListener.onPrivacyPolicyClick();
        });
        tvServiceAgreement.setOnClickListener(v -> {
            termsListener.onServiceAgreementClick();
        });
    }


    public interface TermsListener {
        void onPrivacyPolicyClick();

        void onServiceAgreementClick();
    }
}
