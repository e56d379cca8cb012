/*
 * Binds the contract signing layout to ContractSignActivity. It fills six fields: the document
 * info layout, the title, the pdf name, back-to-modify, the bridge web view and submit. It
 * attaches debounced listeners to four views, back-to-modify, submit, back and add seal, all
 * forwarding to onClick. Back-to-modify and submit are both fields and click targets, while back
 * and add seal are targets only. The four targets are kept so that unbind can detach them.
 */
package com.meltavan.isme.activity.document.operate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.meltavan.isme.R;

public class ContractSignActivity_ViewBinding implements Unbinder {
  private ContractSignActivity target;

  /**
   * These four references exist only so that unbind can reach the clickable views, including the
   * two with no activity field.
   */
  private View ivBackView;

  private View llAddSealView;

  private View tvBackModifyView;

  private View tvSubmitView;

  @UiThread
  public ContractSignActivity_ViewBinding(ContractSignActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractSignActivity_ViewBinding(final ContractSignActivity target, View source) {
    this.target = target;

    View view;
    // The view must be a LinearLayout. A different type or a missing id throws here.
    target.llDocumentInfo = Utils.findRequiredViewAsType(source, R.id.ll_document_info, "field 'llDocumentInfo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    // A single lookup serves both the field and the listener. The description string names both,
    // so a failure message points at each use.
    view = Utils.findRequiredView(source, R.id.tv_back_modify, "field 'tvBackModify' and method 'onClick'");
    target.tvBackModify = Utils.castView(view, R.id.tv_back_modify, "field 'tvBackModify'", TextView.class);
    tvBackModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The typed lookup requires the layout to declare a BridgeWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Debouncing drops a repeat tap that lands before the main thread's next pass, so one double
    // tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two ids get no activity field, so the activity can react to their clicks but cannot
    // reach them through this binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_seal, "method 'onClick'");
    llAddSealView = view;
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
    // The local copy keeps the activity reachable for the clearing below after the field is
    // nulled.
    ContractSignActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled. Activity code that touches them after unbind gets null.
    target.llDocumentInfo = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvBackModify = null;
    target.webView = null;
    target.tvSubmit = null;

    // The four stored views lose their listeners and are then released. This covers back and add
    // seal, which have no field.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAddSealView.setOnClickListener(null);
    llAddSealView = null;
    tvBackModifyView.setOnClickListener(null);
    tvBackModifyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
