/*
 * Connects SceneAuthWarmNoticeDialog's annotated fields and click handler to views in its layout,
 * and detaches them again. The constructor fills tvContent, tvCancel and tvSure and routes both
 * buttons to the dialog's onClick. unbind clears the same fields and listeners, and it may run
 * only once.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SceneAuthWarmNoticeDialog_ViewBinding implements Unbinder {
  private SceneAuthWarmNoticeDialog target;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public SceneAuthWarmNoticeDialog_ViewBinding(SceneAuthWarmNoticeDialog target) {
    // Uses the dialog window's decor view as the search root, so the window must exist and must
    // already hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthWarmNoticeDialog_ViewBinding(final SceneAuthWarmNoticeDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // Debouncing wrapper: taps that arrive before it re-enables are dropped instead of reaching
    // onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAuthWarmNoticeDialog target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvSure = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
