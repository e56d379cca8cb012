/*
 * Connects a NoticeShowActivity to its layout: the constructor looks up the title, time and
 * content text views and the close view under a root view, stores the three text views in the
 * activity's fields, and routes close clicks through a debouncing listener to the activity's
 * onClick. unbind reverses this and may run only once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class NoticeShowActivity_ViewBinding implements Unbinder {
    private NoticeShowActivity target;

    private View closeView;

    @UiThread
    public NoticeShowActivity_ViewBinding(NoticeShowActivity target) {
        // With only the activity given, the search root is the window's decor view, so lookups see
        // whatever content the window holds at this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeShowActivity_ViewBinding(final NoticeShowActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        closeView = view;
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
        NoticeShowActivity target = this.target;
        // The target is cleared before anything else, so a second unbind finds null and throws
        // instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
