/*
 * Binds the cancellation-signing screen. The title, document-name label and bridge web view are
 * stored on the activity, and back, cancel and submit taps are routed to its onViewClicked method
 * through debouncing listeners. unbind clears the fields and listeners and throws on a second
 * call.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class SignLogOffDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; it doubles as the guard against unbinding twice.
   */
  private SignLogOffDocumentActivity activity;

  private View ivBackView;

  private View tvCancelView;

  private View tvSubmitView;

  @UiThread
  public SignLogOffDocumentActivity_ViewBinding(SignLogOffDocumentActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignLogOffDocumentActivity_ViewBinding(final SignLogOffDocumentActivity activity,
      View source) {
    this.activity = activity;

    View view;
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    // The web view must be the bridge type, because the activity registers JS bridge handlers on
    // it.
    activity.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Only the three clickable views are kept, so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignLogOffDocumentActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later call fails at the guard above.
    this.activity = null;

    activity.tvTitle = null;
    activity.tvPdfName = null;
    activity.webView = null;

    // Removing the listeners drops their reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
