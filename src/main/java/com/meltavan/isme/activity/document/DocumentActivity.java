/*
 * Shows the document hub: a title, the user's display name, and rows that each open a filtered
 * document list or a related list screen. Which rows are visible depends on whether the user is an
 * enterprise user. Every list navigation first passes a real-name authentication check on
 * UserManager.
 */
package com.meltavan.isme.activity.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/DocumentActivity")
public class DocumentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.ll_wait_me_sign)
    public LinearLayout llWaitMeSign;
    @BindView(R.id.ll_my_agent)
    public LinearLayout llMyAgent;
    @BindView(R.id.ll_add_seal_apply)
    public LinearLayout llAddSealApply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.mine_document));
        tvUserName.setText(UserManager.getInstance().getUserDisplayName());
        // Of these three rows, enterprise users see only seal-apply, and other users see
        // wait-me-sign and my-agent instead. Since a GONE view receives no touches, each matching
        // OnClick branch fires only for the user type that can see that row.
        llWaitMeSign.setVisibility(UserManager.getInstance().isEnterpriseUser() ? View.GONE : View.VISIBLE);
        llMyAgent.setVisibility(UserManager.getInstance().isEnterpriseUser() ? View.GONE : View.VISIBLE);
        llAddSealApply.setVisibility(UserManager.getInstance().isEnterpriseUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

    }


    /**
     * One handler serves all nine clickable views and dispatches by id. Back closes the screen,
     * and the document rows differ only in the DocumentConditionEnum value sent as conditionType.
     */
    @OnClick({R.id.iv_back, R.id.ll_add_seal_apply, R.id.ll_my_start,R.id.ll_all,R.id.ll_wait_other_sign, R.id.ll_wait_me_sign, R.id.ll_my_agent, R.id.ll_finished, R.id.ll_lose_efficacy})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_seal_apply:
                navigateToSealerList();
                break;
            case R.id.ll_all:
                navigateToDocumentList(DocumentConditionEnum.ALL.getValue());
                break;
            case R.id.ll_wait_other_sign:
                navigateToDocumentList(DocumentConditionEnum.WAIT_OTHER_SIGN.getValue());
                break;
            case R.id.ll_wait_me_sign:
                navigateToDocumentList(DocumentConditionEnum.WAIT_ME_SIGN.getValue());
                break;
            case R.id.ll_my_agent:
                navigateToAgentList();
                break;
            case R.id.ll_finished:
                navigateToDocumentList(DocumentConditionEnum.FINISHED.getValue());
                break;
            case R.id.ll_lose_efficacy:
                navigateToDocumentList(DocumentConditionEnum.LOSE_EFFICACY.getValue());
                break;
            case R.id.ll_my_start:
                navigateToDocumentList(DocumentConditionEnum.MY_START.getValue());
                break;
            default:
                break;
        }
    }

    private void navigateToSealerList() {
        // If ensureRealNameAuth returns false, the method returns without navigating. The same
        // guard opens each of the three navigate methods.
        if (!UserManager.getInstance().ensureRealNameAuth()) return;
        ARouter.getInstance().build("/itsme/DocumentListSealerActivity").navigation();
    }

    private void navigateToDocumentList(String conditionType) {
        if (!UserManager.getInstance().ensureRealNameAuth()) return;
        // One list screen serves every filter and chooses its content from the conditionType
        // extra. For example, the finished row sends FINISHED.getValue().
        ARouter.getInstance().build("/itsme/DocumentListActivity").withString("conditionType", conditionType).navigation();
    }

    private void navigateToAgentList() {
        if (!UserManager.getInstance().ensureRealNameAuth()) return;
        ARouter.getInstance().build("/itsme/DocumentListAgentActivity").navigation();
    }
}
