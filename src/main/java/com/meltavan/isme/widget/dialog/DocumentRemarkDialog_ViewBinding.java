/*
 * Connects a DocumentRemarkDialog to its hint and remark views, and sends taps on the close icon
 * to onViewClicked. The close view is not stored on the dialog; it is kept here only so that
 * unbind can remove its listener. unbind runs once, clearing the three view fields and that
 * listener.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentRemarkDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private DocumentRemarkDialog target;

  private View closeView;

  @UiThread
  public DocumentRemarkDialog_ViewBinding(DocumentRemarkDialog target) {
    // The decor view is the search root, so the dialog's layout must already be set on its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentRemarkDialog_ViewBinding(final DocumentRemarkDialog target, View source) {
    this.target = target;

    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llEmptyHint = Utils.findRequiredViewAsType(source, R.id.ll_empty_hint, "field 'llEmptyHint'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // Debounced, so repeated quick taps on the close icon call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentRemarkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyHint = null;
    target.tvRemark = null;
    target.llEmptyHint = null;

    // Removing the listener releases the reference to the dialog that the anonymous listener held.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
