/*
 * Attaches and detaches the five certificate-row views that CompanyCertAdapter writes into. The
 * constructor looks up each view by its ID and stores it in the target's matching public field.
 * unbind later clears every one of those fields and forgets the target. Any second unbind is
 * refused.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyCertAdapter_ViewBinding implements Unbinder {
  private CompanyCertAdapter target;

  @UiThread
  public CompanyCertAdapter_ViewBinding(CompanyCertAdapter target, View source) {
    this.target = target;

    // Every lookup must succeed, or construction fails, so the row layout has to contain all five
    // IDs with TextView types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvIndate = Utils.findRequiredViewAsType(source, R.id.tv_indate, "field 'tvIndate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyCertAdapter target = this.target;
    // Guards against unbinding twice. Once the target is cleared, a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the adapter drop its references to the row views.
    target.tvName = null;
    target.tvIdCard = null;
    target.tvIndate = null;
    target.tvCertNum = null;
    target.tvCreateCompany = null;
  }
}
