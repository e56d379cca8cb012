/*
 * Binds the notification detail screen's title text, back image and bridge web view into the
 * activity's public fields, looking each one up by id in a source view. Back-image clicks go to
 * the activity's onClick through a listener that suppresses rapid repeated clicks. The
 * one-argument constructor uses the activity window's decor view as that source. unbind clears the
 * fields and the click listener, and it may only be called once.
 */
package com.meltavan.isme.activity.visitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NotificationNoteDetailActivity_ViewBinding implements Unbinder {
  private NotificationNoteDetailActivity target;

  private View viewIvBack;

  @UiThread
  public NotificationNoteDetailActivity_ViewBinding(NotificationNoteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationNoteDetailActivity_ViewBinding(final NotificationNoteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationNoteDetailActivity target = this.target;
    // A second unbind call finds target already null and throws, so the bindings are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.webView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
