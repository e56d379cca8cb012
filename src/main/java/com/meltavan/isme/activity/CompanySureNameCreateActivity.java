/*
 * Collects an enterprise name, sends a create request and sends the user to the page that matches
 * the returned audit status. submitCreate validates the trimmed name and starts the request.
 * createEnterpriseListener then chooses a route by audit_status and closes this page. The page
 * stays registered on EventBus from initRegister to onDestroy, so an
 * EVENT_COMPANY_SURE_NAME_FINISH message can also close it.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateEnterpriseEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/CompanySureNameCreateActivity")
public class CompanySureNameCreateActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    /**
     * Set on every submit, blank ones included. The success callback forwards this value, so it
     * always holds the most recently submitted name.
     */
    private String enteredName;
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_create;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();

    }

    @Override
    public void initRegister() {
        //注册EventBus
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.create_company);

    }

    /**
     * Any event code other than EVENT_COMPANY_SURE_NAME_FINISH is ignored.
     */
    @Subscribe
    public void eventBusManage(EventMessage<Object> message) {
        //结束当前页面
        if (message.getCode() == EventCode.EVENT_COMPANY_SURE_NAME_FINISH) {
            finish();
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                submitCreate();
                break;
        }
    }

    /*****************************************************************************************************************************************
     ************************************************Api调用*********************************************************************************
     *****************************************************************************************************************************************/

    //创建企业请求结果
    private RxResultListener<CreateEnterpriseEntity> createEnterpriseListener = new RxResultListener<CreateEnterpriseEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateEnterpriseEntity createEnterpriseEntity) {
            hideLoading();
            //根据审核状态跳转对应页面
            switch (createEnterpriseEntity.audit_status) {
                // Statuses "1", "2" and "4" forward audit_id; "1" and "2" also forward the entered
                // name. Status "3" opens the waiting page with no extras.
                case "1":
                    ARouter.getInstance().build("/itsme/CompanySureNameInfoActivity").withInt("auditId", createEnterpriseEntity.audit_id).withString("companyName", enteredName).navigation();
                    break;
                case "2":
                    ARouter.getInstance().build("/itsme/CompanySureNameCheckActivity").withInt("auditId", createEnterpriseEntity.audit_id).withString("companyName", enteredName).navigation();
                    break;
                case "3":
                    ARouter.getInstance().build("/itsme/CompanySureNameWaitCheckActivity").navigation();
                    break;
                case "4":
                    ARouter.getInstance().build("/itsme/CompanySureNameCheckMoneyActivity").withInt("auditId", createEnterpriseEntity.audit_id).navigation();
                    break;
                // "5" and "6" share the fail page, which receives the status string and picks its
                // message from it.
                case "5":
                case "6":
                    ARouter.getInstance().build("/itsme/CompanySureNameFailActivity").withInt("auditId", createEnterpriseEntity.audit_id).withString("auditStatus", createEnterpriseEntity.audit_status).withString("companyName", enteredName).navigation();
                    break;
            }
            // finish runs for every outcome. A status that matches no case closes the page without
            // opening another one.
            finish();
        }

        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * Trims the name and warns on empty or whitespace-only input. Otherwise it shows loading and
     * sends the create request, whose result continues in createEnterpriseListener.
     */
    private void submitCreate() {
        //创建企业，请求结果返回成功向下传递
        enteredName = StringUtils.getTrimmedText(etName);
        if (StringUtils.isBlank(enteredName)) {
            ItsmeToast.showWarning(context, "请输入企业名称");
        } else {
            showLoading();
            ApiManage.getInstance().createEnterprise(enteredName, createEnterpriseListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBusManager.unregister(this);
        // Cancels the listener for the one request this page can start. EventBus is unregistered
        // just above, so no later finish event reaches this page.
        createEnterpriseListener.cancel();
    }
}
