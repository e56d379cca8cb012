package com.meltavan.isme.activity.visitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseListActivity_ViewBinding;

public class NotificationNoteActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Kept apart from the base binding's own reference; unbind nulls it and uses it to detect a
   * second call.
   */
  private NotificationNoteActivity target4;

  /**
   * The tab rows are not fields of the activity, so they are kept only here, to take their
   * listeners off in unbind.
   */
  private View allView;

  private View todoView;

  private View doneView;

  @UiThread
  public NotificationNoteActivity_ViewBinding(NotificationNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationNoteActivity_ViewBinding(final NotificationNoteActivity target, View source) {
    // The base class binds and checks its own views before this class binds its own.
    super(target, source);

    target4 = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'tvTodo'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    // The underline views are stored as plain View, so no cast is needed.
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    target.viewTodo = Utils.findRequiredView(source, R.id.view_todo, "field 'viewTodo'");
    target.viewDone = Utils.findRequiredView(source, R.id.view_done, "field 'viewDone'");
    // The message names only the method, because the row is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_todo, "method 'onClick'");
    todoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationNoteActivity target4 = this.target4;
    // A second unbind throws here, before any field or the base binding is touched.
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.tvTitle = null;
    target4.etKeyword = null;
    target4.rvContent = null;
    target4.tvAll = null;
    target4.tvTodo = null;
    target4.tvDone = null;
    target4.viewAll = null;
    target4.viewTodo = null;
    target4.viewDone = null;

    allView.setOnClickListener(null);
    allView = null;
    todoView.setOnClickListener(null);
    todoView = null;
    doneView.setOnClickListener(null);
    doneView = null;

    // Called last, so the base binding clears its views after this class has released its own.
    super.unbind();
  }
}
