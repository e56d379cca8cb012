/*
 * Bottom-anchored dialog that lets the user pick one of two certificate entries, default or auth,
 * and view an example image of each. One int field holds the choice: selectAuthCert writes 1 and
 * selectDefaultCert writes 2, and each also swaps which row's text is selected and which check
 * icon shows. initData adds two tabs that toggle the two example images, then applies whatever
 * value setCertType stored. Tapping finish reports the stored value to the registered listener and
 * then closes the dialog.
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

public class PersonCertExampleDialog extends BaseDialog {
    /**
     * Holds 1 after selectAuthCert and 2 after selectDefaultCert. Before initData it keeps any int
     * passed to setCertType, and initData turns every value other than 1 into 2.
     */
    private int certType;
    public PersonCertExampleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initData() {
        tlContent.addTab(tlContent.newTab().setText("个人默认证书样例"));
        tlContent.addTab(tlContent.newTab().setText("个人实名证书样例"));
        // This listener is registered after both tabs are added, so it only sees tab changes made
        // after that point. Position 0 shows the default example image and position 1 shows the
        // auth one.
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showDefaultCertExample();
                        break;
                    case 1:
                        showAuthCertExample();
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

        // Only 1 picks the auth entry. Any other value falls to the default branch, which rewrites
        // certType to 2; for example, 0 from an unset field or 3 both end up as 2.
        if (1 == this.certType) {
            selectAuthCert();
        } else {
            selectDefaultCert();
        }
    }

    /**
     * Returns this so it can be chained. It only affects the initial highlight when called before
     * initData runs, because initData is the only place that reads certType to choose a row.
     */
    public PersonCertExampleDialog setCertType(int certType) {
        this.certType = certType;
        return this;
    }

    /**
     * Hides the operate panel and shows the example panel with its tabs. The two panels are
     * switched purely by visibility.
     */
    public void showExamplePanel() {
        llOperate.setVisibility(View.GONE);
        llExample.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through the click listeners that PersonCertExampleDialog_ViewBinding attaches to
     * these six ids. Any other id falls to default and does nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_finish, R.id.iv_example, R.id.rl_default_cert, R.id.rl_auth_cert, R.id.iv_back_operate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                confirmSelection();
                break;
            case R.id.tv_cancel:
                dismissIfShowing();
                break;
            case R.id.iv_example:
                showExamplePanel();
                break;
            case R.id.rl_default_cert:
                selectDefaultCert();
                break;
            case R.id.rl_auth_cert:
                selectAuthCert();
                break;
            // Unlike cancel, this calls dismiss without first checking isShowing.
            case R.id.iv_back_operate:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The listener receives certType before the dialog is dismissed, so it sees 1 or 2 according
     * to the row picked last. With no listener set, the dialog just closes.
     */
    private void confirmSelection() {
        if (finishListener != null) {
            finishListener.onFinish(certType);
        }
        dismissIfShowing();
    }

    /**
     * Keeps the two rows mutually exclusive: the auth text is marked selected with its icon
     * visible, while the default row is cleared and its icon hidden. selectDefaultCert mirrors
     * this with the value 2.
     */
    private void selectAuthCert() {
        certType = 1;
        tvDefaultCert.setSelected(false);
        ivDefaultCert.setVisibility(View.GONE);
        tvAuthCert.setSelected(true);
        ivAuthCert.setVisibility(View.VISIBLE);
    }

    private void selectDefaultCert() {
        certType = 2;
        tvDefaultCert.setSelected(true);
        ivDefaultCert.setVisibility(View.VISIBLE);
        tvAuthCert.setSelected(false);
        ivAuthCert.setVisibility(View.GONE);
    }

    /**
     * Anchors the window to the bottom of the screen at full width and content height. The null
     * check skips the layout change when the dialog has no window.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Null until setOnClickListener is called. Until then, confirmSelection only dismisses without
     * reporting.
     */
    private PersonCertExampleDialog.OnClickListener finishListener;
    public void setOnClickListener(PersonCertExampleDialog.OnClickListener onClickListener) {
        this.finishListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * 操作完毕回调(在这里可以增加业务处理逻辑)
         */
        void onFinish(int certType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_person_cert_type;
    }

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

    @Override
    public void initViews() {

    }

    /**
     * Only one example image is visible at a time, and the tab listener decides which.
     */
    private void showDefaultCertExample() {
        ivDefaultCertExample.setVisibility(View.VISIBLE);
        ivAuthCertExample.setVisibility(View.GONE);
    }

    private void showAuthCertExample() {
        ivDefaultCertExample.setVisibility(View.GONE);
        ivAuthCertExample.setVisibility(View.VISIBLE);
    }
}
