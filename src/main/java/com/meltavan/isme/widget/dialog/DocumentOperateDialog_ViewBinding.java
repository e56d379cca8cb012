/*
 * Connects a DocumentOperateDialog to its title, marker and reason views, and sends taps on the
 * cancel and submit views to the dialog's OnClick. The two clickable views are not stored on the
 * dialog; this binder keeps them only so that unbind can remove their listeners. unbind releases
 * everything once and throws on a second call.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentOperateDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what the guard in unbind checks.
   */
  private DocumentOperateDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public DocumentOperateDialog_ViewBinding(DocumentOperateDialog target) {
    // Searches the window's decor view, so the layout must be in place or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateDialog_ViewBinding(final DocumentOperateDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRedCircle = Utils.findRequiredViewAsType(source, R.id.iv_red_circle, "field 'ivRedCircle'", ImageView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // Found only to attach a listener; the description names the method so that a missing id
    // reports what needed it.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    submitView = view1;
    // The submit tap is also debounced, so a fast double tap gives one onSubmit call.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure later in unbind still leaves the binding marked as
    // released.
    this.target = null;

    target.tvTitle = null;
    target.ivRedCircle = null;
    target.etReason = null;

    // Removing these listeners releases the dialog reference captured by each anonymous listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
