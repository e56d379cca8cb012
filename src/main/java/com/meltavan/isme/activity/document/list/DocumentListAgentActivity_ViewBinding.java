/*
 * Connects the agent document list's views to fields of DocumentListAgentActivity and attaches a
 * click listener only to the back button, which calls the activity's OnClick. The constructor must
 * run before the activity uses its view fields. unbind may be called once; it nulls those fields
 * and removes the listener.
 */
package com.meltavan.isme.activity.document.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocumentListAgentActivity_ViewBinding implements Unbinder {
  private DocumentListAgentActivity target;

  /**
   * Held so unbind can remove the listener after the activity's ivBack field has been nulled.
   */
  private View ivBackView;

  @UiThread
  public DocumentListAgentActivity_ViewBinding(DocumentListAgentActivity target) {
    // Searches the window's decor view, so each bound id must be in the inflated layout or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentListAgentActivity_ViewBinding(final DocumentListAgentActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops a quick second tap, so OnClick is not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentListAgentActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etSearchKey = null;
    target.rvContent = null;
    target.srlContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
