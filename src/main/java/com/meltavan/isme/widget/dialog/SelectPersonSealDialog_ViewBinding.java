/*
 * Binds SelectPersonSealDialog's list, add-seal row and list container from a source view, routes
 * add-seal taps to onViewClicked, and undoes both in unbind. Only ll_add_seal gets a listener
 * here; row taps are handled by the adapter that the dialog wires up.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPersonSealDialog_ViewBinding implements Unbinder {
  private SelectPersonSealDialog target;

  private View viewLlAddSeal;

  @UiThread
  public SelectPersonSealDialog_ViewBinding(SelectPersonSealDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window's content must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonSealDialog_ViewBinding(final SelectPersonSealDialog target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The single lookup feeds both the field and the click listener, and the view is also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_add_seal, "field 'llAddSeal' and method 'onViewClicked'");
    target.llAddSeal = Utils.castView(view, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
    viewLlAddSeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSealDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.llAddSeal = null;
    target.rlContent = null;

    viewLlAddSeal.setOnClickListener(null);
    viewLlAddSeal = null;
  }
}
