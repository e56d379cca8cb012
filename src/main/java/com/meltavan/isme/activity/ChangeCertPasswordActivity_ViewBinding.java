/*
 * Connects ChangeCertPasswordActivity to its layout. The constructor looks up each annotated view
 * by id under a source view and stores it in the activity's public fields. It also routes clicks
 * on back, the two show icons and the confirm button to the activity's onClick. The clickable
 * views are also kept here so unbind can detach their listeners, and unbind may run only once.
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

public class ChangeCertPasswordActivity_ViewBinding implements Unbinder {
  private ChangeCertPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener from these four views.
   */
  private View ivBackView;

  private View ivNewShowView;

  private View ivConfirmShowView;

  private View tvSureView;

  @UiThread
  public ChangeCertPasswordActivity_ViewBinding(ChangeCertPasswordActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCertPasswordActivity_ViewBinding(final ChangeCertPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView checks the type, so a layout that
    // lacks one of these views or changes its type fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener forwards to onClick but drops further clicks that arrive in quick
    // succession, so a rapid double tap on confirm does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_show, "field 'ivNewShow' and method 'onClick'");
    target.ivNewShow = Utils.castView(view, R.id.iv_new_show, "field 'ivNewShow'", ImageView.class);
    ivNewShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_show, "field 'ivConfirmShow' and method 'onClick'");
    target.ivConfirmShow = Utils.castView(view, R.id.iv_confirm_show, "field 'ivConfirmShow'", ImageView.class);
    ivConfirmShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target first so a second call throws IllegalStateException. It then nulls every
   * bound field and removes the click listeners so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeCertPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.ivNewShow = null;
    target.etConfirmPassword = null;
    target.ivConfirmShow = null;
    target.tvSure = null;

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
