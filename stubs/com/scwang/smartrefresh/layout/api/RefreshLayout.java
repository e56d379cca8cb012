// Stand-in for the SmartRefreshLayout 1.x library (not served): the layout type handed to listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
