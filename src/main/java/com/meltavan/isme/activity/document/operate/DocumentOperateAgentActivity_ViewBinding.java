/*
 * Binds the agent operation layout to DocumentOperateAgentActivity. It fills thirteen fields and
 * attaches debounced listeners to seven of them: back, detail, add seal, add date, refuse, revoke
 * seal and submit, all forwarding to onClick. The title, web view, pdf name, operate layout, hint
 * and wait-sign count are looked up only. The clickable views are kept separately, so unbind can
 * detach listeners after clearing the fields. Any missing or mistyped id makes construction throw.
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

public class DocumentOperateAgentActivity_ViewBinding implements Unbinder {
  private DocumentOperateAgentActivity target;

  /**
   * Seven references, one per click target, kept only for unbinding.
   */
  private View ivBackView;

  private View tvRefuseView;

  private View tvSubmitView;

  private View llAddSealView;

  private View llAddDateView;

  private View tvRevokeSealView;

  private View llDetailView;

  @UiThread
  public DocumentOperateAgentActivity_ViewBinding(DocumentOperateAgentActivity target) {
    // Looks up views under the window's decor view, so the activity must have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateAgentActivity_ViewBinding(final DocumentOperateAgentActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is stored as an ImageView, so the layout must declare that type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Every target forwards the tapped view to the same onClick, so the activity separates the
      // actions by view id.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and web view get no listener. The web view must be a BridgeWebView for the typed
    // lookup to pass.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    // The detail row is a stored, clickable LinearLayout, so the activity can both toggle it and
    // react to taps anywhere in it.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onClick'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pdf name and operate layout are display-only, but they are required, so the layout must
    // contain them.
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    // The add-seal and add-date rows are LinearLayouts. A tap on any child without its own
    // listener reaches this row.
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
    // Refuse, revoke seal and submit are TextViews stored both as fields and as targets.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onClick'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout uses tv_revoke_seal. The non-agent binding uses tv_revoke, so each activity's
    // onClick must check its own id.
    view = Utils.findRequiredView(source, R.id.tv_revoke_seal, "field 'tvRevokeSeal' and method 'onClick'");
    target.tvRevokeSeal = Utils.castView(view, R.id.tv_revoke_seal, "field 'tvRevokeSeal'", TextView.class);
    tvRevokeSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Debouncing drops a repeat tap that lands before the main thread's next pass, so a double tap
    // on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are looked up last but are just as required. A layout without them throws at the
    // end of construction.
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvWaitSignCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_sign_count, "field 'tvWaitSignCount'", TextView.class);
  }

  /**
   * Meant to be called once, after the activity is done with its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateAgentActivity target = this.target;
    // Because target is nulled immediately after this check, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled. Activity code that runs after unbind sees null views.
    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.llDetail = null;
    target.tvPdfName = null;
    target.llOperate = null;
    target.llAddSeal = null;
    target.llAddDate = null;
    target.tvRefuse = null;
    target.tvRevokeSeal = null;
    target.tvSubmit = null;
    target.llHint = null;
    target.tvWaitSignCount = null;

    // Each clickable view loses its listener, which drops the anonymous class's hold on the
    // activity, and is then released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llAddSealView.setOnClickListener(null);
    llAddSealView = null;
    llAddDateView.setOnClickListener(null);
    llAddDateView = null;
    tvRevokeSealView.setOnClickListener(null);
    tvRevokeSealView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
  }
}
