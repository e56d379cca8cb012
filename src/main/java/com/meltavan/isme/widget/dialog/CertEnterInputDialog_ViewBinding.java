/*
 * Binds a CertEnterInputDialog to its layout. Each of the six digit boxes and the close icon is
 * found under the root, cast to its field type, stored on the dialog, and given a debouncing click
 * listener that calls onViewClicked with the tapped view. The title and description TextViews are
 * only looked up and stored. The seven clickable views are also held here, so unbind can detach
 * their listeners after nulling the dialog's fields.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CertEnterInputDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private CertEnterInputDialog target;

  /**
   * Each of these view fields holds a clickable view only so unbind can remove its listener.
   */
  private View viewClose;

  private View viewPwd1;

  private View viewPwd2;

  private View viewPwd3;

  private View viewPwd4;

  private View viewPwd5;

  private View viewPwd6;

  @UiThread
  public CertEnterInputDialog_ViewBinding(CertEnterInputDialog target) {
    // The dialog's decor view is the root, so the dialog window must exist by the time this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertEnterInputDialog_ViewBinding(final CertEnterInputDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and castView then checks the
    // view's type. The description string names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_pwd_1, "field 'tvPwd1' and method 'onViewClicked'");
    target.tvPwd1 = Utils.castView(view, R.id.tv_pwd_1, "field 'tvPwd1'", TextView.class);
    viewPwd1 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on a box calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_2, "field 'tvPwd2' and method 'onViewClicked'");
    target.tvPwd2 = Utils.castView(view, R.id.tv_pwd_2, "field 'tvPwd2'", TextView.class);
    viewPwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_3, "field 'tvPwd3' and method 'onViewClicked'");
    target.tvPwd3 = Utils.castView(view, R.id.tv_pwd_3, "field 'tvPwd3'", TextView.class);
    viewPwd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_4, "field 'tvPwd4' and method 'onViewClicked'");
    target.tvPwd4 = Utils.castView(view, R.id.tv_pwd_4, "field 'tvPwd4'", TextView.class);
    viewPwd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_5, "field 'tvPwd5' and method 'onViewClicked'");
    target.tvPwd5 = Utils.castView(view, R.id.tv_pwd_5, "field 'tvPwd5'", TextView.class);
    viewPwd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_6, "field 'tvPwd6' and method 'onViewClicked'");
    target.tvPwd6 = Utils.castView(view, R.id.tv_pwd_6, "field 'tvPwd6'", TextView.class);
    viewPwd6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and description have no click handler, so unbind's listener cleanup has no entry for
    // them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertEnterInputDialog target = this.target;
    // Throws on a second call, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.tvPwd5 = null;
    target.tvPwd6 = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvDes = null;

    // Removing each listener drops the reference its inner listener holds to the dialog.
    viewPwd1.setOnClickListener(null);
    viewPwd1 = null;
    viewPwd2.setOnClickListener(null);
    viewPwd2 = null;
    viewPwd3.setOnClickListener(null);
    viewPwd3 = null;
    viewPwd4.setOnClickListener(null);
    viewPwd4 = null;
    viewPwd5.setOnClickListener(null);
    viewPwd5 = null;
    viewPwd6.setOnClickListener(null);
    viewPwd6 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
