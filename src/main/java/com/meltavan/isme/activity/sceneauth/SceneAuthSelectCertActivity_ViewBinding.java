/*
 * Attaches SceneAuthSelectCertActivity to its inflated layout and later detaches it. The
 * constructor finds four ids under the source view and writes three of them into the activity's
 * TextView fields. It gives all four a debouncing listener that forwards to target.onClick, and
 * keeps their View references so unbind can remove those listeners. unbind clears the activity's
 * fields and listeners and works once; a second call throws.
 */
package com.meltavan.isme.activity.sceneauth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SceneAuthSelectCertActivity_ViewBinding implements Unbinder {
  private SceneAuthSelectCertActivity target;

  /**
   * Held here because iv_back has no field on the activity, yet its listener must still be removed
   * in unbind.
   */
  private View viewIvBack;

  private View viewTvMore;

  private View viewTvAuthCert;

  private View viewTvDefaultCert;

  @UiThread
  public SceneAuthSelectCertActivity_ViewBinding(SceneAuthSelectCertActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in place or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthSelectCertActivity_ViewBinding(final SceneAuthSelectCertActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws IllegalStateException quoting this description if tv_more is absent; castView then
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    // The debouncing listener ignores further clicks on any debounced view until a runnable posted
    // after the first click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_cert, "field 'tvAuthCert' and method 'onClick'");
    target.tvAuthCert = Utils.castView(view, R.id.tv_auth_cert, "field 'tvAuthCert'", TextView.class);
    viewTvAuthCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
    target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    viewTvDefaultCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is only a click target, so its listener is set but no activity field is written.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    SceneAuthSelectCertActivity target = this.target;
    // target is nulled before anything else, so a second unbind stops here instead of reaching the
    // listener calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tvAuthCert = null;
    target.tvDefaultCert = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvAuthCert.setOnClickListener(null);
    viewTvAuthCert = null;
    viewTvDefaultCert.setOnClickListener(null);
    viewTvDefaultCert = null;
  }
}
