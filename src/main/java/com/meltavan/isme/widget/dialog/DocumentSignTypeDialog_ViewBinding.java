/*
 * Binds the four sign-type rows of DocumentSignTypeDialog and sends each row's click to the
 * dialog's OnClick with the clicked view, so OnClick tells the rows apart by view id. The binder
 * keeps its own reference to each row. That lets unbind remove the listeners after the dialog's
 * fields have already been cleared. unbind may run once; a second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentSignTypeDialog_ViewBinding implements Unbinder {
  private DocumentSignTypeDialog target;

  private View llLackOrderSignView;

  private View llOrderSignView;

  private View llSingleSignView;

  private View llBatchSignView;

  @UiThread
  public DocumentSignTypeDialog_ViewBinding(DocumentSignTypeDialog target) {
    // The search root is the dialog window's decor view, so the window must already hold the
    // dialog's content when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSignTypeDialog_ViewBinding(final DocumentSignTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // LinearLayout. The same view object goes into the dialog field and the binder field, and it
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_lack_order_sign, "field 'llLackOrderSign' and method 'OnClick'");
    target.llLackOrderSign = Utils.castView(view, R.id.ll_lack_order_sign, "field 'llLackOrderSign'", LinearLayout.class);
    llLackOrderSignView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_sign, "field 'llOrderSign' and method 'OnClick'");
    target.llOrderSign = Utils.castView(view, R.id.ll_order_sign, "field 'llOrderSign'", LinearLayout.class);
    llOrderSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_sign, "field 'llSingleSign' and method 'OnClick'");
    target.llSingleSign = Utils.castView(view, R.id.ll_single_sign, "field 'llSingleSign'", LinearLayout.class);
    llSingleSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_batch_sign, "field 'llBatchSign' and method 'OnClick'");
    target.llBatchSign = Utils.castView(view, R.id.ll_batch_sign, "field 'llBatchSign'", LinearLayout.class);
    llBatchSignView = view;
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
    DocumentSignTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLackOrderSign = null;
    target.llOrderSign = null;
    target.llSingleSign = null;
    target.llBatchSign = null;

    // Listeners are removed through the binder's own references, because the dialog's fields were
    // set to null just above.
    llLackOrderSignView.setOnClickListener(null);
    llLackOrderSignView = null;
    llOrderSignView.setOnClickListener(null);
    llOrderSignView = null;
    llSingleSignView.setOnClickListener(null);
    llSingleSignView = null;
    llBatchSignView.setOnClickListener(null);
    llBatchSignView = null;
  }
}
