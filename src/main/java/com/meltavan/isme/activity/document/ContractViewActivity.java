/*
 * Shows a confirmation screen that tells the user which document must be signed, then routes to
 * the next contract screen chosen by template type and signatory type. Launch extras land in the
 * autowired fields in initRegister, and initListener builds the prompt text from them. On confirm,
 * the fields are forwarded to the next screen and this one finishes.
 */
package com.meltavan.isme.activity.document;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/ContractViewActivity")
public class ContractViewActivity extends BaseActivity {

    private Context context = this;

    @Autowired
    public String signatoryType;

    @Autowired
    public String templateId;

    @Autowired
    public String templateName;

    @Autowired
    public String templateType;

    @Autowired
    public String repeatScanFlag;

    @Autowired
    public String signedTime;

    @Autowired
    public boolean isSigned;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_view;
    }

    @Override
    public void initRegister() {
        // Fills the autowired fields from the intent extras. getSignTip and navigateTo both read
        // those fields, so this must run before initListener.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        setFinishOnTouchOutside(false);//点击外围区域不响应点击事件
        tvContent.setText(getSignTip());
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the prompt. The repeat-sign text, which also shows signedTime, is used only when
     * signatoryType is not "0", repeatScanFlag is "1" and isSigned is true. Every other case, and
     * any exception thrown while formatting, falls back to the plain sign text with templateName.
     * Example: signatoryType "2", repeatScanFlag "1", isSigned false gives the plain text.
     */
    private String getSignTip(){
        String msg;
        try {
            if ("0".equals(signatoryType)) {
                msg = getString(R.string.you_need_sign_document, templateName);
            } else {
                if ("1".equals(repeatScanFlag)) {
                    if (isSigned){
                        msg = getString(R.string.you_need_repeat_sign_document, signedTime,templateName);
                    }else {
                        msg = getString(R.string.you_need_sign_document, templateName);
                    }
                } else {
                    msg = getString(R.string.you_need_sign_document, templateName);
                }
            }
        }catch (Exception e){
            msg = getString(R.string.you_need_sign_document, templateName);
        }
        return msg;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                jumpByTemplateType();
                break;
        }
    }

    /**
     * Template types "1004" and "1006" go to ContractPreviewActivity, and "1005" goes to
     * ContractSignActivity. If signatoryType is "0", all three go to AddContractAgentActivity
     * instead. Any other type leaves path empty, so an unsupported-type warning is shown and no
     * navigation happens.
     */
    private void jumpByTemplateType() {
        // This check must stay ahead of the switch, because a String switch throws
        // NullPointerException on a null templateType.
        if (StringUtils.isEmpty(templateType)) {
            ItsmeToast.showWarning(context,"模板类型不能为空");
        } else {
            String path = "";
            switch (templateType) {
                case "1004":
                case "1006":
                    if ("0".equals(signatoryType)) {
                        path = "/itsme/AddContractAgentActivity";
                    } else {
                        path = "/itsme/ContractPreviewActivity";
                    }
                    break;
                case "1005":
                    if ("0".equals(signatoryType)) {
                        path = "/itsme/AddContractAgentActivity";
                    } else {
                        path = "/itsme/ContractSignActivity";
                    }
                    break;
            }
            if (StringUtils.isEmpty(path)) {
                ItsmeToast.showWarning(context, "暂不支持模板类型");
            } else {
                navigateTo(path);
            }
        }
    }


    /**
     * Forwards five of the received fields as string extras; signedTime and isSigned are not
     * passed on. finish then removes this screen, so going back from the target screen does not
     * return here.
     */
    private void navigateTo(String path) {
        ARouter.getInstance().build(path)
                .withString("signatoryType", signatoryType)
                .withString("templateName", templateName)
                .withString("templateId", templateId)
                .withString("repeatScanFlag", repeatScanFlag)
                .withString("templateType", templateType)
                .navigation();
        finish();
    }

}
