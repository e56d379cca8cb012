/*
 * Connects `DocumentCheckResultActivity`'s four view fields to their layout ids. Only the back
 * button gets a debouncing listener, which forwards to `target.onClick`, and its view is kept so
 * that listener can be removed. `unbind` nulls the fields, detaches that listener and throws if
 * called twice.
 */
package com.meltavan.isme.activity.document.check;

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

public class DocumentCheckResultActivity_ViewBinding implements Unbinder {
  private DocumentCheckResultActivity target;

  private View viewIvBack;

  @UiThread
  public DocumentCheckResultActivity_ViewBinding(DocumentCheckResultActivity target) {
    // Searches from the window's decor view, so every id in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentCheckResultActivity_ViewBinding(final DocumentCheckResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no `iv_back`.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentCheckResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCheckResult = null;
    target.rvContent = null;

    // Removing the listener drops its hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
