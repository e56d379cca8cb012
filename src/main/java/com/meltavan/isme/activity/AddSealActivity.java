/*
 * Lets the user draw a signature and uploads it as a personal seal. initData sizes the drawing
 * canvas once its container has been laid out. The confirm button checks that the canvas is not
 * empty, shows the loading state and hands the work to a new thread. generateSeal turns the
 * drawing into an encoded string in signatureData on that thread, then switches back to the UI
 * thread to send it with createUserSeal. The result listener hides the loading state on every
 * outcome; on success it also posts an event and closes the screen.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basicsui.handwrite.view.PaintView;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/itsme/AddSealActivity")
public class AddSealActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.paintView)
    public PaintView mPaintView;
    @BindView(R.id.fl_paint)
    public FrameLayout flPaint;

    private User user;
    private Context context = this;
    /**
     * Written by the worker thread in generateSeal and read on the UI thread in the posted
     * Runnable, which runs after the write.
     */
    private String signatureData;
    /**
     * Every callback hides the loading shown in submitSignature, so no outcome leaves it open;
     * failure shows the server message and error shows the exception message.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            dismissProgressOnFailure(AddSealActivity.this);
            ToastUtil.show(getContext(AddSealActivity.this), msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object o) {
            dismissProgressOnSuccess(AddSealActivity.this);
            // 发送通知刷新界面
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_ADD_PERSON_SEAL_SUCCESS));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressOnError(AddSealActivity.this);
            ToastUtil.show(getContext(AddSealActivity.this), e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_seal;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        initPaintView();
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_signature));
    }

    @Override
    public void onDestroy() {
        if (mPaintView != null) {
            mPaintView.release();
        }
        // The listener is cancelled before the base teardown, since an upload may still be pending
        // when the screen closes.
        resultListener.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_reset, R.id.tv_sure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_reset:
                mPaintView.reset();
                break;
            case R.id.tv_sure:
                submitSignature();
                break;
            default:
                break;
        }
    }

    /**
     * 提交签名
     */
    private void submitSignature() {
        // An empty canvas stops here with a prompt, before any loading is shown.
        if (mPaintView.isEmpty()) {
            ToastUtil.show(context, "请签名");
            return;
        }
        showLoading(false);
        // Bitmap scaling and encoding run off the UI thread; generateSeal posts back to the UI
        // thread to make the request.
        new Thread(this::generateSeal).start();
    }

    /**
     * 初始化画布
     */
    private void initPaintView() {
        flPaint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured sizes are only known after layout, so the canvas is initialised in the
                // first global layout pass, and the listener then removes itself so init runs only
                // once.
                int height = flPaint.getMeasuredHeight();
                int width = flPaint.getMeasuredWidth();
                mPaintView.init(width, height, "");
                flPaint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 将签名转成 300x300 的 PNG，Base64 编码后再做 URL 编码，然后提交
     */
    private void generateSeal() {
        try {
            Bitmap bitmap = mPaintView.getBitmap(false);
            bitmap = BitmapUtil.toSquare(bitmap);
            bitmap = BitmapUtil.scaleBitmap(bitmap, 300, 300);
            // NO_WRAP keeps the Base64 output on a single line, so the string holds no newline
            // characters before URL encoding.
            signatureData = BitmapUtil.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.PNG, 100, Base64.NO_WRAP);
            signatureData = URLEncoder.encode(signatureData);
            bitmap.recycle();
        } catch (Exception e) {
            // Any failure while rendering or encoding clears the data; the blank check below then
            // shows a warning and hides the loading instead of sending a request.
            signatureData = "";
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!StringUtils.isBlank(signatureData)) {
                    ApiManage.getInstance().createUserSeal(signatureData, resultListener);
                } else {
                    dismissProgressOnNoSignature(AddSealActivity.this);
                    ItsmeToast.showWarning(getContext(AddSealActivity.this), "生成印章失败，请重试");
                }
            }
        });
    }

    /**
     * All four dismiss helpers just call hideLoading; each outcome path in the listener and in
     * generateSeal calls its own one.
     */
    public static void dismissProgressOnSuccess(AddSealActivity activity) {
        activity.hideLoading();
    }

    public static void dismissProgressOnError(AddSealActivity activity) {
        activity.hideLoading();
    }

    public static void dismissProgressOnFailure(AddSealActivity activity) {
        activity.hideLoading();
    }

    public static void dismissProgressOnNoSignature(AddSealActivity activity) {
        activity.hideLoading();
    }

    /**
     * Returns the stored context field, which is the activity itself.
     */
    public static Context getContext(AddSealActivity activity) {
        return activity.context;
    }

    public static String getSignatureData(AddSealActivity activity) {
        return activity.signatureData;
    }

    public static RxResultListener getResultListener(AddSealActivity activity) {
        return activity.resultListener;
    }
}
