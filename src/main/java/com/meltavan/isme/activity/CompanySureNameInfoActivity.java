/*
 * Collects a company's real-name verification details (business licence image, name, credit code,
 * legal person, bank account and bank), validates them, and submits them to the server. The
 * licence image comes from a single-image picker that opens only after a storage-permission check
 * in the dispatcher class. The selected bank arrives as an EventBus message. Submission runs
 * through Luban compression, a size check, Base64 encoding on a worker thread, and a request
 * posted back through handler3; on success resultListener opens the check screen, passing on the
 * auditId and companyName that ARouter injected from the launch intent.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileSizeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.SelectOptions;
import com.evvilio.filepickerlibrary.model.EssFile;
import com.yinglan.keyboard.HideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @description: 企业实名认证
 */
@Route(path = "/itsme/CompanySureNameInfoActivity")
@RuntimePermissions
public class CompanySureNameInfoActivity extends BaseActivity {

    /**
     * Shared Context for toasts, Glide and Luban; it is the activity itself.
     */
    private Context context = this;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_license)
    public ImageView ivLicense;
    @BindView(R.id.rl_main)
    public RelativeLayout rlMain;
    @BindView(R.id.ll_upload_license)
    public LinearLayout llUploadLicense;
    @BindView(R.id.ll_img)
    public LinearLayout llImg;
    @BindView(R.id.tv_upload_again)
    public TextView tvUploadAgain;
    @BindView(R.id.et_company_name)
    public EditText etCompanyName;
    @BindView(R.id.et_credit_code)
    public EditText etCreditCode;
    @BindView(R.id.et_law_man)
    public EditText etLawMan;
    @BindView(R.id.et_public_account)
    public EditText etPublicAccount;
    @BindView(R.id.et_branch_bank)
    public EditText etBranchBank;
    @BindView(R.id.tv_bank_name)
    public TextView tvBankName;
    @BindView(R.id.et_bank_address)
    public EditText etBankAddress;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    /**
     * Filled from the intent extra of the same name by ARouter injection in initRegister; sent as
     * audit_id and passed on to the check screen.
     */
    @Autowired
    public int auditId;
    @Autowired
    public String companyName;
    /**
     * Empty until a jpg, jpeg or png is picked; submitInfo treats a blank value as no licence
     * uploaded.
     */
    private String licensePath = "";
    /**
     * Set only by the EVENT_SELECT_BANK event, never typed, so the bank check in submitInfo passes
     * only after that event has arrived.
     */
    private String bankName = "";

    private User user;

    /**
     * Request code handed to the file picker and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_ALBUM = 10;
    /**
     * 提示信息Type ：权限申请
     */
    private static final int permissionTipType = 3;
    /**
     * Upper limit checked in uploadLicense after compression; for example a 2.1 MB file is
     * rejected with the max_photo_size warning while a 1.2 MB file passes.
     */
    private static final double maxPhotoSizeMb = 1.5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_info;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        immersionBar.keyboardEnable(true).init();
    }

    @Override
    public void initRegister() {
        // Injection fills auditId and companyName from the intent; registration lets
        // eventBusManage receive messages and is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.company_sure_name);
        // Prefills the injected name; submitInfo later overwrites companyName with the trimmed
        // text of this field.
        etCompanyName.setText(companyName);
    }

    /**
     * EventBus事件处理
     *
     * @param eventMessage 事件实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusManage(EventMessage<Object> eventMessage) {
        // Runs on the main thread because of ThreadMode.MAIN, so views can be updated directly.
        switch (eventMessage.getCode()) {
            // Closes this screen when the verification flow signals it is finished.
            case EventCode.EVENT_COMPANY_SURE_NAME_FINISH:
                finish();
                break;
            case EventCode.EVENT_SELECT_BANK:
                // The payload must be a String; the name is kept for the request's bank_name field
                // and shown in tvBankName.
                bankName = (String) eventMessage.getData();
                tvBankName.setText(bankName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 从相册选择图片
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT_ALBUM) {
            llImg.setVisibility(View.VISIBLE);
            llUploadLicense.setVisibility(View.GONE);
            // The picker returns its selection under this key; since setMaxCount(1) allows one
            // item, only the first entry is used.
            ArrayList<EssFile> mSelectList = data.getParcelableArrayListExtra("extra_result_selection");
            if (ListUtil.isEmpty(mSelectList)) {
                return;
            }
            String path = mSelectList.get(0).getFile().getAbsolutePath();
            // The extension is lowercased, so scan.PNG is accepted as png, while scan.gif shows a
            // warning and leaves licensePath as it was.
            String type = FileUtil.getFileExtension(path).toLowerCase();
            if (!"jpg".equals(type) && !"jpeg".equals(type) && !"png".equals(type)) {
                ItsmeToast.showWarning(context, "请选择jpg.jpeg.png格式的图片");
                return;
            }
            licensePath = path;
            Glide.with(context).load(licensePath).into(ivLicense);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_upload_license, R.id.tv_upload_again, R.id.ll_select_bank, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.ll_upload_license:
            case R.id.tv_upload_again:
                // Goes through the dispatcher so the picker opens only once storage permissions
                // are granted.
                CompanySureNameInfoActivityPermissionsDispatcher.selectFromAlbumWithCheck(CompanySureNameInfoActivity.this);
                break;
            case R.id.ll_select_bank:
                ARouter.getInstance().build("/itsme/SelectBankActivity").navigation();
                break;
            case R.id.tv_next:
                submitInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first blank item with a warning: licence, name,
     * credit code, legal person, account, bank, branch, then province and city. Only when every
     * check passes does it show loading and start compression.
     */
    private void submitInfo() {
        companyName = StringUtils.getTrimmedText(etCompanyName);
        String creditCode = StringUtils.getTrimmedText(etCreditCode);
        String lawMan = StringUtils.getTrimmedText(etLawMan);
        String publicAccount = StringUtils.getTrimmedText(etPublicAccount);
        String branchBank = StringUtils.getTrimmedText(etBranchBank);
        String bankAddress = StringUtils.getTrimmedText(etBankAddress);
        if (StringUtils.isBlank(licensePath)) {
            ItsmeToast.showWarning(context, "请上传营业执照");
            return;
        }
        if (StringUtils.isBlank(companyName)) {
            ItsmeToast.showWarning(context, "请输入企业名称");
            return;
        }
        if (StringUtils.isBlank(creditCode)) {
            ItsmeToast.showWarning(context, "请输入统一社会信用代码");
            return;
        }
        if (StringUtils.isBlank(lawMan)) {
            ItsmeToast.showWarning(context, "请输入法人姓名");
            return;
        }
        if (StringUtils.isBlank(publicAccount)) {
            ItsmeToast.showWarning(context, "请输入对公银行账号");
            return;
        }
        if (StringUtils.isBlank(bankName)) {
            ItsmeToast.showWarning(context, "请选择开户银行");
            return;
        }
        if (StringUtils.isBlank(branchBank)) {
            ItsmeToast.showWarning(context, "请输入开户银行支行");
            return;
        }
        if (StringUtils.isBlank(bankAddress)) {
            ItsmeToast.showWarning(context, "请输入开户行所在省市");
            return;
        }

        showLoading();

        // Luban leaves files under 200 KB uncompressed and writes its output to the picker's
        // target directory; on success the compressed file is uploaded, and on error the original
        // path is used instead.
        Luban.with(context)
                .ignoreBy(200)
                .load(licensePath)
                .setTargetDir(SelectOptions.getInstance().init(context).getTargetPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadLicense(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadLicense(licensePath);
                    }
                })
                .launch();
        // Dismissing the loading dialog cancels the pending request through resultListener.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resultListener.cancel();
            }
        });
    }

    /**
     * The parameter shadows the field, so the size check and encoding use whichever file Luban
     * produced, or the original.
     */
    private void uploadLicense(String licensePath) {
        // Files larger than maxPhotoSizeMb stop here with a warning and no request is sent.
        if (FileSizeUtil.getSizeInUnit(licensePath, FileSizeUtil.SizeEnum.MB) > maxPhotoSizeMb) {
            ItsmeToast.showWarning(context, getString(R.string.max_photo_size));
            return;
        }

        // File reading and Base64 encoding run off the main thread; the encoded licence is then
        // URL-encoded as UTF-8 before it goes into the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                companyName = StringUtils.getTrimmedText(etCompanyName);
                String creditCode = StringUtils.getTrimmedText(etCreditCode);
                String lawMan = StringUtils.getTrimmedText(etLawMan);
                String publicAccount = StringUtils.getTrimmedText(etPublicAccount);
                String branchBank = StringUtils.getTrimmedText(etBranchBank);
                String bankAddress = StringUtils.getTrimmedText(etBankAddress);

                String base64License = URLEncoder.encode(
                        BitmapUtil.fileToBase64WithOptions(licensePath, 100, 2), "UTF-8");

                // handler3 was created with the activity on the main thread, so the request map is
                // built and sent on the main looper.
                handler3.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keys are the server's field names; business_license carries the encoded
                        // image.
                        HashMap<String, Object> settingInfo = new HashMap<>();
                        settingInfo.put("audit_id", auditId);
                        settingInfo.put("enterprise_name", companyName);
                        settingInfo.put("duty_paragraph", creditCode);
                        settingInfo.put("legal_person_name", lawMan);
                        settingInfo.put("bank_account", publicAccount);
                        settingInfo.put("bank_name", bankName);
                        settingInfo.put("sub_branch", branchBank);
                        settingInfo.put("province_city", bankAddress);
                        settingInfo.put("business_license", base64License);
                        ApiManage.getInstance().commitEnterpriseRealNameInfo(settingInfo, resultListener);
                    }
                });
            }
        }).start();
    }

    /**
     * Bound to the Looper of the thread that constructs the activity.
     */
    private Handler handler3 = new Handler();

    /**
     * Shared by the submit request, the dismiss listener and onDestroy, both of which cancel it;
     * each callback hides the loading dialog first.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onError(Throwable t) {
            hideLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            // Moves to the check screen with isPrevious set; this screen stays open until
            // EVENT_COMPANY_SURE_NAME_FINISH arrives.
            ARouter.getInstance().build("/itsme/CompanySureNameCheckActivity")
                    .withInt("auditId", auditId)
                    .withString("companyName", companyName)
                    .withBoolean("isPrevious", true)
                    .navigation();
            HideUtil.hideSoftKeyboard(CompanySureNameInfoActivity.this);
        }
    };

    /**
     * 从相册选择
     */
    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void selectLicenseFromAlbum() {
        // Allows one image, no camera and no compression by the picker; the result comes back to
        // onActivityResult under REQUEST_CODE_SELECT_ALBUM.
        FilePicker.from(this)
                .chooseMedia()
                .enabledCapture(false)
                .setMaxCount(1)
                .setCompressImage(false)
                .onlyShowImages()
                .setTheme(R.style.FilePicker_Dracula)
                .requestCode(REQUEST_CODE_SELECT_ALBUM)
                .start();
    }

    @OnShowRationale({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void showAlbumRationale(PermissionRequest request) {
        // Called by the dispatcher when a rationale should be shown; the dialog receives the
        // request so it can proceed or cancel.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.select_album_need_write_permission));
    }

    @OnNeverAskAgain({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void showAlbumPermissionDenied() {
        // Called by the dispatcher after a denial when the system will no longer show a rationale.
        PermissionUtil.showPermissionDialog(context, permissionTipType, context.getString(R.string.select_album_need_write_permission));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Cancels the listener's pending request when the screen goes away.
        resultListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the dispatcher can match its own request code.
        CompanySureNameInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
