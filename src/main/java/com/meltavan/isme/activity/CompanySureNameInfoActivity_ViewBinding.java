/*
 * Connects CompanySureNameInfoActivity to its layout: the constructor looks up each view id under
 * a root view, casts it to the field's type and assigns it, and wires five clickable views to the
 * activity's single onClick. Views that take clicks are also kept in private fields so that unbind
 * can strip their listeners. unbind may run once; afterwards the activity's view fields are null
 * and the binding no longer refers to it.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameInfoActivity_ViewBinding implements Unbinder {
  private CompanySureNameInfoActivity target;

  /**
   * Private references to the clickable views, held only for unbind.
   */
  private View ivBackView;

  private View llUploadLicenseView;

  private View tvUploadAgainView;

  private View llSelectBankView;

  private View tvNextView;

  @UiThread
  public CompanySureNameInfoActivity_ViewBinding(CompanySureNameInfoActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameInfoActivity_ViewBinding(final CompanySureNameInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once, with a message built from this description, if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView fails likewise if the view is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap that arrives before an earlier click has been handled,
    // so a quick double tap runs onClick once; onClick receives the clicked view to tell the five
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are assigned without a private reference, since unbind only nulls their
    // fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_license, "field 'llUploadLicense' and method 'onClick'");
    target.llUploadLicense = Utils.castView(view, R.id.ll_upload_license, "field 'llUploadLicense'", LinearLayout.class);
    llUploadLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_again, "field 'tvUploadAgain' and method 'onClick'");
    target.tvUploadAgain = Utils.castView(view, R.id.tv_upload_again, "field 'tvUploadAgain'", TextView.class);
    tvUploadAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.et_credit_code, "field 'etCreditCode'", EditText.class);
    target.etLawMan = Utils.findRequiredViewAsType(source, R.id.et_law_man, "field 'etLawMan'", EditText.class);
    target.etPublicAccount = Utils.findRequiredViewAsType(source, R.id.et_public_account, "field 'etPublicAccount'", EditText.class);
    target.etBranchBank = Utils.findRequiredViewAsType(source, R.id.et_branch_bank, "field 'etBranchBank'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.etBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'etBankAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view takes clicks but has no activity field, so only the private reference is stored.
    view = Utils.findRequiredView(source, R.id.ll_select_bank, "method 'onClick'");
    llSelectBankView = view;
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
    CompanySureNameInfoActivity target = this.target;
    // A second call fails here instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding stops holding the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivLicense = null;
    target.rlMain = null;
    target.llUploadLicense = null;
    target.llImg = null;
    target.tvUploadAgain = null;
    target.etCompanyName = null;
    target.etCreditCode = null;
    target.etLawMan = null;
    target.etPublicAccount = null;
    target.etBranchBank = null;
    target.tvBankName = null;
    target.etBankAddress = null;
    target.tvNext = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llUploadLicenseView.setOnClickListener(null);
    llUploadLicenseView = null;
    tvUploadAgainView.setOnClickListener(null);
    tvUploadAgainView = null;
    llSelectBankView.setOnClickListener(null);
    llSelectBankView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
