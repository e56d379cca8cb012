// Stand-in for the SmartRefreshLayout 1.x library (not served): what the layout needs of its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** @return how long (ms) the finished state stays shown before the layout springs back */
    int onFinish(RefreshLayout layout, boolean success);
}
