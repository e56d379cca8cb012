/*
 * Shows one activity's details, loaded by activityId, and offers edit, cancel and sign-table
 * export actions. For enterprise users, initData first runs a permission query that sets
 * canOperate, and then loads the detail. bindActiveDetail fills the views and may start a
 * 60-second QR polling loop on refreshHandler. The detail itself is kept in activityParam. Edit
 * and cancel both pass a certificate check first. Cancel then sends a request, signs the returned
 * hash with the default certificate and posts the signature back. Export asks for storage
 * permissions, makes two requests and writes the returned base64 PDF to a file before opening a
 * preview.
 */
package com.meltavan.isme.activity.active;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.UpdateErCodeEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignCancelParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.enumeration.ActiveStatus;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 活动详情页面
 */
@Route(path = "/itsme/WorkDetailActivity")
@RuntimePermissions
public class WorkDetailActivity extends BaseActivity
{
    /*更多菜单类型*/
    public static final int MENU_CHANGE_ACTIVE = 0;

    /**
     * Menu type values are stored in BottomDialogMenuEntity.type and matched in showMoreMenu's
     * click switch. MENU_CANCEL_MENU has no case there, so that entry only dismisses the dialog.
     */
    public static final int MENU_CANCEL_ACTIVE = 1;

    public static final int MENU_EXPORT_SIGN_TABLE = 2;

    public static final int MENU_CANCEL_MENU = 3;

    /**
     * 60,000 ms is the delay before the first QR poll after a rotating code is bound, and between
     * later polls.
     */
    public static final int REFRESH_INTERVAL_MS = 1000 * 60;

    private static final int SIGN_TYPE_ONE = 1;

    private static final int SIGN_TYPE_TWO = 2;

    private static final int SIGN_TYPE_THREE = 3;

    /**
     * Filled from the Intent extras by the ARouter inject call in initRegister. The detail, QR,
     * export and cancel requests all use it.
     */
    @Autowired
    public String activityId;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_active_time)
    public TextView tvActiveTime;

    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.tv_detail)
    public TextView tvDetail;

    @BindView(R.id.tv_join_count)
    public TextView tvJoinCount;

    @BindView(R.id.tv_sign_count)
    public TextView tvSignCount;

    @BindView(R.id.tv_export_rwm)
    public TextView tvExportRwm;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.sv_content)
    public NestedScrollView svContent;

    @BindView(R.id.tv_content_empty)
    public TextView tvContentEmpty;

    @BindView(R.id.ll_join_list)
    public LinearLayout llJoinList;

    @BindView(R.id.ll_sign_list)
    public LinearLayout llSignList;

    @BindView(R.id.ll_code_show)
    public LinearLayout llCodeShow;

    @BindView(R.id.iv_code_show)
    public ImageView ivCodeShow;

    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;

    @BindView(R.id.state_view)
    public StateView stateView;

    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;

    @BindView(R.id.tv_sign_text)
    public TextView tvSignText;

    /**
     * The last detail returned by the server. It is null until the first successful load, and the
     * menu checks treat null as no permission.
     */
    private CreateActiveOneParam activityParam;

    /*是否可操作菜单*/
    private boolean canOperate = true;

    private Context context = this;

    /**
     * Read once in initData. Its phone number, enterprise name and identity type feed both the
     * certificate check and the cancel signing.
     */
    private User currentUser;

    /*已签到用户集合*/
    private ArrayList<ActiveContactEntity> signedUserList;

    /*定时刷新二维码*/
    private Handler refreshHandler = new Handler();

    /**
     * Written on a background thread by generateQrCode and saved to the album by the export
     * button. It is null until the first decode finishes.
     */
    private Bitmap qrBitmap;

    public Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Requests fresh QR content and then reposts itself. Once started, it repeats every
            // minute until removeCallbacks runs in bindActiveDetail or onDestroy.
            fetchActiveInfo();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    /*查询企业用户活动权限结果监听*/
    private RxResultListener<UserEnterpriseAuthEntity> enterpriseAuthListener = new RxResultListener<UserEnterpriseAuthEntity>()
    {
        @Override
        public void onFail(String code, String msg)
        {
            ItsmeToast.showWarning(context, msg);
            // All three outcomes go on to load the detail, so the page still opens when the
            // permission query fails. In that case canOperate is set to false.
            canOperate = false;
            loadActiveDetail();
        }

        @Override
        public void onSuccess(String code, String msg, UserEnterpriseAuthEntity value)
        {
            // The server's permission flag. It gates the more button in bindActiveDetail and, for
            // enterprise users, the edit and export menu checks.
            canOperate = value.activity_auth;
            loadActiveDetail();
        }

        @Override
        public void onError(Throwable e)
        {
            ItsmeToast.showWarning(context, e.getMessage());
            canOperate = false;
            loadActiveDetail();
        }
    };

    /*查询活动详情监听*/
    private RxResultListener<CreateActiveOneParam> activityDetailListener = new RxResultListener<CreateActiveOneParam>()
    {
        @Override
        public void onFail(String code, String msg)
        {
            // On failure activityParam keeps its earlier value and the state view is shown; its
            // retry button reloads the detail.
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveOneParam value)
        {
            hideStateView();
            hideLoading();
            // Stored before binding because bindActiveDetail reads barcode_type from activityParam
            // rather than from value.
            activityParam = value;
            bindActiveDetail(value);
        }

        @Override
        public void onError(Throwable e)
        {
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /*查询活动二维码监听*/
    private RxResultListener<UpdateErCodeEntity> erCodeListener = new RxResultListener<UpdateErCodeEntity>()
    {
        // Failed polls are ignored, so the current QR image stays; refreshRunnable has already
        // scheduled the next poll.
        @Override
        public void onFail(String code, String msg)
        {

        }

        @Override
        public void onSuccess(String code, String msg, UpdateErCodeEntity value)
        {
            // erCode is base64 image content, decoded off the UI thread.
            generateQrCode(value.erCode);
        }

        @Override
        public void onError(Throwable e)
        {

        }
    };

    /*导出签到人员监听*/
    private RxResultListener<CreateActiveEntity> createActiveListener = new RxResultListener<CreateActiveEntity>()
    {
        @Override
        public void onFail(String code, String msg)
        {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity value)
        {
            // This is the second export step: the affairs id and p7Data from the first response
            // are sent with an empty signedData. Loading stays shown across both requests until
            // signInfoListener hides it.
            SignActivityInfoParam signParam = new SignActivityInfoParam();
            signParam.affairs_id = value.affairs_id;
            signParam.p7Data = value.p7Data;
            signParam.signedData = "";
            ApiManage.getInstance().exportActiveSignersDetail(signParam, signInfoListener);
        }

        @Override
        public void onError(Throwable e)
        {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /*导出签到表数据监听*/
    private RxResultListener<String> signInfoListener = new RxResultListener<String>()
    {
        @Override
        public void onFail(String code, String msg)
        {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onSuccess(String code, String msg, String value)
        {
            hideLoading();
            // value is the sign-table PDF as base64 text, which is written to a file on a
            // background thread.
            exportSignTableToFile(value);
        }

        @Override
        public void onError(Throwable e)
        {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /*取消活动证书签名*/
    private RxResultListener<CreateActiveEntity> cancelActiveListener = new RxResultListener<CreateActiveEntity>()
    {
        @Override
        public void onFail(String code, String msg)
        {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onSuccess(String code, String msg, final CreateActiveEntity value)
        {
            // Runs after the cancel request succeeds. The returned hash is signed with the user's
            // default certificate, with the activity name shown in the signing dialog, before the
            // cancellation is confirmed.
            DialogInfo info = new DialogInfo("正在取消活动", activityParam.activity_name);
            CommonSignUtils.signWithDefaultCert(context, currentUser.phoneNumber, currentUser.entpriseName, currentUser.identityType, value.hash, 0,
                    loadingDialog, info, new CertUtils.CerSignListener()
            {
                @Override
                public void onError(String error)
                {
                    ItsmeToast.showWarning(context, error);
                }

                @Override
                public void onFinish(String response)
                {
                    // Loading is shown again because the signing step used its own loadingDialog.
                    // The signature goes to signCancel together with the affairs id from the first
                    // response.
                    showLoading();
                    SignCancelParam param = new SignCancelParam();
                    param.affairs_id = value.affairs_id;
                    param.activity_id = activityId;
                    param.signedData = response;
                    ApiManage.getInstance().signCancel(param, signCancelListener);
                }
            });
        }

        @Override
        public void onError(Throwable e)
        {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /*取消活动网关回调*/
    private RxResultListener<Object> signCancelListener = new RxResultListener<Object>()
    {
        @Override
        public void onFail(String code, String msg)
        {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onSuccess(String code, String msg, Object value)
        {
            hideLoading();
            ItsmeToast.showWarning(context, "取消活动成功");
            // Posts the list-refresh event and then closes this page, since the activity is now
            // cancelled.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_ACTIVE_LIST));
            finish();
        }

        @Override
        public void onError(Throwable e)
        {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /**
     * 查询活动详情接口
     */
    private void loadActiveDetail()
    {
        // The result goes to activityDetailListener, whose success binds the views. This is called
        // at start, on retry and from the refresh button.
        ApiManage.getInstance().getActivityDetail(activityId, activityDetailListener);
    }

    /**
     * 是否可以修改活动，企业用户还需有活动权限
     */
    private boolean canEditActive()
    {
        if(activityParam == null)
        {
            // With no detail loaded yet, the edit entries are left out of the menu.
            return false;
        }
        if(UserManager.getInstance().isEnterpriseUser())
        {
            // Enterprise users need both the server's isCanEdit and canOperate. For example,
            // isCanEdit true with canOperate false after a failed permission query gives false.
            // Other users rely on isCanEdit alone.
            return activityParam.isCanEdit && this.canOperate ? true : false;
        } else
        {
            return activityParam.isCanEdit;
        }
    }

    /**
     * 是否可以导出签到表，企业用户还需有活动权限
     */
    private boolean canExportForm()
    {
        if(activityParam == null)
        {
            // Follows the same rule as canEditActive, using isCanExprotForm instead of isCanEdit.
            return false;
        }
        if(UserManager.getInstance().isEnterpriseUser())
        {
            return activityParam.isCanExprotForm && this.canOperate ? true : false;
        } else
        {
            return activityParam.isCanExprotForm;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_work_detail;
    }

    @Override
    public void initData()
    {
        currentUser = UserManager.getInstance().getCurrentUser();
        // A retry after a failed detail load skips the permission query and keeps the current
        // canOperate.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener()
        {
            @Override
            public void onRetryClick()
            {
                showLoading();
                loadActiveDetail();
            }
        });
        // Loading is shown once here and hidden by activityDetailListener, after any permission
        // query that runs first for enterprise users. Non-enterprise users never run that query,
        // so canOperate keeps its initial true.
        showLoading();
        /*企业用户需要判断权限*/
        if(UserManager.getInstance().isEnterpriseUser())
        {
            ApiManage.getInstance().queryUserEnterpriseAuth(enterpriseAuthListener);
        } else
        {
            loadActiveDetail();
        }
    }

    @Override
    public void initRegister()
    {
        // Fills activityId from the Intent extras through WorkDetailActivity$$ARouter$$Autowired.
        // Registering on the event bus lets eventBusMessage receive events until onDestroy
        // unregisters.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener()
    {
        this.tvTitle.setText(R.string.active_detail);
        // The refresh button reloads the full detail, not just the QR code.
        ivRefresh.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void eventBusMessage(EventMessage<Object> message)
    {
        // Only EVENT_CHANGE_ACTIVE_SUCCESS is handled; it closes this page, and other codes are
        // ignored.
        if(message.getCode() == EventCode.EVENT_CHANGE_ACTIVE_SUCCESS)
        {
            finish();
        }
    }

    /**
     * 获取已签到人员信息
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void exportPdfWithPermission()
    {
        // First of the two export requests. It runs only after the storage permissions are granted
        // through the dispatcher, and its result goes to createActiveListener.
        showLoading(false);
        ApiManage.getInstance().exportActiveSigners(activityId, createActiveListener);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onWritePermissionDenied()
    {
        // Request code 3 links this dialog to onActivityResult, which checks the permissions again
        // when the user returns.
        PermissionUtil.showPermissionDialog(context, 3, getString(R.string.export_pdf_need_write_permission));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        if(requestCode == 3)
        {
            // Returning from the dialog opened with code 3 restarts the export permission check.
            WorkDetailActivityPermissionsDispatcher.exportPdfWithPermissionWithPermissionCheck(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_join_list, R.id.ll_sign_list, R.id.iv_refresh, R.id
            .tv_export_rwm})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_join_list:
                // Opens the participant list only when there are participants; activityParam must
                // already be loaded.
                if(activityParam.user_list != null && !activityParam.user_list.isEmpty())
                    ARouter.getInstance().build("/itsme/WorkJoinListActivity").withParcelableArrayList("entityList",
                            (ArrayList<ActiveContactEntity>) activityParam.user_list).navigation();
                break;
            case R.id.ll_sign_list:
                // Only users with a sign-in time count here. The sign-list page receives
                // canOperate as canExport, plus the whole detail.
                if(signedUserList != null && !signedUserList.isEmpty())
                    ARouter.getInstance().build("/itsme/WorkSignListActivity").withBoolean("canExport", canOperate).withString("activityId", activityId).withSerializable
                            ("createActiveOneParam", activityParam)
                            .navigation();
                break;
            case R.id.iv_refresh:
                // Reloads the whole detail, which rebinds the views and reschedules QR polling
                // where it applies.
                showLoading();
                loadActiveDetail();
                break;
            case R.id.tv_export_rwm:
                saveQrCodeToAlbum();
                break;
        }
    }

    private void saveQrCodeToAlbum()
    {
        // The timestamp gives each saved file a distinct name, so repeated saves do not overwrite
        // one another.
        String fileName = "活动二维码" + System.currentTimeMillis() + ".jpg";
        String filePath = CommonUtil.getStorageImgDir() + File.separator + fileName;
        BitmapUtil.saveBitmapToGallery(context, fileName, filePath, qrBitmap);
        ItsmeToast.showWarning(context, getString(R.string.has_save_to, "相册"));
    }

    /**
     * 绑定活动详情
     *
     * @param value 活动详情
     */
    private void bindActiveDetail(CreateActiveOneParam value)
    {
        this.tvName.setText(value.activity_name);
        tvActiveTime.setText(String.format("%s - %s", value.time_start, value.time_end));
        tvSignTime.setText(String.format("%s - %s", value.register_start_time, value.register_end_time));
        tvAddress.setText(StringUtils.isBlank(value.activity_addr) ? getString(R.string.active_empty_address) : value
                .activity_addr);
        ivStatus.setImageResource(ActiveStatus.getImgByValue(value.activity_status));
        // The more button is hidden for enterprise users who lack activity permission.
        ivMore.setVisibility(UserManager.getInstance().isEnterpriseUser() && !canOperate ? View.GONE : View.VISIBLE);
        // A cancelled activity never shows the more button, whatever canOperate is.
        if(ActiveStatus.CANCEL.getValue().equals(value.activity_status)) ivMore.setVisibility(View.GONE);
        if(StringUtils.isBlank(value.activity_info))
        {
            tvContentEmpty.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
        } else
        {
            tvContentEmpty.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            tvDetail.setText(value.activity_info);
        }
        // Rebuilt on each bind from the user_list entries that have a non-blank signInTime. For
        // example, five users with two sign-in times give a sign count of 2人.
        signedUserList = new ArrayList<ActiveContactEntity>();
        if(value.user_list != null)
        {
            for(ActiveContactEntity entity : value.user_list)
            {
                if(!StringUtils.isBlank(entity.signInTime))
                {
                    signedUserList.add(entity);
                }
            }
            // Type "1" hides the participant entry. Otherwise the participant count is the full
            // user_list size, e.g. 5人 next to 2人 signed.
            if("1".equals(value.activity_type))
            {
                /*活动类型为1时不展示参会人员*/
                llJoinList.setVisibility(View.GONE);
                tvSignText.setText("签到列表");
            } else
            {
                llJoinList.setVisibility(View.VISIBLE);
                tvJoinCount.setText(String.format("%s人", value.user_list.size()));
                tvSignText.setText("已签到人员");
            }
            llSignList.setVisibility(View.VISIBLE);
            tvSignCount.setText(String.format("%s人", signedUserList.size()));
        } else
        {
            // Without a user list, both entries are hidden and signedUserList stays empty, so the
            // sign-list click does nothing.
            llJoinList.setVisibility(View.GONE);
            llSignList.setVisibility(View.GONE);
        }
        /*是否展示二维码，取消活动不展示*/
        if(!"2".equals(value.activity_status) && !StringUtils.isBlank(value
                .erCode))
        {
            // Both registration times are parsed with the DATE_TO_MINUTE pattern. If either fails
            // to parse, the exception is printed and the code area keeps its previous visibility.
            try
            {
                Date today = new Date();
                Date signStartTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(value
                        .register_start_time);
                Date signEndTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(value
                        .register_end_time);
                // Barcode type "2" shows the code only strictly between sign start and sign end.
                // The refresh hint replaces the save button and polling starts. Removing any
                // pending runnable first stops repeated binds from starting a second polling
                // chain.
                if("2".equals(activityParam.barcode_type)
                        && today.after(signStartTime) && today.before(signEndTime))
                {
                    /*定时刷新二维码*/
                    tvRefresh.setVisibility(View.VISIBLE);
                    tvExportRwm.setVisibility(View.GONE);
                    generateQrCode(value.erCode);
                    refreshHandler.removeCallbacks(refreshRunnable);
                    refreshHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
                } else if("1".equals(activityParam.barcode_type) && today.before(signEndTime))
                {
                    /*展示二维码*/
                    tvRefresh.setVisibility(View.GONE);
                    // Barcode type "1" shows a fixed, saveable code at any time before sign end,
                    // including before sign start.
                    tvExportRwm.setVisibility(View.VISIBLE);
                    generateQrCode(value.erCode);
                } else
                {
                    // Other barcode types, or a current time outside the allowed window, hide the
                    // code area.
                    llCodeShow.setVisibility(View.GONE);
                }
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        } else
        {
            // A status of "2" or a blank erCode also hides the code area.
            llCodeShow.setVisibility(View.GONE);
        }
    }

    /**
     * 生成二维码
     *
     * @param content 二维码图片的base64内容
     */
    private void generateQrCode(final String content)
    {
        // qrBitmap is assigned on the new thread and read on the UI thread afterwards. The code
        // area becomes visible only once decoding is done.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                qrBitmap = BitmapUtil.base64ToBitmap(content);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        llCodeShow.setVisibility(View.VISIBLE);
                        ivCodeShow.setImageBitmap(qrBitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * 菜单功能
     */
    private void showMoreMenu()
    {
        // Which entries appear depends on the permission checks. The grey cancel entry is always
        // added last, so the menu is never empty.
        List<BottomDialogMenuEntity> menuList = new ArrayList<BottomDialogMenuEntity>();
        try
        {
            if(canEditActive())
            {
                menuList.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333),
                        getString(R.string.change_active), MENU_CHANGE_ACTIVE));
                menuList.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333),
                        getString(R.string.cancle_active), MENU_CANCEL_ACTIVE));
            }
            if(canExportForm())
            {
                menuList.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333),
                        getString(R.string.export_sign_table), MENU_EXPORT_SIGN_TABLE));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        menuList.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_919191), getString(R.string
                .cancel), MENU_CANCEL_MENU));

        final CommonBottomDialog bottomDialog = new CommonBottomDialog(context);
        bottomDialog.setMenuList(menuList);
        bottomDialog.setClickListener(new CommonBottomDialog.MenuClickListener()
        {
            @Override
            public void onMenuClick(BottomDialogMenuEntity entity, int position)
            {
                // The dialog is dismissed before the chosen action starts its own loading or
                // dialogs.
                bottomDialog.dismiss();
                switch (entity.type)
                {
                    case MENU_CHANGE_ACTIVE:
                        // Edit and cancel both pass the certificate check first; export only asks
                        // for storage permissions.
                        checkCertThenOperate(1);
                        break;
                    case MENU_CANCEL_ACTIVE:
                        checkCertThenOperate(2);
                        break;
                    case MENU_EXPORT_SIGN_TABLE:
                        WorkDetailActivityPermissionsDispatcher.exportPdfWithPermissionWithPermissionCheck(WorkDetailActivity
                                .this);
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * 校验证书后修改或取消活动
     *
     * @param operation 1:修改活动，2:取消活动
     */
    private void checkCertThenOperate(final int operation)
    {
        // Loading is shown while the certificate is checked, and every callback below hides it.
        showLoading(false);
        CommonCertUtils.checkCertificate(currentUser.phoneNumber, currentUser.entpriseName, currentUser.identityType, new CommonCertUtils.CertCheckListener()
        {
            @Override
            public void onError(String error)
            {
                hideLoading();
                ItsmeToast.showWarning(context, error);
            }

            @Override
            public void onSuccess()
            {
                hideLoading();
            }

            @Override
            public void onComplete()
            {
                // The requested action runs only here, not in onSuccess.
                hideLoading();
                /*校验拿到证书信息后进行操作*/
                switch (operation)
                {
                    case 1:
                        /*进入修改流程*/
                        openCreateActivityPage();
                        break;
                    case 2:
                        /*进入取消流程*/
                        showCancelActiveDialog();
                        break;
                }
            }
        });
    }

    /**
     * 弹框确认取消活动
     */
    private void showCancelActiveDialog()
    {
        CommonDialog cancelDialog = new CommonDialog(context).setTitle("确定取消活动吗？");
        cancelDialog.setOnSelectListener(new CommonDialog.OnSelectListener()
        {
            @Override
            public void onSure()
            {
                showLoading(false);
                ActivityCancelParam param = new ActivityCancelParam();
                param.activity_id = activityId;
                // The status sent is "2", the same value bindActiveDetail compares against when
                // deciding whether to show the code area.
                param.activity_status = new String[]{"2"};
                // The result goes to cancelActiveListener, which starts the signing step.
                ApiManage.getInstance().cancelActivity(param, cancelActiveListener);
            }

            @Override
            public void onCancel()
            {
            }
        });
        cancelDialog.show();
    }

    /**
     * 进入活动修改流程
     */
    private void openCreateActivityPage()
    {
        // Opens the create page in mode 1, passing the current detail as its param.
        ARouter.getInstance().build("/itsme/CompanyCreateActiveOneActivity").withSerializable("param", activityParam).withInt("type", 1).navigation();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelActiveListener.cancel();
        activityDetailListener.cancel();
        signCancelListener.cancel();
        createActiveListener.cancel();
        signInfoListener.cancel();
        erCodeListener.cancel();
        // The refresh runnable is removed so the minute-by-minute polling stops with the page.
        refreshHandler.removeCallbacks(refreshRunnable);
        EventBusManager.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run exportPdfWithPermission once the
        // permissions are granted.
        WorkDetailActivityPermissionsDispatcher.onRequestPermissionsResult(WorkDetailActivity.this,
                requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionRationale(PermissionRequest request)
    {
        // Shown before the system prompt when a rationale is due; the request object either
        // continues or cancels the permission request.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string
                .export_pdf_need_write_permission));
    }

    /**
     * 将签到表base64数据存储为pdf文件并预览展示
     *
     * @param pdfBase64 签到表pdf的base64内容
     */
    private void exportSignTableToFile(final String pdfBase64)
    {
        /*base64转文件，并进入预览页*/
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The name comes from a string resource formatted with the activity name. The
                // preview File is rebuilt from the same directory and name.
                final String fileName = getString(R.string.export_active_table_name, activityParam.activity_name);
                FileUtil.writeBase64ToFile(CommonUtil.getStoragePdfDir(), fileName, pdfBase64);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // signInfoListener has already hidden loading; this call follows the file
                        // write.
                        hideLoading();
                        ItsmeToast.showWarning(context, "导出签到表成功,保存路径为：" + CommonUtil.getDownloadPdfDir());
                        ARouter.getInstance().build("/itsme/PdfShowActivity").withSerializable("pdfFile", new File(CommonUtil.getStoragePdfDir() + File.separator + fileName)).withString("title",
                                getString(R.string.active_sign_table)).navigation();
                    }
                });
            }
        }).start();
    }

    /**
     * 定时查询二维码信息
     */
    private void fetchActiveInfo()
    {
        // Called by refreshRunnable. The new erCode reaches generateQrCode through erCodeListener.
        ApiManage.getInstance().updateErCodeInfo(activityId, erCodeListener);
    }
}
