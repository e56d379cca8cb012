/*
 * Connects LogOffSuccActivity to its layout. tvTitle is bound as a field, while the back and
 * finish buttons are bound only for clicks; both go to onClick, which treats them the same. The
 * two clickable views are kept so that unbind can detach their listeners.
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

public class LogOffSuccActivity_ViewBinding implements Unbinder {
  private LogOffSuccActivity target;

  private View viewIvBack;

  private View viewTvFinish;

  @UiThread
  public LogOffSuccActivity_ViewBinding(LogOffSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffSuccActivity_ViewBinding(final LogOffSuccActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    viewTvFinish = view;
    // A debouncing listener drops a second tap that lands before the re-enable posted by the first
    // tap has run, so the login screen is not opened twice.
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
    LogOffSuccActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
