/*
 * Connects LogOffGoFaceActivity to its layout. The title view goes into tvTitle, and clicks on the
 * back button and the check button both go to onClick, which switches on the view id. unbind
 * clears the field, removes both listeners and drops the view references.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LogOffGoFaceActivity_ViewBinding implements Unbinder {
  private LogOffGoFaceActivity target;

  private View viewIvBack;

  private View viewTvCheck;

  @UiThread
  public LogOffGoFaceActivity_ViewBinding(LogOffGoFaceActivity target) {
    // The decor view is the lookup root, so this must run after the content view is set; any
    // missing view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffGoFaceActivity_ViewBinding(final LogOffGoFaceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOffGoFaceActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
