/*
 * Connects LogOffActivity to its layout. It binds the title, account and check-mark views to the
 * activity's fields. Clicks on the check mark, back button, agreement link and log-off button all
 * go to the single onViewClicked method, which must tell them apart by view id. Each clickable
 * view is kept in its own field so that unbind can remove its listener.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  private View ivBackView;

  private View tvGoAgreementView;

  private View ivCheckView;

  private View tvLogOffView;

  @UiThread
  public LogOffActivity_ViewBinding(LogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The check mark is looked up once and used twice: it is cast into ivCheck and given the click
    // listener. A missing view throws with the quoted description as its message, and castView
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    // A debouncing listener drops a second tap that arrives before the re-enable posted by the
    // first tap has run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_agreement, "method 'onViewClicked'");
    tvGoAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_off, "method 'onViewClicked'");
    tvLogOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOffActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once instead of clearing
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAccount = null;
    target.ivCheck = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGoAgreementView.setOnClickListener(null);
    tvGoAgreementView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    tvLogOffView.setOnClickListener(null);
    tvLogOffView = null;
  }
}
