/*
 * Binds SelectLocalFileActivity's back button, title and list views by id, looking them up in the
 * window's decor view by default. Back-button clicks go through a debouncing listener to the
 * activity's onClick. unbind clears those fields and the listener, and a missing view makes
 * binding fail.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectLocalFileActivity_ViewBinding implements Unbinder {
  private SelectLocalFileActivity target;

  private View backView;

  @UiThread
  public SelectLocalFileActivity_ViewBinding(SelectLocalFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocalFileActivity_ViewBinding(final SelectLocalFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocalFileActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
