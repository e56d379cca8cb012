/*
 * Pull-to-refresh header for SmartRefreshLayout: one centered TextView whose text follows the
 * layout's refresh states. The layout calls onStateChanged while the user pulls and releases, and
 * calls onFinish when refreshing ends. The number onFinish returns is how many milliseconds the
 * result text stays before the header closes.
 */
package com.meltavan.isme.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 列表下拉刷新头部：一行文字随刷新状态变化
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * These are public and static, so assigning one changes the text of every header, starting
     * from its next state change.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private final TextView titleText;
    private int finishDuration = 500;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 20 dp is converted to pixels for the screen's density, for example 60 px at density 3,
        // and used as top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        addView(titleText);
    }

    public ClassicsHeader setAccentColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    /**
     * 完成后停留的时间（毫秒），0 为立即收起
     */
    public ClassicsHeader setFinishDuration(int delay) {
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
            case PullDownToRefresh:
                titleText.setText(REFRESH_HEADER_PULLDOWN);
                break;
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            // Any other state leaves the text alone. The finished or failed text set by onFinish
            // therefore stays until the state returns to None.
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return finishDuration;
    }
}
