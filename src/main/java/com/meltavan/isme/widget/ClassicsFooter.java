/*
 * Load-more footer for SmartRefreshLayout: one centered TextView whose text follows the layout's
 * load states. The layout calls onStateChanged while the user drags and releases, and calls
 * onFinish when loading ends. The number onFinish returns is how many milliseconds the finish text
 * stays before the footer closes. The setters return this so they can be chained after the
 * constructor.
 */
package com.meltavan.isme.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 列表上拉加载底部：一行文字随加载状态变化
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    /**
     * These are public and static, so assigning one changes the text of every footer, starting
     * from its next state change.
     */
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";

    private final TextView titleText;
    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 20 dp is converted to pixels for the current screen and used as top and bottom padding.
        // For example, at density 3 it becomes 60 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setText(REFRESH_FOOTER_PULLUP);
        addView(titleText);
    }

    /**
     * 文字大小，单位 dp
     */
    public ClassicsFooter setTextSizeTitle(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    public ClassicsFooter setAccentColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    /**
     * 完成后停留的时间（毫秒），0 为立即收起
     */
    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullToUpLoad:
                titleText.setText(REFRESH_FOOTER_PULLUP);
                break;
            case ReleaseToLoad:
                titleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                titleText.setText(REFRESH_FOOTER_LOADING);
                break;
            // Any other state, such as the finish states, leaves the text alone. The finished or
            // failed text set by onFinish therefore stays until the state returns to None.
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return finishDuration;
    }
}
