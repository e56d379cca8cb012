/*
 * Binds PersonSureNameSuccessActivity's three view fields and routes taps on the back icon and
 * check button to its onClick through debouncing listeners. The constructor finds the views in the
 * source, which defaults to the window's decor view. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameSuccessActivity_ViewBinding implements Unbinder {
  private PersonSureNameSuccessActivity target;

  private View backView;

  /**
   * tv_check has no activity field, so this reference exists only to remove its listener in
   * unbind.
   */
  private View checkView;

  @UiThread
  public PersonSureNameSuccessActivity_ViewBinding(PersonSureNameSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameSuccessActivity_ViewBinding(final PersonSureNameSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here with the quoted field-and-method description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Debouncing drops quick repeat taps, so handleExit is not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBindSuccess = Utils.findRequiredViewAsType(source, R.id.tv_bind_success, "field 'tvBindSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    checkView = view;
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
    PersonSureNameSuccessActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBindSuccess = null;

    backView.setOnClickListener(null);
    backView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
