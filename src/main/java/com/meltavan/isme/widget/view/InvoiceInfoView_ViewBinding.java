/*
 * Connects an InvoiceInfoView to the views in its layout. The constructor looks up seventeen views
 * by resource id, casts each to its declared type and stores it in the target's fields. It then
 * puts a debounced click listener on four more views, and each of these calls the target's
 * onViewClicked with the clicked view. unbind reverses this: it nulls the target's fields, removes
 * the four listeners and clears its own references, and it may run only once. The constructor must
 * run on the UI thread after the layout is inflated into source, and the target's fields are
 * usable only between construction and unbind.
 */
package com.meltavan.isme.widget.view;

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
import com.xw.repo.XEditText;

public class InvoiceInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private InvoiceInfoView target;

  /**
   * The four click views are kept here, not on the target, because the target has no field for
   * them and unbind still needs them to remove their listeners.
   */
  private View llPersonView;

  private View llCompanyView;

  private View ivDownView;

  private View ivUpView;

  @UiThread
  public InvoiceInfoView_ViewBinding(InvoiceInfoView target) {
    // With no separate source, the view itself is the root searched for ids, which fits a view
    // that inflates its own layout into itself.
    this(target, target);
  }

  @UiThread
  public InvoiceInfoView_ViewBinding(final InvoiceInfoView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is absent from source or the
    // view is not of the requested class, so a layout change breaks binding at once rather than
    // leaving a null field.
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", XEditText.class);
    target.etTaxCode = Utils.findRequiredViewAsType(source, R.id.et_tax_code, "field 'etTaxCode'", XEditText.class);
    target.llDownLayout = Utils.findRequiredViewAsType(source, R.id.ll_down_layout, "field 'llDownLayout'", LinearLayout.class);
    target.llPersonHide = Utils.findRequiredViewAsType(source, R.id.ll_person_hide, "field 'llPersonHide'", LinearLayout.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", XEditText.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", XEditText.class);
    target.etTaxPhone = Utils.findRequiredViewAsType(source, R.id.et_tax_phone, "field 'etTaxPhone'", XEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", XEditText.class);
    target.llHideLayout = Utils.findRequiredViewAsType(source, R.id.ll_hide_layout, "field 'llHideLayout'", LinearLayout.class);
    target.llUpLayout = Utils.findRequiredViewAsType(source, R.id.ll_up_layout, "field 'llUpLayout'", LinearLayout.class);
    target.tvInvoiceProject = Utils.findRequiredViewAsType(source, R.id.tv_invoice_project, "field 'tvInvoiceProject'", TextView.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", XEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", XEditText.class);
    // These click-only views are found without a cast since only setOnClickListener is needed; the
    // one local variable is reused for each.
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'onViewClicked'");
    llPersonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view through, so one handler on the target serves
        // all of them.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'onViewClicked'");
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClicked'");
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceInfoView target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the views; any later use of them
    // on the target fails with a NullPointerException.
    target.tvInvoiceType = null;
    target.ivPerson = null;
    target.ivCompany = null;
    target.etName = null;
    target.etTaxCode = null;
    target.llDownLayout = null;
    target.llPersonHide = null;
    target.etBank = null;
    target.etBankCode = null;
    target.etTaxPhone = null;
    target.etAddress = null;
    target.llHideLayout = null;
    target.llUpLayout = null;
    target.tvInvoiceProject = null;
    target.tvInvoiceAmount = null;
    target.etPhone = null;
    target.etEmail = null;

    // Listeners are removed before the references are dropped so the views no longer hold an
    // anonymous listener that captures the target.
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
  }
}
