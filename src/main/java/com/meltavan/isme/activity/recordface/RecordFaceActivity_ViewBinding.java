/*
 * Connects RecordFaceActivity's annotated view fields to the layout's views and routes back-button
 * clicks to its OnClick method; unbind undoes both.
 */
package com.meltavan.isme.activity.recordface;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basicsui.view.CameraMaskView;
import com.meltavan.isme.R;

public class RecordFaceActivity_ViewBinding implements Unbinder {
  private RecordFaceActivity target;

  private View viewBack;

  @UiThread
  public RecordFaceActivity_ViewBinding(RecordFaceActivity target) {
    // Binding through the activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordFaceActivity_ViewBinding(final RecordFaceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.texture = Utils.findRequiredViewAsType(source, R.id.texture, "field 'texture'", TextureView.class);
    target.cmv = Utils.findRequiredViewAsType(source, R.id.cmv, "field 'cmv'", CameraMaskView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to OnClick.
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
    RecordFaceActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRecordTime = null;
    target.texture = null;
    target.cmv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
