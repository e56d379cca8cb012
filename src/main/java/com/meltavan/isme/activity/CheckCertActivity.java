/*
 * Checks a certificate holder's details against the server. The caller passes the holder's name
 * and certificate serial number through ARouter, and the user enters either a phone number or an
 * ID card number plus an image captcha. A captcha image is requested when the screen starts, and
 * again when a check fails, errors or returns a result. The guid from the latest image is sent
 * with the typed code, and the selected tab decides which of the two inputs is validated.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckCodeImageEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckCertEntity;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

@Route(path = "/itsme/CheckCertActivity")
public class CheckCertActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_select_phone)
    public TextView tvSelectPhone;

    @BindView(R.id.iv_select_phone)
    public ImageView ivSelectPhone;

    @BindView(R.id.tv_select_idcard)
    public TextView tvSelectIdcard;

    @BindView(R.id.iv_select_idcard)
    public ImageView ivSelectIdcard;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;

    @BindView(R.id.ll_idcard)
    public LinearLayout llIdcard;

    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.et_idcard)
    public EditText etIdcard;

    @BindView(R.id.et_cord)
    public EditText etCord;

    @BindView(R.id.iv_code)
    public ImageView ivCode;

    @BindView(R.id.tv_check)
    public TextView tvCheck;

    /**
     * Set by ARouter injection from the extras "name" and "certserialnumber"; both are sent
     * unchanged in every check request, and fullName is also shown on screen.
     */
    @Autowired
    public String fullName, certSerialNumber;

    private Context context = this;
    /**
     * Latest captcha response; its guid ties the typed code to the image shown, so submitCheck
     * refuses to send while it is null.
     */
    private CheckCodeImageEntity codeImageEntity;
    private String phoneNumber, idCardNumber, verifyCode;
    /**
     * check_result value that means the details matched; any other value, including null, is shown
     * as a mismatch.
     */
    private static final String MATCH_RESULT_CODE = "1";
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_cert;
    }

    @Override
    public void initRegister() {

        //注入 ARouter 传递的参数
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initData() {

        user = UserManager.getInstance().getCurrentUser();

        // Phone mode is the default, set before the first captcha request.
        selectPhoneMode();
        fetchCheckCode();
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.check_cert);

        tvName.setText(fullName);

    }

    /**
     * Back also hides the soft keyboard before closing, and tapping the captcha image requests a
     * fresh one.
     */
    @OnClick({R.id.iv_back, R.id.tv_select_phone, R.id.tv_select_idcard, R.id.tv_check, R.id.iv_code})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;

            case R.id.tv_select_phone:

                selectPhoneMode();
                break;

            case R.id.tv_select_idcard:

                selectIdCardMode();
                break;

            case R.id.iv_code:
                fetchCheckCode();
                break;

            case R.id.tv_check:
                submitCheck();
                break;
        }
    }

    /**
     * Reads all three trimmed inputs, then validates only the field of the selected mode; the
     * other value is still sent as it stands, possibly empty. In phone mode, for example, an
     * invalid ID card number is never checked. It then requires a non-blank code and a loaded
     * captcha, builds the request map, and shows loading until checkCertListener answers.
     */
    private void submitCheck() {

        phoneNumber = StringUtils.getTrimmedText(etPhone);
        idCardNumber = StringUtils.getTrimmedText(etIdcard);
        verifyCode = StringUtils.getTrimmedText(etCord);

        if (tvSelectPhone.isSelected() && !PhoneUtil.isValidPhoneNumber(phoneNumber)) {
            ItsmeToast.showWarning(context, "请输入正确的手机号");
            return;
        }


        if (tvSelectIdcard.isSelected() && !StringUtils.isValidIdCard(idCardNumber)) {
            ItsmeToast.showWarning(context, "请输入正确的身份证号");
            return;
        }

        if(StringUtils.isBlank(verifyCode)){
            ItsmeToast.showWarning(context, "验证码不能为空");
            return;
        }

        // With no captcha loaded there is no guid to send, so a new image is requested and the
        // user must submit again.
        if (codeImageEntity == null) {
            ItsmeToast.showWarning(context, "验证码未加载，请重试");
            fetchCheckCode();
            return;
        }

        HashMap<String, Object> map = new HashMap<>();

        map.put("full_name", fullName);
        map.put("certserialnumber", certSerialNumber);
        map.put("phone_number", phoneNumber);
        map.put("identity_card", idCardNumber);
        map.put("verifycode", verifyCode);
        map.put("guid", codeImageEntity.guid);

        showLoading();
        ApiManage.getInstance().checkOtherUserCert(map, checkCertListener);

    }

    private void fetchCheckCode() {
        ApiManage.getInstance().requestVerifyCodeImage(codeImageListener);
    }

    /**
     * The two mode methods keep exactly one tab selected, and submitCheck reads that selected
     * state to pick which validation to run.
     */
    private void selectIdCardMode() {

        tvSelectIdcard.setSelected(true);
        ivSelectIdcard.setVisibility(View.VISIBLE);
        llIdcard.setVisibility(View.VISIBLE);

        tvSelectPhone.setSelected(false);
        ivSelectPhone.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
    }

    private void selectPhoneMode() {

        tvSelectPhone.setSelected(true);
        ivSelectPhone.setVisibility(View.VISIBLE);
        llPhone.setVisibility(View.VISIBLE);

        tvSelectIdcard.setSelected(false);
        ivSelectIdcard.setVisibility(View.GONE);
        llIdcard.setVisibility(View.GONE);
    }
    /**
     * Both listeners are single instances reused by every captcha and check request, so these two
     * calls are the only cancellation this screen does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        codeImageListener.cancel();
        checkCertListener.cancel();
    }

    /**
     * Captcha replies: success stores the entity for its guid and decodes the Base64 image into
     * the ImageView. Failures only show a toast, since no loading indicator was shown for this
     * request.
     */
    private RxResultListener<CheckCodeImageEntity> codeImageListener = new RxResultListener<CheckCodeImageEntity>() {
        @Override
        public void onFail(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckCodeImageEntity value) {
            codeImageEntity = value;
            ivCode.setImageBitmap(BitmapUtil.base64ToBitmap(value.image64str));
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Check replies: each path hides the loading shown in submitCheck. Failures and errors show a
     * toast and fetch a new captcha but leave the typed code in place. A success with a null value
     * stops after hiding loading, with no toast and no new captcha.
     */
    private RxResultListener<CheckCertEntity> checkCertListener = new RxResultListener<CheckCertEntity>() {

        @Override
        public void onFail(String code, String msg) {

            hideLoading();
            ItsmeToast.showWarning(context, msg);
            fetchCheckCode();

        }

        @Override
        public void onSuccess(String code, String msg, CheckCertEntity value) {

            hideLoading();
            if (value == null) {
                return;
            }

            // check_result "1" shows the match text, while "0" or a missing value shows the
            // mismatch text; either way the code field is cleared and a new captcha is fetched.
            String result = value.check_result;
            if (MATCH_RESULT_CODE.equals(result)) {
                ItsmeToast.showWarning(context, getString(R.string.cert_info_match));
            } else {

                ItsmeToast.showWarning(context, getString(R.string.cert_info_mismatch));
            }

            etCord.setText("");
            fetchCheckCode();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            fetchCheckCode();
        }
    };
}
