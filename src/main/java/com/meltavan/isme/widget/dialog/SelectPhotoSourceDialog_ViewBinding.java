/*
 * Connects SelectPhotoSourceDialog's three rows to its onClick method and removes those links on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the dialog's
 * content must already be set. The two-argument form searches any root it is given. Each row gets
 * a ButterKnife DebouncingOnClickListener that passes the clicked view on, so onClick can switch
 * on its id. unbind clears the target and detaches all three listeners; a second unbind throws
 * IllegalStateException.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPhotoSourceDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that unbind has already run.
   */
  private SelectPhotoSourceDialog target;

  /**
   * The three row references are kept only so unbind can remove their click listeners.
   */
  private View albumView;

  private View takePhotoView;

  private View cancelView;

  @UiThread
  public SelectPhotoSourceDialog_ViewBinding(SelectPhotoSourceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoSourceDialog_ViewBinding(final SelectPhotoSourceDialog target,
                                             View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ll_album is missing from the searched view tree; the description
    // string only names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    albumView = view;
    // The anonymous listeners use the final constructor parameter, not the field, so clearing the
    // field alone would not stop them; unbind therefore removes them from the views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the check comes before any clearing, a repeated unbind fails at once and changes
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
