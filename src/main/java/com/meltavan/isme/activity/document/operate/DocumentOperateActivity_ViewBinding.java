/*
 * Binds the document operation layout to DocumentOperateActivity. It fills thirteen fields, seven
 * of which are also debounced click targets: back, detail, add seal, add date, refuse, submit and
 * revoke, each forwarding to onClick. The others (title, pdf name, web view, wait-sign count, hint
 * and operate layouts) are display-only. The seven clickable views are kept separately so that
 * unbind can remove their listeners after clearing the fields.
 */
package com.meltavan.isme.activity.document.operate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.meltavan.isme.R;

public class DocumentOperateActivity_ViewBinding implements Unbinder {
  private DocumentOperateActivity target;

  /**
   * One reference per click target, used only when unbinding.
   */
  private View ivBackView;

  private View llDetailView;

  private View tvSubmitView;

  private View llAddDateView;

  private View llAddSealView;

  private View tvRefuseView;

  private View tvRevokeView;

  @UiThread
  public DocumentOperateActivity_ViewBinding(DocumentOperateActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateActivity_ViewBinding(final DocumentOperateActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is cast to ImageView here, so the layout must declare that type or construction
    // throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener in this class forwards the same view to onClick, so the activity tells the
    // seven targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The detail row is a LinearLayout that is both clickable and stored, so the activity can show
    // or hide it.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onClick'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to llOperate get no listener. They are still required, so the layout
    // must contain them even if the activity keeps them hidden.
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    // The wait-sign count must be a TextView, because the typed lookup checks the class.
    target.tvWaitSignCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_sign_count, "field 'tvWaitSignCount'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    // The add-seal and add-date rows are stored as LinearLayouts, and clicks anywhere in each row
    // reach onClick.
    view = Utils.findRequiredView(source, R.id.ll_add_seal, "field 'llAddSeal' and method 'onClick'");
    target.llAddSeal = Utils.castView(view, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
    llAddSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_date, "field 'llAddDate' and method 'onClick'");
    target.llAddDate = Utils.castView(view, R.id.ll_add_date, "field 'llAddDate'", LinearLayout.class);
    llAddDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Refuse, submit and revoke follow the same pattern as the rows above: one lookup, a cast to
    // TextView, and a stored view for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onClick'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Debouncing drops a repeat tap that lands before the main thread's next pass, so a double tap
    // on revoke reaches onClick once.
    view = Utils.findRequiredView(source, R.id.tv_revoke, "field 'tvRevoke' and method 'onClick'");
    target.tvRevoke = Utils.castView(view, R.id.tv_revoke, "field 'tvRevoke'", TextView.class);
    tvRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Meant to be called once, after the activity no longer needs its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled. Activity code running after unbind would find them null.
    target.ivBack = null;
    target.tvTitle = null;
    target.llDetail = null;
    target.tvPdfName = null;
    target.webView = null;
    target.tvWaitSignCount = null;
    target.llHint = null;
    target.llOperate = null;
    target.llAddSeal = null;
    target.llAddDate = null;
    target.tvRefuse = null;
    target.tvSubmit = null;
    target.tvRevoke = null;

    // Each of the seven stored views loses its listener, which drops the anonymous class's
    // reference to the activity, and is then released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llAddDateView.setOnClickListener(null);
    llAddDateView = null;
    llAddSealView.setOnClickListener(null);
    llAddSealView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvRevokeView.setOnClickListener(null);
    tvRevokeView = null;
  }
}
