/*
 * Collects a person's real name and ID card number for real-name verification, then routes onward
 * according to sureNameType. initRegister injects sureNameType and subscribes to the event bus.
 * When real-name auth is already done, initData fills and locks both fields with the stored user's
 * values. The Next button runs submitSureName, which proceeds only once the agreement toggle is
 * on: types 1 and 3 open face verification with the name and ID, and type 2 opens a
 * reset-certificate-password page chosen by user kind. The page closes itself on two bus event
 * codes and unregisters in onDestroy.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.requestentity.PersonSureNameParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/PersonSureNameInfoActivity")
public class PersonSureNameInfoActivity extends BaseActivity {
    private Context context = this;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * 输入框:实名
     */
    @BindView(R.id.et_name)
    public EditText etName;

    /**
     * 输入框:身份证
     */
    @BindView(R.id.et_id_card)
    public EditText etIdCard;

    /**
     * 是否阅读并同意实名认证服务协议
     */
    @BindView(R.id.tv_read_agreement)
    public TextView tvReadAgreement;

    /**
     * Set by ARouter injection from the intent extra of the same name; it stays 0 when absent, and
     * 0 matches no case in submitSureName, so Next then only validates and goes nowhere.
     */
    @Autowired
    public int sureNameType;

    /**
     * Current user captured in initData; submitSureName reads its stored name and ID when auth is
     * already done.
     */
    private User user;
    /**
     * Starts false, flips on each tap of tvReadAgreement, and must be true before submitSureName
     * goes any further.
     */
    private boolean agreementChecked;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sure_name_info;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // Already verified: both fields become read-only and show the stored identity instead of
        // accepting input.
        if (UserManager.getInstance().isRealNameAuthed()) {
            etName.setClickable(false);
            etName.setFocusableInTouchMode(false);
            etIdCard.setClickable(false);
            etIdCard.setFocusableInTouchMode(false);
            etName.setText(user.fullName);
            StringBuilder stringBuilder = new StringBuilder(user.identityCard);
            // Characters at indexes 4 to 15 become 12 asterisks, so an 18-character ID shows only
            // its first 4 and last 2 characters; because the field then holds masked text,
            // submitSureName takes the ID from user instead.
            stringBuilder.replace(4, 16, "************");
            etIdCard.setText(stringBuilder.toString());
        }
    }

    @Override
    public void initRegister() {
        // Injection must come first so sureNameType is set before any tap; registering lets the
        // bus events below close this page.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.person_sure_name);
    }

    /**
     * 打开协议
     *
     * @param title  标题
     * @param webUrl 链接
     */
    private void openAgreement(String title, String webUrl) {
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", webUrl)
                .withString("title", title)
                .navigation();
    }

    /**
     * 重置证书密码，按用户类型跳到不同的页面
     */
    private void navigateToResetCertPassword() {
        if (UserManager.getInstance().isEnterpriseUser()) {
            ARouter.getInstance().build("/itsme/ResetCertPasswordThreeActivity").navigation();
        } else {
            ARouter.getInstance().build("/itsme/ResetCertPasswordTwoActivity").navigation();
        }
    }

    /**
     * 跳转到人脸识别
     *
     * @param name       姓名
     * @param identityId 身份证
     */
    private void navigateToFaceVerify(String name, String identityId) {
        PersonSureNameParam params = new PersonSureNameParam();
        params.fullName = name;
        // Letters in the ID, such as a trailing lowercase x, are sent uppercased.
        params.idCard = identityId.toUpperCase();
        // The face page receives the same sureNameType along with the serialized param.
        ARouter.getInstance().build("/itsme/PersonSureNameFaceActivity")
                .withInt("sureNameType", sureNameType)
                .withSerializable("param", params)
                .navigation();
    }

    /**
     * 校验输入后按实名类型跳转
     */
    private void submitSureName() {
        // The agreement check runs before any input is read, so an unchecked box blocks even
        // verified users.
        if (!agreementChecked) {
            ItsmeToast.showWarning(context, "请阅读并同意实名认证服务协议");
            return;
        }
        String name;
        String identityId;
        // Verified users skip validation and use the stored values, since the ID field only holds
        // the masked form.
        if (UserManager.getInstance().isRealNameAuthed()) {
            name = user.fullName;
            identityId = user.identityCard;
        } else {
            name = StringUtils.getTrimmedText(etName);
            identityId = StringUtils.getTrimmedText(etIdCard);
            // Checks run in order and stop at the first failure, so only one warning shows per
            // tap.
            if (!StringUtils.containsNoSpace(name)) {
                ItsmeToast.showWarning(context, "请输入真实姓名");
                return;
            }
            if (!StringUtils.isValidIdCard(identityId)) {
                ItsmeToast.showWarning(context, "请输入正确的身份证号");
                return;
            }
        }
        // A type other than 1, 2 or 3 passes validation but triggers no navigation.
        switch (sureNameType) {
            case 1:
            case 3:
                navigateToFaceVerify(name, identityId);
                break;
            case 2:
                navigateToResetCertPassword();
                break;
        }
    }

    /**
     * 监听事件 关闭当前页面
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        int code = eventMessage.getCode();
        switch (code) {
            // Either of these two codes closes this form; every other code is ignored.
            case EventCode.EVENT_PERSON_SURE_NAME_FINISH:
            case EventCode.EVENT_RESET_CERT_PASSWORD_SUCCESS:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_read_agreement, R.id.tv_agreement_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_read_agreement:
                // The selected state of the view mirrors the flag so the checkbox look matches
                // what submitSureName checks.
                agreementChecked = !agreementChecked;
                tvReadAgreement.setSelected(agreementChecked);
                break;
            case R.id.tv_next:
                submitSureName();
                break;
            case R.id.tv_agreement_info:
                openAgreement(getString(R.string.person_auth_agreement), ConstUtil.REAL_NAME_PROTOCOL_URL);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this destroyed instance.
        EventBusManager.unregister(this);
    }
}
