/*
 * Binds the launch-success layout to StartSignSuccessActivity. It looks up the title and sign-now
 * TextViews into the activity's fields and attaches debounced click listeners to four views, all
 * of which forward to the activity's onClick. The clickable views are kept so that unbind can
 * detach their listeners and clear the fields. Any missing id makes construction throw, naming the
 * field or method in the message.
 */
package com.meltavan.isme.activity.document.launch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class StartSignSuccessActivity_ViewBinding implements Unbinder {
  private StartSignSuccessActivity target;

  private View viewIvBack;

  private View viewTvSignNow;

  private View viewTvLookDocument;

  private View viewTvBackHome;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public StartSignSuccessActivity_ViewBinding(StartSignSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignSuccessActivity_ViewBinding(final StartSignSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_sign_now is both a field and a click target, so a single lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sign_now, "field 'tvSignNow' and method 'onClick'");
    target.tvSignNow = Utils.castView(view, R.id.tv_sign_now, "field 'tvSignNow'", TextView.class);
    viewTvSignNow = view;
    // The debouncing listener drops a second tap that lands before the main thread's next pass, so
    // a double tap runs onClick, with its navigation and finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Used only as a click target, so it is looked up untyped and kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_document, "method 'onClick'");
    viewTvLookDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
    viewTvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set. It is meant to be called once.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartSignSuccessActivity target = this.target;
    // Because target is nulled straight after this check, a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSignNow = null;

    // Removing each listener drops the anonymous class's hold on the activity. Nulling the field
    // then drops the view itself.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSignNow.setOnClickListener(null);
    viewTvSignNow = null;
    viewTvLookDocument.setOnClickListener(null);
    viewTvLookDocument = null;
    viewTvBackHome.setOnClickListener(null);
    viewTvBackHome = null;
  }
}
