/*
 * Binds the sealer operation layout to DocumentOperateSealerActivity. It fills seven fields and
 * attaches debounced listeners to four views, back, detail, submit and refuse, each forwarding to
 * onClick. Refuse is a click target with no field, so the activity reacts to its taps but cannot
 * reach the view through this binding. The four clickable views are kept so that unbind can remove
 * their listeners.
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

public class DocumentOperateSealerActivity_ViewBinding implements Unbinder {
  private DocumentOperateSealerActivity target;

  /**
   * These four references exist only for unbinding. tvRefuseView is the one place the refuse view
   * is held.
   */
  private View ivBackView;

  private View tvRefuseView;

  private View tvSubmitView;

  private View llDetailView;

  @UiThread
  public DocumentOperateSealerActivity_ViewBinding(DocumentOperateSealerActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateSealerActivity_ViewBinding(final DocumentOperateSealerActivity target, View source) {
    this.target = target;

    View view;
    // iv_back must be an ImageView in this layout, or the cast throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All four listeners pass the tapped view to the same onClick, so the activity separates the
      // actions by view id.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    // The detail row is a LinearLayout stored as a field and also listened to, so it can be
    // toggled and tapped.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onClick'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view must be declared as a BridgeWebView. It gets no listener here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    // Submit is both a field and a target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The operate layout is display-only but required, so the layout must contain it.
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    // refuse is looked up untyped because nothing is cast or assigned to the activity.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Meant to be called once, when the activity no longer needs its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateSealerActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven bound fields are cleared. The refuse view is released below through its
    // stored reference.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.llDetail = null;
    target.webView = null;
    target.tvSubmit = null;
    target.llOperate = null;

    // Each stored view loses its listener and is then dropped, so the binding keeps no reference
    // to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
  }
}
