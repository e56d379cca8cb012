/*
 * Lets the user pick one local document, shows the chosen file's name and passes that file to the
 * result screen for checking. A file arrives only through a sticky event-bus message handled on
 * the main thread; `showSelectedPdf` and `clearSelectedPdf` switch between the empty and filled
 * layouts and decide whether the select row takes taps. The check button routes on with the held
 * file, or shows a warning toast if there is none. The subscription opens in `initRegister` and
 * closes in `onDestroy`.
 */
package com.meltavan.isme.activity.document.check;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/itsme/DocumentCheckActivity")
public class DocumentCheckActivity extends BaseActivity {

    /**
     * Holds the activity itself, so register, unregister and the toasts all use the same
     * subscriber object.
     */
    private Context context = this;

    /**
     * Null means nothing is chosen. Only `selectPdfSuccess` sets it and `clearSelectedPdf` resets
     * it, and `checkDocument` refuses to continue while it is null.
     */
    private LocalFileEntity selectedFile;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rl_select_pdf)
    public RelativeLayout rlSelectPdf;
    @BindView(R.id.iv_clear_pdf)
    public ImageView ivClearPdf;
    @BindView(R.id.ll_no_pdf)
    public LinearLayout llNoPdf;
    @BindView(R.id.ll_have_pdf)
    public LinearLayout llHavePdf;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;

    //region : Life Cycle
    @Override
    public int getLayoutId() {
        return R.layout.activity_document_check;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initRegister() {
        // With a greenrobot sticky subscriber, registering delivers the latest sticky message at
        // once, so a file posted before this screen opened still reaches `selectPdfSuccess`.
        EventBusManager.register(context);
    }
    //endregion

    //region : Init
    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_check));

        // Resets the layout to the empty state only when no file is held, so a file that has
        // already been delivered is not wiped from the screen.
        if (selectedFile == null) {
            clearSelectedPdf();
        }
    }
    //endregion

    //region : Method
    private void checkDocument() {
        if (selectedFile == null) {
            ItsmeToast.showWarning(context, "请先选择要查验的文档");
            return;
        }

        // The extra key "entity" is the one the result screen's autowired `localFile` field reads.
        ARouter.getInstance().build("/itsme/DocumentCheckResultActivity").withParcelable("entity", selectedFile).navigation();
    }

    private void clearSelectedPdf() {
        // Empty state: the row can be tapped again, the name block is hidden, and the clear icon
        // is INVISIBLE, not GONE, so it keeps its space in the layout.
        rlSelectPdf.setEnabled(true);
        llHavePdf.setVisibility(View.GONE);
        llNoPdf.setVisibility(View.VISIBLE);
        ivClearPdf.setVisibility(View.INVISIBLE);

        this.selectedFile = null;
    }

    private void showSelectedPdf(String name) {
        // Disabling the row blocks picking a second file until the current one is cleared.
        rlSelectPdf.setEnabled(false);
        llHavePdf.setVisibility(View.VISIBLE);
        llNoPdf.setVisibility(View.GONE);
        tvPdfName.setText(name);
        ivClearPdf.setVisibility(View.VISIBLE);
    }
    //endregion

    //region : Widget Listener
    @OnClick({R.id.iv_back, R.id.rl_select_pdf, R.id.iv_clear_pdf, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_select_pdf:
                ARouter.getInstance().build("/itsme/SelectLocalFileActivity").withInt("type", 1).navigation();
                break;
            case R.id.iv_clear_pdf:
                clearSelectedPdf();
                break;
            case R.id.tv_check:
                checkDocument();
                break;
        }
    }
    //endregion

    //region : System Callback
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(context);
    }
    //endregion

    // Event code 19 carries the file chosen for checking
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectPdfSuccess(EventMessage<LocalFileEntity> message) {
        // Messages with any other code are ignored, even though they reach this method.
        if (EventCode.EVENT_SELECT_PDF_SUCCESS == message.getCode()) {
            LocalFileEntity entity = message.getData();
            // The field is assigned before the null check, so a null payload also drops the held
            // file but leaves the on-screen name unchanged.
            this.selectedFile = entity;
            if (entity == null) {
                return;
            }

            showSelectedPdf(selectedFile.name);
        }
    }
}
