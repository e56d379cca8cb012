/*
 * Binds tvTitle of CompanySureNameWaitCheckActivity and forwards taps on iv_back and tv_finish to
 * its onClick, keeping those two views only so unbind can detach their listeners. unbind nulls the
 * title field and throws when called a second time.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameWaitCheckActivity_ViewBinding implements Unbinder {
  private CompanySureNameWaitCheckActivity target;

  private View viewIvBack;

  private View viewTvFinish;

  @UiThread
  public CompanySureNameWaitCheckActivity_ViewBinding(CompanySureNameWaitCheckActivity target) {
    // The decor view is the search root, so the activity's content view must be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameWaitCheckActivity_ViewBinding(final CompanySureNameWaitCheckActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field name in its message if tv_title is absent or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // A second tap arriving before the first is handled is dropped, so onClick runs once for a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    viewTvFinish = view;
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
    CompanySureNameWaitCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
