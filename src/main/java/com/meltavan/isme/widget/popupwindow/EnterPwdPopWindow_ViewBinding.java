/*
 * Finds each view EnterPwdPopWindow needs inside the inflated source. It assigns the typed
 * TextView fields on the target and gives each of the nine clickable views a debouncing listener
 * that calls target.onViewClicked. Every lookup is required, so a layout missing any of these ids
 * fails during construction rather than on first use. The View references are kept only so that
 * unbind can detach the listeners later. unbind clears the target's fields and these references,
 * and it may run just once.
 */
package com.meltavan.isme.widget.popupwindow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class EnterPwdPopWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; unbind uses that null to detect a second call.
   */
  private EnterPwdPopWindow target;

  private View pwd1View;
  private View pwd2View;
  private View pwd3View;
  private View pwd4View;
  private View pwd5View;
  private View pwd6View;
  private View switchWayView;
  private View closeView;
  private View forgetPasswordView;

  @UiThread
  public EnterPwdPopWindow_ViewBinding(final EnterPwdPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error. castView then fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_pwd_1, "field 'tvPwd1' and method 'onViewClicked'");
    target.tvPwd1 = Utils.castView(view, R.id.tv_pwd_1, "field 'tvPwd1'", TextView.class);
    pwd1View = view;
    // A debouncing listener ignores further clicks on debounced views until the main thread has
    // handled the current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_2, "field 'tvPwd2' and method 'onViewClicked'");
    target.tvPwd2 = Utils.castView(view, R.id.tv_pwd_2, "field 'tvPwd2'", TextView.class);
    pwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_3, "field 'tvPwd3' and method 'onViewClicked'");
    target.tvPwd3 = Utils.castView(view, R.id.tv_pwd_3, "field 'tvPwd3'", TextView.class);
    pwd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_4, "field 'tvPwd4' and method 'onViewClicked'");
    target.tvPwd4 = Utils.castView(view, R.id.tv_pwd_4, "field 'tvPwd4'", TextView.class);
    pwd4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_5, "field 'tvPwd5' and method 'onViewClicked'");
    target.tvPwd5 = Utils.castView(view, R.id.tv_pwd_5, "field 'tvPwd5'", TextView.class);
    pwd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_6, "field 'tvPwd6' and method 'onViewClicked'");
    target.tvPwd6 = Utils.castView(view, R.id.tv_pwd_6, "field 'tvPwd6'", TextView.class);
    pwd6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_way, "field 'tvSwitchWay' and method 'onViewClicked'");
    target.tvSwitchWay = Utils.castView(view, R.id.tv_switch_way, "field 'tvSwitchWay'", TextView.class);
    switchWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The close and forget-password views have no field on the target, so only their view
    // reference is kept, for detaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPwdPopWindow target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the popup's TextView fields are null, so calling fillPwd, clearPwd or the
    // switch-way methods would throw.
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.tvPwd5 = null;
    target.tvPwd6 = null;
    target.tvSwitchWay = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous click classes.
    pwd1View.setOnClickListener(null);
    pwd1View = null;
    pwd2View.setOnClickListener(null);
    pwd2View = null;
    pwd3View.setOnClickListener(null);
    pwd3View = null;
    pwd4View.setOnClickListener(null);
    pwd4View = null;
    pwd5View.setOnClickListener(null);
    pwd5View = null;
    pwd6View.setOnClickListener(null);
    pwd6View = null;
    switchWayView.setOnClickListener(null);
    switchWayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
