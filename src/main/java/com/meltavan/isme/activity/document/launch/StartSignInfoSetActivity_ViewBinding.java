/*
 * Connects StartSignInfoSetActivity to its layout with three kinds of binding. Views the activity
 * only reads or updates are cast into its fields. Views it both updates and reacts to are cast
 * into a field and also given a click listener. Container rows that only react to taps get a
 * listener alone. Every listener calls the one onClick method, so that method has to tell the ten
 * views apart by id. unbind clears the fifteen fields and then the ten listeners.
 */
package com.meltavan.isme.activity.document.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class StartSignInfoSetActivity_ViewBinding implements Unbinder {
  private StartSignInfoSetActivity target;

  /**
   * Each clickable view is kept in its own field here, apart from the activity's fields, because
   * the container rows have no activity field through which unbind could reach them.
   */
  private View ivBackView;

  private View tvPdfNameView;

  private View ivPreviewView;

  private View tvSelectDocumentView;

  private View llPersonCertTypeView;

  private View llEndTimeView;

  private View llSignTypeView;

  private View llAddPersonSignerView;

  private View llAddCompanySignerView;

  private View tvStartView;

  @UiThread
  public StartSignInfoSetActivity_ViewBinding(StartSignInfoSetActivity target) {
    // Lookups start from the window's decor view, so the layout has to be in place. A required
    // view that is absent, or of another type, throws with the quoted field or method description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignInfoSetActivity_ViewBinding(final StartSignInfoSetActivity target, View source) {
    this.target = target;

    View view;
    // ivBack is both a field and a click target, so it is found once, and that same view is cast
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap that lands before the re-enable posted by the previous
    // tap has run, so rapid repeat taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'tvSignType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pdf_name, "field 'tvPdfName' and method 'onClick'");
    target.tvPdfName = Utils.castView(view, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    tvPdfNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onClick'");
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field as well, so the activity holds the same TextView that receives the click.
    view = Utils.findRequiredView(source, R.id.tv_select_document, "field 'tvSelectDocument' and method 'onClick'");
    target.tvSelectDocument = Utils.castView(view, R.id.tv_select_document, "field 'tvSelectDocument'", TextView.class);
    tvSelectDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPersonCertType = Utils.findRequiredViewAsType(source, R.id.tv_person_cert_type, "field 'tvPersonCertType'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSignatoryCount = Utils.findRequiredViewAsType(source, R.id.tv_signatory_count, "field 'tvSignatoryCount'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // etNotice and the role hint views are field-only; no click listener is set for them here.
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etNotice'", EditText.class);
    target.llRoleAHint = Utils.findRequiredViewAsType(source, R.id.ll_role_a_hint, "field 'llRoleAHint'", LinearLayout.class);
    target.llRoleBHint = Utils.findRequiredViewAsType(source, R.id.ll_role_b_hint, "field 'llRoleBHint'", LinearLayout.class);
    target.tvRoleBCount = Utils.findRequiredViewAsType(source, R.id.tv_role_b_count, "field 'tvRoleBCount'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The remaining rows are click-only. The activity has no field for them, so their only
    // reference is kept here.
    view = Utils.findRequiredView(source, R.id.ll_person_cert_type, "method 'onClick'");
    llPersonCertTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_type, "method 'onClick'");
    llSignTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_person_signer, "method 'onClick'");
    llAddPersonSignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_company_signer, "method 'onClick'");
    llAddCompanySignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_start is the last lookup; if it is missing, the exception comes after every earlier field
    // and listener has already been set.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    tvStartView = view;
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
    StartSignInfoSetActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of clearing the
    // activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSignType = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.ivPreview = null;
    target.tvSelectDocument = null;
    target.tvPersonCertType = null;
    target.tvEndTime = null;
    target.tvSignatoryCount = null;
    target.rvContent = null;
    target.etNotice = null;
    target.llRoleAHint = null;
    target.llRoleBHint = null;
    target.tvRoleBCount = null;
    target.llBottom = null;

    // Listeners are removed from the views before the references are dropped. The anonymous
    // listeners hold the activity, so a view kept alive elsewhere would otherwise keep the
    // activity alive too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPdfNameView.setOnClickListener(null);
    tvPdfNameView = null;
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    tvSelectDocumentView.setOnClickListener(null);
    tvSelectDocumentView = null;
    llPersonCertTypeView.setOnClickListener(null);
    llPersonCertTypeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    llSignTypeView.setOnClickListener(null);
    llSignTypeView = null;
    llAddPersonSignerView.setOnClickListener(null);
    llAddPersonSignerView = null;
    llAddCompanySignerView.setOnClickListener(null);
    llAddCompanySignerView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
