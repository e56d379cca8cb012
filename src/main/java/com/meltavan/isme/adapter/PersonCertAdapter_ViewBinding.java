/*
 * Connects PersonCertAdapter's nine view fields to the views inside a row's root view and
 * disconnects them again. The constructor looks up each id with a required lookup cast to TextView
 * or LinearLayout; unbind clears the stored target first, then nulls every field, and a second
 * unbind throws IllegalStateException because the target is already gone.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonCertAdapter_ViewBinding implements Unbinder {
  private PersonCertAdapter target;

  @UiThread
  public PersonCertAdapter_ViewBinding(PersonCertAdapter target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or the view has another type, and
    // the description string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvIndate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvIndate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
    target.tvTitleCertType = Utils.findRequiredViewAsType(source, R.id.tv_title_cert_type, "field 'tvTitleCertType'", TextView.class);
    target.llCertTitle = Utils.findRequiredViewAsType(source, R.id.ll_cert_title, "field 'llCertTitle'", LinearLayout.class);
    target.llCertContent = Utils.findRequiredViewAsType(source, R.id.ll_cert_content, "field 'llCertContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCertAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.tvName = null;
    target.tvIdCard = null;
    target.tvIndate = null;
    target.tvCertNum = null;
    target.tvCertType = null;
    target.tvCreateCompany = null;
    target.tvTitleCertType = null;
    target.llCertTitle = null;
    target.llCertContent = null;
  }
}
