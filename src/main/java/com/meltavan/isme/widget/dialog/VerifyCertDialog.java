/*
 * Shows a centered dialog with a name, an ID number and a certificate-type icon. When the verify
 * row is tapped, it passes the name and ID number to an OnClickListener. Values arrive through
 * chained setters and are copied into the views in initViews, so they must be set before it runs.
 * A tap dismisses the dialog first and then calls onConfirm with the stored values, not with text
 * read back from the views.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * 校验证书弹窗
 */
public class VerifyCertDialog extends BaseDialog {

    /**
     * Public, so the binding class can assign these views directly; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_id_card)
    public TextView tvIdCard;
    @BindView(R.id.iv_cert_type)
    public ImageView ivCertType;
    @BindView(R.id.ll_verify_cert)
    public LinearLayout llVerifyCert;

    private String name;
    private String idNo;
    /**
     * The type that decides whether ivCertType is selected; only the exact string "0" selects it.
     */
    private String type;

    private OnClickListener onClickListener;

    public VerifyCertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify_cert;
    }

    @Override
    public void initViews() {
        tvIdCard.setText(idNo);
        tvName.setText(name);
        // Calling equals on the literal means a null type gives false, leaving the icon
        // unselected, rather than throwing.
        ivCertType.setSelected("0".equals(type));
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ll_verify_cert)
    public void onViewClicked() {
        // The dialog closes before the listener is told, so listener code runs after the close has
        // started.
        if (isShowing()) {
            dismiss();
        }
        // Reports the name and idNo held from the setters, whatever the TextViews show.
        if (null != onClickListener) onClickListener.onConfirm(name, idNo);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public VerifyCertDialog setName(String name) {
        this.name = name;
        return this;
    }

    public VerifyCertDialog setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    /**
     * Stores the type for initViews; any value other than "0", including null, leaves the icon
     * unselected.
     */
    public VerifyCertDialog setType(String type) {
        this.type = type;
        return this;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 点击监听
     */
    public interface OnClickListener {
        void onConfirm(String name, String idNo);
    }

}
