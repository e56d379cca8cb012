/*
 * Shows a centred confirmation dialog with an optional message and cancel and confirm buttons, and
 * reports the choice through OnClickListener. Callers chain setContent and register a listener.
 * initData copies the stored message into tvContent. onClick forwards the tapped button to the
 * listener and then closes the dialog, and onStart sizes and centres the window each time the
 * dialog starts.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class SceneAuthWarmNoticeDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    
    /**
     * Message held until initData copies it into tvContent; a null or blank value leaves the
     * layout's own text in place.
     */
    private String content;
    
    private OnClickListener clickListener;
    
    public SceneAuthWarmNoticeDialog(@NonNull Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_scene_auth_warm_notice;
    }
    
    @Override
    public void initViews() {
        
    }
    
    @Override
    public void initData() {
        if (!StringUtils.isBlank(content)) {
            tvContent.setText(content);
        }
    }
    
    /**
     * 描述：设置提示内容
     */
    public SceneAuthWarmNoticeDialog setContent(String content) {
        // Only stores the text, so the text shows only if initData runs after this call; returns
        // this for chaining, as in new SceneAuthWarmNoticeDialog(ctx).setContent(msg).
        this.content = content;
        return this;
    }
    
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener is told first and the dialog is dismissed after; both buttons
                // follow this order and differ only in which callback runs.
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (clickListener != null) {
                    clickListener.onSure();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    /**
     * 描述：设置弹窗点击回调
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public interface OnClickListener {
        void onCancel();
        
        void onSure();
    }
}
