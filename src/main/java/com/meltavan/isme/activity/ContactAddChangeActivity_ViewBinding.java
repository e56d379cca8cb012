/*
 * Binds the views of ContactAddChangeActivity's layout into its fields and sends clicks from three
 * controls to its single onClick, which receives the clicked view. Every lookup is required, so a
 * missing id or a view of another type throws while binding. unbind clears the four fields and the
 * three listeners, and may run only once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ContactAddChangeActivity_ViewBinding implements Unbinder {
  private ContactAddChangeActivity target;

  /**
   * Click targets are kept here so unbind can remove their listeners; iv_back and tv_sure have no
   * activity field of their own.
   */
  private View viewIvBack;

  private View viewTvMore;

  private View viewTvSure;

  @UiThread
  public ContactAddChangeActivity_ViewBinding(ContactAddChangeActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddChangeActivity_ViewBinding(final ContactAddChangeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_more is both a field and a click target: it is found once as a View, cast for the field,
    // and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewTvSure = view;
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
    ContactAddChangeActivity target = this.target;
    // The check comes before anything is cleared, so a second call throws without touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.etName = null;
    target.etPhone = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
