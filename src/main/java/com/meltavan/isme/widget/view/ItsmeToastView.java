/*
 * Content view for the toast: it inflates its layout into itself, binds the image and text views,
 * and applies the message and image passed to the three-argument constructor.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;

/**
 * A custom toast view
 */
public class ItsmeToastView extends LinearLayout {

    @BindView(R.id.iv_toast)
    public ImageView ivToast;
    @BindView(R.id.tv_toast_msg)
    public TextView tvToastMsg;


    private String message;

    private int imageRes;

    /**
     * Leaves message null and imageRes zero, so initView keeps whatever text and image the layout
     * defines.
     */
    public ItsmeToastView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View toastView = LinearLayout.inflate(getContext(), R.layout.view_itsme_toast, this);

        ButterKnife.bind(this, toastView);
        if (!StringUtils.isBlank(message)) {
            tvToastMsg.setText(message);
        }
        if (imageRes != 0) {
            ivToast.setImageResource(imageRes);
        }
    }

    public ItsmeToastView(Context context, int img, String message) {
        super(context);
        // Fields are set before initView because initView reads them; a blank message or an image
        // of 0 is skipped, which keeps the layout's own content.
        this.message = message;
        this.imageRes = img;
        initView();
    }
}
