/*
 * Builds a bottom-anchored dialog in code: a bar holding cancel, title and OK sits above wheelRow,
 * where subclasses add their wheels. The buttons stay hidden but keep their space until bindCancel
 * or bindOk gives them text and a handler. The handler's result decides whether the click
 * dismisses the dialog.
 */
package com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog of the wheel pickers: a bar with cancel, title and OK above a row of wheels.
 * A button hides until its text is set; its click closes the dialog unless the handler returns
 * true.
 */
abstract class WheelDialog extends Dialog {

    /**
     * Package-visible so subclasses can add wheels to it.
     */
    final LinearLayout wheelRow;
    private final TextView tvTitle;
    private final TextView tvCancel;
    private final TextView tvOk;

    /**
     * Returning true keeps the dialog open; returning false dismisses it.
     */
    interface ClickHandler {
        boolean keepOpen(View view);
    }

    WheelDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, 0, pad, 0);
        tvCancel = barText(context, Color.parseColor("#919191"));
        tvTitle = barText(context, Color.parseColor("#343434"));
        tvTitle.setGravity(Gravity.CENTER);
        tvOk = barText(context, Color.parseColor("#D0AF7D"));
        bar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        // Width 0 with weight 1 makes the title take the space left between the two buttons.
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, dp(48), 1));
        bar.addView(tvOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setPadding(pad, 0, pad, pad);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheelRow);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge at full screen width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(Context context, int color) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(color);
        // INVISIBLE rather than GONE keeps the button's space, so the title stays in place before
        // the buttons are set.
        textView.setVisibility(View.INVISIBLE);
        return textView;
    }

    int dp(float value) {
        // The 0.5 rounds to the nearest pixel; 1dp at density 1.5 gives 2 instead of 1.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    void bindCancel(CharSequence text, ClickHandler handler) {
        bind(tvCancel, text, handler);
    }

    void bindOk(CharSequence text, ClickHandler handler) {
        bind(tvOk, text, handler);
    }

    /**
     * Calling this again replaces the button's text and click handler.
     */
    private void bind(TextView button, CharSequence text, ClickHandler handler) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (!handler.keepOpen(v)) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the bar's own title, since the window's title was removed in the
        // constructor.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setOkButtonColor(int color) {
        tvOk.setTextColor(color);
    }
}
