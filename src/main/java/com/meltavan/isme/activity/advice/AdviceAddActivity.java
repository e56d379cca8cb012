/*
 * Android screen for filing a piece of feedback: it fetches preset data (an advice id and a list
 * of companies), lets the user pick one company and one of five fixed types, type up to 500
 * characters of text and attach up to three photos, then uploads it all. The preset load fills the
 * default company and type and enables the submit button, so every later step assumes those fields
 * are set. Photos live in a three-slot array that is kept packed from the front, and the slot
 * views are redrawn from that array after every change. Submission goes through a confirm dialog,
 * Base64-encodes the photos, and finishes with RESULT_OK on success.
 */
package com.meltavan.isme.activity.advice;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.SingleWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AdviceCompanyEntity;
import com.meltavan.hbhx.couple.apientity.AdvicePreEntity;
import com.meltavan.hbhx.couple.apientity.AdviceSubmitEntity;
import com.meltavan.hbhx.couple.apientity.AdviceTypeEntity;
import com.meltavan.hbhx.couple.apientity.Base64Entity;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.common.BaseSelectImageActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 页面：新增意见
 */
@Route(path = "/itsme/AdviceAddActivity")
public class AdviceAddActivity extends BaseSelectImageActivity {
    /**
     * Views are bound by ButterKnife from the layout, so they are usable from initListener on.
     * Each photo slot n has a container, an upload button, a clear button and an image view.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_advice_type)
    public TextView tvAdviceType;
    @BindView(R.id.et_advice)
    public EditText etAdvice;
    @BindView(R.id.bt_submit)
    public TextView btSubmit;
    @BindView(R.id.rl_pc1)
    public RelativeLayout rlPc1;
    @BindView(R.id.ll_upload_pic1)
    public LinearLayout llUploadPic1;
    @BindView(R.id.iv_clear_pic1)
    public ImageView ivClearPic1;
    @BindView(R.id.iv_feedback_pic1)
    public ImageView ivPic1;
    @BindView(R.id.rl_pc2)
    public RelativeLayout rlPc2;
    @BindView(R.id.ll_upload_pic2)
    public LinearLayout llUploadPic2;
    @BindView(R.id.iv_clear_pic2)
    public ImageView ivClearPic2;
    @BindView(R.id.iv_feedback_pic2)
    public ImageView ivPic2;
    @BindView(R.id.rl_pc3)
    public RelativeLayout rlPc3;
    @BindView(R.id.ll_upload_pic3)
    public LinearLayout llUploadPic3;
    @BindView(R.id.iv_clear_pic3)
    public ImageView ivClearPic3;
    @BindView(R.id.iv_feedback_pic3)
    public ImageView ivPic3;
    @BindView(R.id.tv_advice_count)
    public TextView tvAdviceCount;

    /**
     * Paths of the attached photos. Filled slots always come first (for example [a, b, null]),
     * because only the first empty slot shows an upload button and removePhoto shifts later
     * entries down.
     */
    public String[] photoPaths = new String[3];
    /**
     * Slot that the next picked image is written to. selectPhoto sets it before opening the base
     * class picker, and onImageSelected reads it.
     */
    public int photoIndex = 0;

    /**
     * Null until the preset data arrives with at least one company. Submit stays disabled until
     * then, so validateAndSubmit and compressSelectedImage can dereference it and selectedType.
     */
    public AdviceCompanyEntity selectedCompany;
    /**
     * Holds the last successful preset response. Its adviceId is sent back with the submission.
     */
    public AdvicePreEntity advicePreEntity;
    public AdviceTypeEntity selectedType;
    /**
     * adviceTypeId：1，意见；2，建议；3，信访；4，举报；0，其他
     */
    public AdviceTypeEntity[] adviceTypes = new AdviceTypeEntity[]{
            new AdviceTypeEntity("1", "意见"),
            new AdviceTypeEntity("2", "建议"),
            new AdviceTypeEntity("3", "信访"),
            new AdviceTypeEntity("4", "举报"),
            new AdviceTypeEntity("0", "其他")};
    private SingleWheelDialog<AdviceCompanyEntity> companyDialog;
    private SingleWheelDialog<AdviceTypeEntity> typeDialog;

    /**
     * Built in initListener for types and in preDataListener for companies; companyPopup stays
     * null when no companies came back, and toggleCompanyPopup then does nothing.
     */
    public PopupWindow companyPopup;
    public PopupWindow typePopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_add;
    }

    @Override
    public void initData() {
        // Starts the preset request; the reply is handled by preDataListener.
        loadPreData();
    }

    @Override
    public void initRegister() {
        // Lets ARouter fill any @Autowired fields from the route's extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.advice_add));
        // Kept disabled until preDataListener has set a default company and type.
        btSubmit.setEnabled(false);

        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows how many characters remain out of 500; for example, 120 typed characters
                // display 380.
                tvAdviceCount.setText(String.format(getString(R.string.advice_count), 500 - length));
            }
        });

        // Draws the empty state: only slot 1 with its upload button.
        refreshPhotoViews();

        // The type popup is ready before the preset data, but onTypeSelected ignores picks while
        // selectedType is still null.
        typePopup = buildPopupWindow(Arrays.asList(adviceTypes), adviceTypeEntity -> {
            onTypeSelected(adviceTypeEntity);
        });
    }

    /**
     * Closes the popup first, then applies the pick only if a type is already selected and its id
     * differs, so choosing the current type changes nothing.
     */
    private void onTypeSelected(AdviceTypeEntity adviceTypeEntity) {
        typePopup.dismiss();
        if (selectedType != null && !Objects.equals(selectedType.adviceTypeId, adviceTypeEntity.adviceTypeId)) {
            selectedType = adviceTypeEntity;
            tvAdviceType.setText(adviceTypeEntity.adviceTypeName);
        }
    }

    /**
     * The three clear ids and the three upload ids map to photo slots 0, 1 and 2 in order.
     */
    @OnClick({R.id.iv_back, R.id.tv_advice_type, R.id.tv_company, R.id.bt_submit, R.id.ll_upload_pic1, R.id.iv_clear_pic1, R.id.ll_upload_pic2, R.id.iv_clear_pic2, R.id.ll_upload_pic3, R.id.iv_clear_pic3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the soft keyboard before leaving the screen.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_company:
                toggleCompanyPopup();
                break;
            case R.id.tv_advice_type:
                toggleTypePopup();
                break;
            case R.id.bt_submit:
                validateAndSubmit();
                break;
            case R.id.iv_clear_pic1:
                removePhoto(0);
                break;
            case R.id.iv_clear_pic2:
                removePhoto(1);
                break;
            case R.id.iv_clear_pic3:
                removePhoto(2);
                break;
            case R.id.ll_upload_pic1:
                selectPhoto(0);
                break;
            case R.id.ll_upload_pic2:
                selectPhoto(1);
                break;
            case R.id.ll_upload_pic3:
                selectPhoto(2);
                break;
        }
    }

    private void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new SingleWheelDialog<>(this);
        }
        typeDialog.show();
        typeDialog.setTitle("选择类别");
        typeDialog.setItems(adviceTypes);
        typeDialog.setOkButton("确定", this::onTypePicked);
    }

    private void showCompanyDialog() {
        if (advicePreEntity != null && advicePreEntity.adviceCompanys != null) {
            if (companyDialog == null) {
                companyDialog = new SingleWheelDialog<>(this);
            }
            companyDialog.show();
            companyDialog.setTitle("选择问题单位");
            companyDialog.setOkButton("确定", (view, adviceCompanyEntity) -> onCompanyPicked(view, adviceCompanyEntity));
        }
    }

    private boolean onTypePicked(View view, AdviceTypeEntity adviceTypeEntity) {
        if (adviceTypeEntity != null && selectedType != null &&
                selectedType.adviceTypeId != adviceTypeEntity.adviceTypeId) {
            selectedType = adviceTypeEntity;
            tvAdviceType.setText(adviceTypeEntity.adviceTypeName);
        }
        return false;
    }

    private boolean onCompanyPicked(View view, AdviceCompanyEntity adviceCompanyEntity) {
        if (adviceCompanyEntity != null && selectedCompany != null && !Objects.equals(selectedCompany.companyId, adviceCompanyEntity.companyId)) {
            selectedCompany = adviceCompanyEntity;
            tvCompany.setText(adviceCompanyEntity.companyName);
        }
        return false;
    }

    private void loadPreData() {
        // The loading indicator is hidden again in each of the listener's three callbacks.
        showLoading();
        ApiManage.getInstance().getAdvicePre(preDataListener);
    }

    private void toggleTypePopup() {
        if (typePopup == null) return;
        if (typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            // Opens the list below the type label, shifted horizontally by the dp_16 dimension.
            PopupWindowUtil.showAsDropDown(typePopup, tvAdviceType, getResources().getDimensionPixelSize(R.dimen.dp_16), 0);
        }
    }

    private void toggleCompanyPopup() {
        if (companyPopup == null) return;
        if (companyPopup.isShowing()) {
            companyPopup.dismiss();
        } else {
            PopupWindowUtil.showAsDropDown(companyPopup, tvCompany, getResources().getDimensionPixelSize(R.dimen.dp_16), 0);
        }
    }

    /**
     * Handles the preset reply: it sets the defaults and the company popup on success and keeps
     * submission locked on every other path.
     */
    private final RxResultListener<AdvicePreEntity> preDataListener = new RxResultListener<AdvicePreEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // For this one failure code the message is shown in a dialog that cannot be cancelled;
            // its only button ends the screen with RESULT_OK. Any other failure is only a toast.
            if ("1145".equals(code)) {
                CommonSureDialog sureDialog = new CommonSureDialog(AdviceAddActivity.this)
                        .setTopText(getString(R.string.warm_notice))
                        .setTitle(msg)
                        .setSureText(getString(R.string.i_know));
                sureDialog.setCancelable(false);
                sureDialog.setOnSureClickListener(() -> finishWithOk());
                sureDialog.show();
            } else {
                ToastUtil.show(AdviceAddActivity.this, msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, AdvicePreEntity value) {
            hideLoading();
            // A reply can reach onSuccess and still carry a code other than the configured success
            // code; such a reply is treated as an error and its message is toasted.
            if (HttpConfigManager.getInstance().getSuccessCode().equals(code)) {
                advicePreEntity = value;
                List<AdviceCompanyEntity> adviceCompanys = value.adviceCompanys;
                // With a null or empty company list nothing is preselected, the company popup is
                // not built and submit stays disabled.
                if (adviceCompanys != null && !adviceCompanys.isEmpty()) {
                    selectedType = adviceTypes[0];
                    tvAdviceType.setText(selectedType.adviceTypeName);
                    // Defaults are the first type in adviceTypes and the first company in the
                    // response.
                    selectedCompany = advicePreEntity.adviceCompanys.get(0);
                    tvCompany.setText(selectedCompany.companyName);

                    btSubmit.setEnabled(true);
                    // The company popup is built only here, from the list in the response.
                    companyPopup = buildPopupWindow(advicePreEntity.adviceCompanys, adviceCompanyEntity -> {
                        selectCompany(adviceCompanyEntity);
                    });
                }
            } else {
                ToastUtil.show(AdviceAddActivity.this, msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(AdviceAddActivity.this, "网络错误~");
        }

        // Works like onTypeSelected: it dismisses the popup and replaces the company only when the
        // id differs from the current one.
        private void selectCompany(AdviceCompanyEntity adviceCompanyEntity) {
            companyPopup.dismiss();
            if (selectedCompany != null && !Objects.equals(selectedCompany.companyId, adviceCompanyEntity.companyId)) {
                selectedCompany = adviceCompanyEntity;
                tvCompany.setText(adviceCompanyEntity.companyName);
            }
        }

        // Used by the non-cancellable notice, so the caller sees RESULT_OK even though nothing was
        // submitted.
        private void finishWithOk() {
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    /**
     * Checks company, type and text in that order and toasts the first one that is blank. Nothing
     * is sent until the user confirms in the dialog.
     */
    private void validateAndSubmit() {
        if (StringUtils.isBlank(selectedCompany.companyId)) {
            ToastUtil.show(this, getString(R.string.advice_company_empty));
        } else if (StringUtils.isBlank(selectedType.adviceTypeId)) {
            ToastUtil.show(this, getString(R.string.advice_type_empty));
        } else if (StringUtils.isBlank(etAdvice.getText().toString())) {
            ToastUtil.show(this, getString(R.string.advice_empty));
        } else {
            // On confirm, onSure starts the encoding and upload; cancel just closes the dialog.
            CommonDialog commonDialog = new CommonDialog(this).setTitle("是否确认提交？")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.confirm));
            commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSure() {
                    compressSelectedImage();
                }
            });
            commonDialog.show();
        }
    }

    /**
     * Only the first empty slot shows an upload button, so i is always the next free index and the
     * array stays packed.
     */
    public void selectPhoto(int i) {
        photoIndex = i;
        super.showPhotoSourceDialog();
    }

    /**
     * Clears slot i and moves later photos down one place. For example [a, b, c] with i = 0
     * becomes [b, c, null], with i = 1 it becomes [a, c, null], and with i = 2 it becomes [a, b,
     * null].
     */
    private void removePhoto(int i) {
        photoPaths[i] = null;
        if (i == 0) {
            photoPaths[0] = photoPaths[1];
            photoPaths[1] = photoPaths[2];
            photoPaths[2] = null;
        } else if (i == 1) {
            photoPaths[1] = photoPaths[2];
            photoPaths[2] = null;
        }
        refreshPhotoViews();
    }

    private void refreshPhotoViews() {
        // Resets every slot to the empty state first, so a slot emptied by removePhoto is not left
        // showing its old picture.
        rlPc1.setVisibility(View.VISIBLE);
        rlPc2.setVisibility(View.GONE);
        rlPc3.setVisibility(View.GONE);

        ivClearPic1.setVisibility(View.GONE);
        llUploadPic1.setVisibility(View.VISIBLE);
        ivPic1.setVisibility(View.GONE);
        ivClearPic2.setVisibility(View.GONE);
        llUploadPic2.setVisibility(View.GONE);
        ivPic2.setVisibility(View.GONE);
        ivClearPic3.setVisibility(View.GONE);
        llUploadPic3.setVisibility(View.GONE);
        ivPic3.setVisibility(View.GONE);
        // Each filled slot shows its image and clear button, and reveals the next slot with its
        // upload button. For example [a, null, null] shows picture a, an upload button in slot 2,
        // and keeps slot 3 hidden.
        if (photoPaths[0] != null) {
            ivClearPic1.setVisibility(View.VISIBLE);
            llUploadPic1.setVisibility(View.GONE);
            ivPic1.setVisibility(View.VISIBLE);
            Glide.with(AdviceAddActivity.this).load(photoPaths[0]).into(ivPic1);

            rlPc2.setVisibility(View.VISIBLE);
            llUploadPic2.setVisibility(View.VISIBLE);
        }
        if (photoPaths[1] != null) {
            ivClearPic2.setVisibility(View.VISIBLE);
            llUploadPic2.setVisibility(View.GONE);
            ivPic2.setVisibility(View.VISIBLE);
            Glide.with(AdviceAddActivity.this).load(photoPaths[1]).into(ivPic2);

            rlPc3.setVisibility(View.VISIBLE);
            llUploadPic3.setVisibility(View.VISIBLE);
        }
        if (photoPaths[2] != null) {
            ivClearPic3.setVisibility(View.VISIBLE);
            llUploadPic3.setVisibility(View.GONE);
            ivPic3.setVisibility(View.VISIBLE);
            Glide.with(AdviceAddActivity.this).load(photoPaths[2]).into(ivPic3);
        }
    }

    /**
     * Called by the base class with the chosen image's path; it stores the path in the slot chosen
     * by selectPhoto and redraws.
     */
    @Override
    public void onImageSelected(String path) {
        photoPaths[photoIndex] = path;
        refreshPhotoViews();
    }

    /**
     * Runs on the UI thread after confirmation. It encodes each photo file, then builds and sends
     * the submission.
     */
    private void compressSelectedImage() {
        List<Base64Entity> imgs = new ArrayList<>();
        for (String filePath : photoPaths) {
            // Empty slots are skipped, so imgs keeps the on-screen order and holds between zero
            // and three entries.
            if (!StringUtils.isBlank(filePath)) {
                String base64 = BitmapUtil.fileToBase64WithOptions(filePath, 90, 2);
                imgs.add(new Base64Entity(base64));
            }
        }

        // Combines the preset adviceId with the user's text, type id and company id.
        AdviceSubmitEntity adviceSubmitEntity = new AdviceSubmitEntity();
        adviceSubmitEntity.adviceId = advicePreEntity.adviceId;
        adviceSubmitEntity.adviceContent = etAdvice.getText().toString();
        adviceSubmitEntity.adviceType = selectedType.adviceTypeId;
        adviceSubmitEntity.adviceCompanyId = selectedCompany.companyId;
        adviceSubmitEntity.imgList = imgs;

        // submitListener hides the loading indicator in every outcome.
        showLoading();
        ApiManage.getInstance().submitAdvice(adviceSubmitEntity, submitListener);
    }

    /**
     * Handles the upload result: success closes the screen, and every other outcome leaves it open
     * with the form unchanged so the user can retry.
     */
    public final RxResultListener<String> submitListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(AdviceAddActivity.this, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            // As with the preset request, only the configured success code counts as success.
            if (HttpConfigManager.getInstance().getSuccessCode().equals(code)) {
                ToastUtil.show(AdviceAddActivity.this, getString(R.string.submit_success));
                // RESULT_OK tells the opening screen that a submission was made.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.show(AdviceAddActivity.this, msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(AdviceAddActivity.this, getString(R.string.request_fail));
        }
    };
}
