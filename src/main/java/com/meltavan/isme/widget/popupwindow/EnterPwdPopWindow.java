/*
 * Shows a six-cell password entry panel as a full-width, focusable popup and passes taps on its
 * parts to a caller-supplied listener. The constructor inflates the layout and binds the views
 * first, so the TextView fields can only be used after construction. Callers update the dots with
 * fillPwd as the input length changes, and toggle the switch-way link with showSwitchWay or
 * hideSwitchWay. The close icon dismisses the popup itself; every other tap reaches the
 * OnChildClickListener only when one has been set.
 */
package com.meltavan.isme.widget.popupwindow;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.isme.R;

public class EnterPwdPopWindow extends PopupWindow {

    @BindView(R.id.tv_pwd_1)
    public TextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    public TextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    public TextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    public TextView tvPwd4;
    @BindView(R.id.tv_pwd_5)
    public TextView tvPwd5;
    @BindView(R.id.tv_pwd_6)
    public TextView tvPwd6;
    @BindView(R.id.tv_switch_way)
    public TextView tvSwitchWay;

    /**
     * Root of the inflated pop_enter_pwd layout; it is both the popup's content and the view the
     * bindings search.
     */
    private View contentView;
    private Context context;
    private OnChildClickListener listener;

    public static final int TYPE_FIRST = 0b01;
    public static final int TYPE_SECOND = 0b10;


    public EnterPwdPopWindow(Context context) {
        super();
        this.context = context;
        contentView = View.inflate(context, R.layout.pop_enter_pwd, null);
        setContentView(contentView);
        // Must run after inflation and before the paint calls below, because tvSwitchWay stays
        // null until bind assigns it.
        ButterKnife.bind(this, contentView);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing, which
        // setFlags cleared, is switched back on in the next line.
        tvSwitchWay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSwitchWay.getPaint().setAntiAlias(true);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable is set alongside focusable because older Android PopupWindow
        // versions only dismiss on outside touch or back key when a background is present.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 重置密码圆点
     */
    public void clearPwd(){
        tvPwd1.setText("");
        tvPwd2.setText("");
        tvPwd3.setText("");
        tvPwd4.setText("");
        tvPwd5.setText("");
        tvPwd6.setText("");
    }

    /**
     * 隐藏切换密码方式
     */
    public void hideSwitchWay(){
        tvSwitchWay.setVisibility(View.GONE);
    }

    public void fillPwd(int length){
        clearPwd();

        // The cases fall through with no breaks. For example, length 3 enters at case 3, fills
        // cells 3, 2 and 1, then stops at the break after cell 1. Values outside 1 to 6, including
        // 0 or negatives, match no case and leave all six cells empty after clearPwd.
        switch (length){
            case 6: tvPwd6.setText("●");
            case 5: tvPwd5.setText("●");
            case 4: tvPwd4.setText("●");
            case 3: tvPwd3.setText("●");
            case 2: tvPwd2.setText("●");
            case 1: tvPwd1.setText("●");
                break;
        }
    }

    public void showSwitchWay(String text){
        tvSwitchWay.setVisibility(View.VISIBLE);
        tvSwitchWay.setText(text);
    }

    @OnClick({R.id.iv_close, R.id.tv_forget_password, R.id.tv_switch_way,
            R.id.tv_pwd_1,R.id.tv_pwd_2,R.id.tv_pwd_3,R.id.tv_pwd_4,R.id.tv_pwd_5,R.id.tv_pwd_6})
    public void onViewClicked(View view) {
        // Close is handled here directly; the other taps are forwarded only when a listener is
        // set. Ids not listed in the switch do nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_forget_password:
                if (listener!=null)
                    listener.onForgetPasswordClick();
                break;
            case R.id.tv_switch_way:
                if (listener!=null)
                    listener.onSwitchWayClick();
                break;
            case R.id.tv_pwd_1:
            case R.id.tv_pwd_2:
            case R.id.tv_pwd_3:
            case R.id.tv_pwd_4:
            case R.id.tv_pwd_5:
            case R.id.tv_pwd_6:
                if (listener!=null)
                    listener.onPwdClick();
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences every callback except close.
     */
    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildClickListener {
        void onForgetPasswordClick();
        void onSwitchWayClick();
        void onPwdClick();
    }
}
