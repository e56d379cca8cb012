/*
 * Shows one registration table's details and its QR code, and offers to save the code to the
 * gallery. visitorId, injected from the launching intent in initRegister, is sent to
 * getVisitTableDetails. The shared visitListener fills the text views and starts decoding the QR
 * image on success, or shows the state view and a warning on failure. The state view's retry
 * button repeats the same request, and the decoded bitmap is kept in qrBitmap for saveQrImage.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 登记表二维码展示
 */
@Route(path = "/itsme/VisitorDJActivity")
public class VisitorDJActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_visitor_name)
    public TextView tvVisitorName;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_create_name)
    public TextView tvCreateName;
    @BindView(R.id.iv_sure_name)
    public ImageView ivSureName;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;
    @BindView(R.id.ll_code_show)
    public LinearLayout llCodeShow;
    @BindView(R.id.iv_code_show)
    public ImageView ivCodeShow;
    @BindView(R.id.tv_export_rwm)
    public TextView tvExportRwm;
    private Context context = this;

    //菜单动作的标识
    private final int SAVE_ACTION = 1, CANCEL_ACTION = 2;

    //菜单框
    private CommonBottomDialog menuDialog;
    //页面参数
    @Autowired
    public String visitorId;
    /**
     * Written by the decoding thread in createQrBitmap and read when saving; it stays null until
     * the first decode has run.
     */
    private Bitmap qrBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_dj;
    }

    @Override
    public void initData() {
        // Retry repeats the whole request with the same visitorId and shows the loading indicator
        // again.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                requestVisitCode();
            }
        });
        showLoading();
        requestVisitCode();
    }

    @Override
    public void initRegister() {
        // Fills visitorId from the intent extras; requestVisitCode sends whatever value visitorId
        // holds when it runs.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.visitor_code);
    }

    /**
     * 请求登记表信息
     */
    private void requestVisitCode() {
        ApiManage.getInstance().getVisitTableDetails(visitorId, visitListener);
    }

    /**
     * 请求登记表信息回调
     */
    private RxResultListener<CreateVisitOneParam> visitListener = new RxResultListener<CreateVisitOneParam>() {

        @Override
        public void onSuccess(String code, String msg, CreateVisitOneParam response) {
            // The state view is hidden before the content is filled. The QR image is decoded
            // separately, so the text appears without waiting for it.
            hideStateView();
            hideLoading();
            showVisitInfo(response);
            createQrBitmap(response.qrcode_info);
        }

        @Override
        public void onFail(String code, String msg) {
            // Failures and errors both call refreshStateView and show a warning: onFail shows the
            // server message, onError the throwable's message.
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };

    /**
     * 生成Qr的Bitmap对象
     * @param qrContent 二维码图片内容
     */
    private void createQrBitmap(final String qrContent) {
        // The base64 QR content is decoded on a new thread; the image view and its container are
        // only touched back on the UI thread, where the container is made visible.
        new Thread(new Runnable() {
            @Override
            public void run() {
                qrBitmap = BitmapUtil.base64ToBitmap(qrContent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llCodeShow.setVisibility(View.VISIBLE);
                        ivCodeShow.setImageBitmap(qrBitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * 保存二维码到相册
     */
    private void saveQrImage() {
        // The file name is 访客扫码 followed by the current time in milliseconds and .jpg, so repeated
        // saves produce different names.
        String fileName = "访客扫码" + System.currentTimeMillis() + ".jpg";
        String filePath =  CommonUtil.getStorageImgDir() + File.separator + fileName;
        BitmapUtil.saveBitmapToGallery(context, fileName, filePath, qrBitmap);
        ItsmeToast.showWarning(context, getString(R.string.has_save_to, "相册"));
    }

    /**
     * 显示登记表信息
     * @param visitInfo 登记表信息
     */
    private void showVisitInfo(CreateVisitOneParam visitInfo) {
        tvVisitorName.setText(visitInfo.visit_table_name);
        //用户类型为2时附加企业名称
        if (visitInfo.user_type.equals("2")) {
            tvCreateName.setText(visitInfo.user_true_name + " " + visitInfo.enterprise_name);
        } else {
            tvCreateName.setText(visitInfo.user_true_name);
        }
        //判断是否显示实名标识
        if ("1".equals(visitInfo.real_name_flag)) {
            ivSureName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the surrounding layout does
            // not shift.
            ivSureName.setVisibility(View.INVISIBLE);
        }
        String createTime = String.format("创建时间  %s", visitInfo.create_time);
        tvCreateTime.setText(createTime);
        //有效期标识为1时显示长期，否则显示结束时间
        String validity = String.format("有效期：%s", "1".equals(visitInfo.effective_flag) ? "长期" : visitInfo.end_time);
        tvValidity.setText(validity);
        tvDetail.setText(visitInfo.visit_table_description);
    }

    /**
     * 显示Dialog
     */
    private void showMenuDialog() {
        List<BottomDialogMenuEntity> dataList = new ArrayList<>();
        // SAVE_ACTION
        BottomDialogMenuEntity saveEntity = new BottomDialogMenuEntity(
                getResources().getColor(R.color.color_333333), getString(R.string.save_img), SAVE_ACTION);
        dataList.add(saveEntity);
        // CANCEL_ACTION
        BottomDialogMenuEntity cancelEntity = new BottomDialogMenuEntity(
                getResources().getColor(R.color.color_333333), getString(R.string.cancel), CANCEL_ACTION);
        dataList.add(cancelEntity);

        // A new dialog and menu list are built each time the export button is tapped; item.type
        // carries the action constant that the switch below matches.
        menuDialog = new CommonBottomDialog(context);
        menuDialog.setMenuList(dataList).setClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity item, int pos) {
                // The dialog is dismissed before the action runs, so saving happens with the menu
                // already closed.
                menuDialog.dismiss();
                switch (item.type) {
                    case SAVE_ACTION:
                        saveQrImage();
                        menuDialog.dismiss();
                        break;
                    case CANCEL_ACTION:
                        menuDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        menuDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.tv_export_rwm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_export_rwm:
                showMenuDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // visitListener is a single field shared by the first request and every retry, so this one
        // call covers whichever request is current.
        visitListener.cancel();
    }
}
