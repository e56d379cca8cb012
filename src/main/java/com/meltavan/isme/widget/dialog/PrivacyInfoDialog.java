/*
 * Centered dialog that shows a text with two tappable ranges plus agree and disagree buttons. Each
 * range opens an agreement page through ARouter, passing a title and URL. The constructor keeps
 * the context because both spans read strings and colors from it when tapped or drawn. initViews
 * builds the styled text, and the buttons only notify a listener; they never close the dialog
 * themselves.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivacyInfoDialog extends BaseDialog {
    /**
     * Stored because the span callbacks run long after construction and need resources from it.
     */
    private Context context;

    public PrivacyInfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initData() {

    }

    /**
     * Tapping this span opens the service agreement page. updateDrawState gives the range the
     * color_d0af7d color with no underline, replacing the default link look.
     */
    private ClickableSpan serviceAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreementPage(context.getString(R.string.service_agreement), ConstUtil.USE_PROTOCOL_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false); // 去掉下划线
        }
    };

    /**
     * Same as serviceAgreementSpan, but with the privacy protocol URL and the secret agreement
     * title.
     */
    private ClickableSpan secretAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreementPage(context.getString(R.string.secret_agreement), ConstUtil.PRIVACY_PROTOCOL_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false); // 去掉下划线
        }
    };

    /**
     * Builds a navigation to the agreement route carrying url and title as string extras.
     */
    private void openAgreementPage(String title, String url) {
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity").withString("url", url)
                .withString("title", title).navigation();
    }

    @Override
    public void initViews() {
        SpannableString spannableString = new SpannableString(context.getString(R.string.privacy_content));
        // These are fixed character ranges with an exclusive end, so the first span covers indices
        // 66 to 69 and the second 71 to 74. The privacy_content string must be at least 75
        // characters long or setSpan throws IndexOutOfBoundsException. Editing that text shifts
        // which words are tappable.
        spannableString.setSpan(serviceAgreementSpan,66, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secretAgreementSpan, 71, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);
        // A transparent highlight hides the background that the movement method paints behind a
        // pressed span.
        tvContent.setHighlightColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Neither branch dismisses the dialog, and with no listener set both taps do nothing.
     */
    @OnClick({R.id.tv_agree, R.id.tv_not_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                if (privacyListener != null) {
                    privacyListener.onAgree();
                }
                break;
            case R.id.tv_not_agree:
                if (privacyListener != null) {
                    privacyListener.onDisagree();
                }
                break;
            default:
                break;
        }
    }

    private OnPrivacyClickListener privacyListener;
    public void setOnPrivacyClickListener(OnPrivacyClickListener onClickListener) {
        this.privacyListener = onClickListener;
    }

    public interface OnPrivacyClickListener {
        void onDisagree();
        void onAgree();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_info;
    }

    @BindView(R.id.tv_content)
    public TextView tvContent;
}
