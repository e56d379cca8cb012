/*
 * Binds the views of ResetCertPasswordThreeActivity's layout into the activity's fields and sends
 * clicks on four of them to its onClick, then undoes all of it in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches whatever root it
 * is given. Each clickable view is also kept in a field of this binder, so unbind can still reach
 * it after the activity's fields are nulled. unbind may run only once per binding.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ResetCertPasswordThreeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and a null value here is what
   * marks the bindings as cleared.
   */
  private ResetCertPasswordThreeActivity activity;

  /**
   * These four View fields exist only so unbind can detach the click listeners from the same view
   * objects that were wired here.
   */
  private View ivBackView;

  private View ivNewShowView;

  private View ivConfirmShowView;

  private View tvSureView;

  @UiThread
  public ResetCertPasswordThreeActivity_ViewBinding(ResetCertPasswordThreeActivity target) {
    // Uses the decor view as the root, so every id in the activity's whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetCertPasswordThreeActivity_ViewBinding(final ResetCertPasswordThreeActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and puts the
    // description string in the error so the missing binding can be identified.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept in this
    // binder.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_show, "field 'ivNewShow' and method 'onClick'");
    activity.ivNewShow = Utils.castView(view, R.id.iv_new_show, "field 'ivNewShow'", ImageView.class);
    ivNewShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_show, "field 'ivConfirmShow' and method 'onClick'");
    activity.ivConfirmShow = Utils.castView(view, R.id.iv_confirm_show, "field 'ivConfirmShow'", ImageView.class);
    ivConfirmShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    activity.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetCertPasswordThreeActivity activity = this.activity;
    if (activity == null) {
      // A second unbind call fails here, because the first call already nulled the activity
      // reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;
    activity.etNewPassword = null;
    activity.ivNewShow = null;
    activity.etConfirmPassword = null;
    activity.ivConfirmShow = null;
    activity.tvSure = null;

    // Listeners are removed from the kept View references, since the activity's fields were
    // already set to null above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNewShowView.setOnClickListener(null);
    ivNewShowView = null;
    ivConfirmShowView.setOnClickListener(null);
    ivConfirmShowView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
