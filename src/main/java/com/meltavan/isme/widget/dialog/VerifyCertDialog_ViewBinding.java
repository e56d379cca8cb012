/*
 * Binds VerifyCertDialog's tvName, tvIdCard, ivCertType and llVerifyCert fields and sends taps on
 * the verify row to onViewClicked. Each lookup fails if its id is missing or has the wrong view
 * type. The constructor writes the fields straight onto the dialog. unbind nulls them, detaches
 * the row's listener and may run only once.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class VerifyCertDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks bindings as cleared.
   */
  private VerifyCertDialog target;

  /**
   * Kept only so unbind can remove the row's click listener after the dialog's fields are cleared.
   */
  private View certView;

  @UiThread
  public VerifyCertDialog_ViewBinding(VerifyCertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCertDialog_ViewBinding(final VerifyCertDialog target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.ivCertType = Utils.findRequiredViewAsType(source, R.id.iv_cert_type, "field 'ivCertType'", ImageView.class);
    View view;
    // ll_verify_cert is both the llVerifyCert field and the click target, so it is looked up once
    // and reused.
    view = Utils.findRequiredView(source, R.id.ll_verify_cert, "field 'llVerifyCert' and method 'onViewClicked'");
    target.llVerifyCert = Utils.castView(view, R.id.ll_verify_cert, "field 'llVerifyCert'", LinearLayout.class);
    certView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the dialog reachable for nulling its four fields after this.target is
    // cleared.
    VerifyCertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdCard = null;
    target.ivCertType = null;
    target.llVerifyCert = null;

    certView.setOnClickListener(null);
    certView = null;
  }
}
