/*
 * Connects StartSignPositionSetActivity to its layout. A BridgeWebView, the list, the document
 * name, the bottom bar, the names text, the back button and the title go into the activity's
 * fields. The back button and the add-date, add-seal and start buttons send clicks to the
 * activity's OnClick method, spelled with a capital O. unbind releases the seven fields and the
 * four listeners.
 */
package com.meltavan.isme.activity.document.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.meltavan.isme.R;

public class StartSignPositionSetActivity_ViewBinding implements Unbinder {
  private StartSignPositionSetActivity target;

  /**
   * Only views with a listener are held here, because unbind needs them to remove the listeners.
   */
  private View ivBackView;

  private View llAddDateView;

  private View llAddSealView;

  private View tvStartView;

  @UiThread
  public StartSignPositionSetActivity_ViewBinding(StartSignPositionSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignPositionSetActivity_ViewBinding(final StartSignPositionSetActivity target, View source) {
    this.target = target;

    View view;
    // The web view must be a BridgeWebView in the layout; a plain WebView fails the typed lookup
    // and throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    // The back button is looked up once, cast into ivBack and given the listener, so the field and
    // the click target are the same view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener calls OnClick on the captured activity; a second tap before the debounce is
    // re-enabled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_date, "method 'OnClick'");
    llAddDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_seal, "method 'OnClick'");
    llAddSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'OnClick'");
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSignPositionSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.webView = null;
    target.rvContent = null;
    target.tvPdfName = null;
    target.llBottom = null;
    target.tvNames = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAddDateView.setOnClickListener(null);
    llAddDateView = null;
    llAddSealView.setOnClickListener(null);
    llAddSealView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
