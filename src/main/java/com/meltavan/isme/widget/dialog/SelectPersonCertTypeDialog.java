/*
 * Bottom sheet in which the user picks one of two personal certificate types and can view a sample
 * image of each. certType holds the choice, 1 for the real-name auth certificate and 2 for the
 * default one. setCertType seeds it, initViews turns it into the initial highlight, the two rows
 * change it, and Finish passes it to OnClickListener.onFinish before closing. The sheet switches
 * between an operate panel and an example panel, and the example panel's tabs toggle between the
 * two sample images.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.google.android.material.tabs.TabLayout;

// 选择个人证书类型弹窗
public class SelectPersonCertTypeDialog extends BaseDialog {
    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    @BindView(R.id.ll_example)
    public LinearLayout llExample;
    @BindView(R.id.tv_default_cert)
    public TextView tvDefaultCert;
    @BindView(R.id.tv_auth_cert)
    public TextView tvAuthCert;
    @BindView(R.id.iv_default_cert)
    public ImageView ivDefaultCert;
    @BindView(R.id.iv_auth_cert)
    public ImageView ivAuthCert;
    @BindView(R.id.tl_content)
    public TabLayout tlContent;
    @BindView(R.id.iv_default_cert_example)
    public ImageView ivDefaultCertExample;
    @BindView(R.id.iv_auth_cert_example)
    public ImageView ivAuthCertExample;
    
    private OnClickListener listener;
    
    /**
     * Only 1 survives initViews as given; any other value, including the default 0, is turned into
     * 2 there.
     */
    private int certType; // 1:实名认证个人证书; 2:个人默认证书
    
    public SelectPersonCertTypeDialog(@NonNull Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_person_cert_type;
    }
    
    @Override
    public void initData() {
    
    }
    
    @Override
    public void initViews() {
        // Tabs are added before the listener is attached, so adding them does not trigger
        // displayDefaultExample or displayAuthExample; the first sample shown comes from the
        // layout.
        tlContent.addTab(tlContent.newTab().setText("个人默认证书样例"));
        tlContent.addTab(tlContent.newTab().setText("个人实名证书样例"));
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab position of 0 shows the default example and 1 shows the auth example. Any
                // other value changes nothing.
                switch (tab.getPosition()) {
                    case 0:
                        displayDefaultExample();
                        break;
                    case 1:
                        displayAuthExample();
                        break;
                    default:
                        break;
                }
            }
    
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
    
            }
    
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
    
            }
        });
        
        // Normalises certType to 1 or 2 and highlights the matching row; for example,
        // setCertType(5) leaves this point as 2 with the default row selected.
        if (1 == certType) {
            selectAuthCert();
        } else {
            selectDefaultCert();
        }
    }
    
    public SelectPersonCertTypeDialog setCertType(int certType) {
        this.certType = certType;
        return this;
    }
    
    /**
     * One handler for all six tappable views; cancel closes without calling the listener, while
     * finish reports certType first.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_finish, R.id.iv_example, R.id.rl_auth_cert, R.id.rl_default_cert, R.id.iv_back_operate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissDialog();
                break;
            case R.id.tv_finish:
                finishSelect();
                break;
            case R.id.rl_auth_cert:
                selectAuthCert();
                break;
            case R.id.rl_default_cert:
                selectDefaultCert();
                break;
            case R.id.iv_example:
                showExamplePanel();
                break;
            case R.id.iv_back_operate:
                showOperatePanel();
                break;
            default:
                break;
        }
    }
    
    private void displayDefaultExample() {
        ivDefaultCertExample.setVisibility(View.VISIBLE);
        ivAuthCertExample.setVisibility(View.GONE);
    }
    
    private void displayAuthExample() {
        ivDefaultCertExample.setVisibility(View.GONE);
        ivAuthCertExample.setVisibility(View.VISIBLE);
    }
    
    /**
     * Reports whatever certType the last row tap or initViews set, then closes; with no listener
     * it only closes.
     */
    private void finishSelect() {
        if (listener != null) {
            listener.onFinish(certType);
        }
        dismissDialog();
    }
    
    /**
     * Keeps certType and the two rows' selected state and check icons in step; selectAuthCert is
     * the mirror image, so change both together.
     */
    private void selectDefaultCert() {
        certType = 2;
        tvDefaultCert.setSelected(true);
        ivDefaultCert.setVisibility(View.VISIBLE);
        tvAuthCert.setSelected(false);
        ivAuthCert.setVisibility(View.GONE);
    }
    
    private void selectAuthCert() {
        certType = 1;
        tvDefaultCert.setSelected(false);
        ivDefaultCert.setVisibility(View.GONE);
        tvAuthCert.setSelected(true);
        ivAuthCert.setVisibility(View.VISIBLE);
    }
    
    /**
     * Guarded so a close after the dialog is already hidden does nothing.
     */
    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
    
    /**
     * The two panels are shown one at a time; iv_example opens the samples and iv_back_operate
     * returns to the choices.
     */
    private void showExamplePanel() {
        llOperate.setVisibility(View.GONE);
        llExample.setVisibility(View.VISIBLE);
    }
    
    private void showOperatePanel() {
        llOperate.setVisibility(View.VISIBLE);
        llExample.setVisibility(View.GONE);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Sets a full-width, content-high window pinned to the bottom of the screen each time the
        // dialog starts.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    /**
     * 描述：设置完成选择的回调
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnClickListener {
        /**
         * 描述：确认选择证书类型
         * 1:实名认证的个人证书; 2:个人默认证书
         */
        void onFinish(int certType);
    }
}
