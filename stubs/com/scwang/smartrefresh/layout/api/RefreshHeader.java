// Stand-in for the SmartRefreshLayout 1.x library (not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
