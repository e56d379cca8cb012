/*
 * Shows a centered single-button notice with an optional image and an optional line of text above
 * the title. The chained setters store the title, texts and image id. initData applies them: the
 * title always, and the other three only when given. A tap on the sure button closes the dialog if
 * it is showing and then notifies the OnSureClickListener.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class CommonSureDialog extends BaseDialog {

    @BindView(R.id.iv_top)
    public ImageView ivTop;
    @BindView(R.id.tv_top)
    public TextView tvTop;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    private String title;
    private String topText;
    private String sureText;
    private int imageResId;
    private OnSureClickListener selectListener;

    public CommonSureDialog(@NonNull Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_sure;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Set without a check, so an unset (null) title shows as empty text.
        tvTitle.setText(title);
        if (!StringUtils.isBlank(sureText)) {
            tvSure.setText(sureText);
        }
        if (!StringUtils.isBlank(topText)) {
            // This only ever makes the top text visible and never hides it; when topText is blank,
            // tvTop keeps the visibility the layout gives it.
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(topText);
        }
        // A value of 0 means no image; it is also the default of the unset int field, so ivTop
        // stays as the layout has it.
        if (imageResId != 0) {
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setImageResource(imageResId);
        }
    }

    /**
     * Acts on the view directly, so it needs the views bound; initData never shows the title again
     * afterwards.
     */
    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    public CommonSureDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public CommonSureDialog setTopText(String topText) {
        this.topText = topText;
        return this;
    }

    public CommonSureDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public CommonSureDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {

            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Dismisses before notifying, so the listener runs with the dialog already closing; the
        // isShowing check skips dismiss when the dialog is not on screen.
        if (isShowing()){
            dismiss();
        }
        if (selectListener != null) {
            selectListener.onSureClick();
        }
    }

    public void setOnSureClickListener(OnSureClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSureClickListener {
        void onSureClick();
    }
}
