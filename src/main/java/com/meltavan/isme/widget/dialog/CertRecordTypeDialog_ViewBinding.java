/*
 * Binds rv_content and ll_left of a CertRecordTypeDialog from a view tree and clears both fields
 * again on unbind. No click listeners are attached here, because the dialog wires its own.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CertRecordTypeDialog_ViewBinding implements Unbinder {
  private CertRecordTypeDialog dialog;

  @UiThread
  public CertRecordTypeDialog_ViewBinding(CertRecordTypeDialog target) {
    // Uses the dialog's decor view as the search root, so its content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertRecordTypeDialog_ViewBinding(CertRecordTypeDialog d, View source) {
    dialog = d;

    d.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    d.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertRecordTypeDialog d = dialog;
    // Throws on a second call, since dialog is set to null the first time.
    if (d == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;

    d.rvContent = null;
    d.llLeft = null;

  }
}
