/*
 * Looks up the edit-signer screen's views in a root view, stores them in the activity's fields,
 * and sends clicks on the back, clear-name, clear-phone and confirm views to the activity's single
 * OnClick method. The constructor does all the binding, so it must run on the UI thread after the
 * layout is inflated. unbind reverses it once: it nulls the activity's fields and removes each
 * click listener so the views no longer reach the activity.
 */
package com.meltavan.isme.activity.document.signatory;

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

public class EditPersonSignerActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a second
   * call is detected.
   */
  private EditPersonSignerActivity target;

  /**
   * Each retained view is kept only so unbind can remove its click listener.
   */
  private View viewIvBack;

  private View viewIvClearName;

  private View viewIvClearPhone;

  private View viewTvConfirm;

  @UiThread
  public EditPersonSignerActivity_ViewBinding(EditPersonSignerActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonSignerActivity_ViewBinding(final EditPersonSignerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views fails
    // here rather than leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener filters quick repeated clicks before forwarding to the activity's
    // OnClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvMismatchError = Utils.findRequiredViewAsType(source, R.id.tv_mismatch_error, "field 'tvMismatchError'", TextView.class);
    // The clear buttons have no field in the activity; only the view reference is kept, for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'OnClick'");
    viewIvClearName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'OnClick'");
    viewIvClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonSignerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvMismatchError = null;

    // Each anonymous listener captures the activity, so removing them stops the views from keeping
    // it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvClearName.setOnClickListener(null);
    viewIvClearName = null;
    viewIvClearPhone.setOnClickListener(null);
    viewIvClearPhone = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
