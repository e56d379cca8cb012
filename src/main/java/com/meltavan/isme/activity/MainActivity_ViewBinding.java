/*
 * Binds MainActivity's views by id onto its public fields and wires the scan button to onClickView
 * through a debouncing click listener; a missing required view fails with a message naming the
 * field or method. unbind clears those fields and the click listener and may run only once, since
 * a second call throws IllegalStateException.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basicsui.viewpager.NoScrollViewPager;
import com.meltavan.isme.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View scanCodeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.main_tabhost, "field 'mTabHost'", TabHost.class);
    target.mTabWidget = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'mTabWidget'", TabWidget.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_scan_code, "method 'onClickView'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mTabWidget = null;
    target.mViewPager = null;

    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
  }
}
