/*
 * Attaches and detaches the three text view fields of ScanCodeDocBatchAdapter. The constructor
 * finds tv_pdf_name, tv_laugh_man and tv_signatory in the row as required TextViews; unbind clears
 * the target reference before nulling the fields, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeDocBatchAdapter_ViewBinding implements Unbinder {
  private ScanCodeDocBatchAdapter target;

  @UiThread
  public ScanCodeDocBatchAdapter_ViewBinding(ScanCodeDocBatchAdapter target, View source) {
    this.target = target;

    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvLaughMan = Utils.findRequiredViewAsType(source, R.id.tv_laugh_man, "field 'tvLaughMan'", TextView.class);
    target.tvSignatory = Utils.findRequiredViewAsType(source, R.id.tv_signatory, "field 'tvSignatory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeDocBatchAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPdfName = null;
    target.tvLaughMan = null;
    target.tvSignatory = null;
  }
}
