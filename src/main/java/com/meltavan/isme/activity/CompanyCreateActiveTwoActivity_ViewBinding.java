/*
 * Connects the views of the activity's layout to its fields and its click handling, and later
 * undoes that. The two-argument constructor looks up each required view by id under a root view
 * and stores most of them in fields of the activity. For fourteen of them it installs a debouncing
 * listener that forwards every click to the activity's single onClick(View), which must tell them
 * apart by id. The same fourteen views are kept in this object's own fields so that unbind() can
 * detach their listeners. unbind() nulls both sides and may run only once per binding.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyCreateActiveTwoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind(), and that null is how a second
     * unbind() call is detected.
     */
    private CompanyCreateActiveTwoActivity target;

    /**
     * Clickable views are kept here separately from the activity's fields. The start and end time
     * rows have no activity field at all, and every listener must be reachable in unbind().
     */
    private View ivBackView;
    private View etStartTimeView;
    private View llStartTimeView;
    private View etEndTimeView;
    private View llEndTimeView;
    private View ivSetPeopleView;
    private View llAddPeopleView;
    private View ivSmsRemindView;
    private View ivYourDwView;
    private View ivYourZwView;
    private View ivYourBzView;
    private View tvStaticCodeView;
    private View tvDynamicCodeView;
    private View tvCreateView;

    @UiThread
    public CompanyCreateActiveTwoActivity_ViewBinding(CompanyCreateActiveTwoActivity target) {
        // Uses the window's decor view as the search root. The activity's content view must
        // therefore already be set before this constructor runs, or each required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs the lookups in a fixed order. The first id that is not found under source, or that is
     * found with a different view type, throws an IllegalStateException naming the field, and any
     * bindings made before it stay on the activity.
     */
    @UiThread
    public CompanyCreateActiveTwoActivity_ViewBinding(final CompanyCreateActiveTwoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used where a view serves both a field and a
        // listener, so one lookup feeds both. The text passed in appears only in the failure
        // message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops any further click until its posted re-enable runs on the
        // main thread, so a quick double tap reaches onClick once. This anonymous listener
        // captures target, which is why unbind() must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field-only views use findRequiredViewAsType, which finds and casts in one step and
        // attaches no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onClick'");
        target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
        etStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This row is bound for clicks only. The activity has no field for it, so the view is
        // remembered only in llStartTimeView; the end time row below works the same way.
        view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
        llStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
        target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
        etEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
        llEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_people, "field 'ivSetPeople' and method 'onClick'");
        target.ivSetPeople = Utils.castView(view, R.id.iv_set_people, "field 'ivSetPeople'", ImageView.class);
        ivSetPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onClick'");
        target.llAddPeople = Utils.castView(view, R.id.ll_add_people, "field 'llAddPeople'", LinearLayout.class);
        llAddPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sms_remind, "field 'ivSmsRemind' and method 'onClick'");
        target.ivSmsRemind = Utils.castView(view, R.id.iv_sms_remind, "field 'ivSmsRemind'", ImageView.class);
        ivSmsRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three inputs are bound as fields only, so no click on them reaches onClick.
        target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
        target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_your_dw, "field 'ivYourDw' and method 'onClick'");
        target.ivYourDw = Utils.castView(view, R.id.iv_your_dw, "field 'ivYourDw'", ImageView.class);
        ivYourDwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_your_zw, "field 'ivYourZw' and method 'onClick'");
        target.ivYourZw = Utils.castView(view, R.id.iv_your_zw, "field 'ivYourZw'", ImageView.class);
        ivYourZwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_your_bz, "field 'ivYourBz' and method 'onClick'");
        target.ivYourBz = Utils.castView(view, R.id.iv_your_bz, "field 'ivYourBz'", ImageView.class);
        ivYourBzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_static_code, "field 'tvStaticCode' and method 'onClick'");
        target.tvStaticCode = Utils.castView(view, R.id.tv_static_code, "field 'tvStaticCode'", TextView.class);
        tvStaticCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dynamic_code, "field 'tvDynamicCode' and method 'onClick'");
        target.tvDynamicCode = Utils.castView(view, R.id.tv_dynamic_code, "field 'tvDynamicCode'", TextView.class);
        tvDynamicCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        tvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llSetPeople is bound last and gets no listener. unbind() nulls its field but has no
        // listener of its own to remove for it.
        target.llSetPeople = Utils.findRequiredViewAsType(source, R.id.ll_set_people, "field 'llSetPeople'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyCreateActiveTwoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference first marks this binding as used up; the check above tests exactly
        // this on the next call.
        this.target = null;

        // Dropping the activity's eighteen view references lets the old view tree be collected
        // even if the activity object outlives it.
        target.ivBack = null;
        target.tvTitle = null;
        target.etStartTime = null;
        target.etEndTime = null;
        target.ivSetPeople = null;
        target.rvPeople = null;
        target.llAddPeople = null;
        target.ivSmsRemind = null;
        target.etUnit = null;
        target.etJob = null;
        target.etRemark = null;
        target.ivYourDw = null;
        target.ivYourZw = null;
        target.ivYourBz = null;
        target.tvStaticCode = null;
        target.tvDynamicCode = null;
        target.tvCreate = null;
        target.llSetPeople = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener. After that, this object's own reference to the view is dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        etStartTimeView.setOnClickListener(null);
        etStartTimeView = null;
        llStartTimeView.setOnClickListener(null);
        llStartTimeView = null;
        etEndTimeView.setOnClickListener(null);
        etEndTimeView = null;
        llEndTimeView.setOnClickListener(null);
        llEndTimeView = null;
        ivSetPeopleView.setOnClickListener(null);
        ivSetPeopleView = null;
        llAddPeopleView.setOnClickListener(null);
        llAddPeopleView = null;
        ivSmsRemindView.setOnClickListener(null);
        ivSmsRemindView = null;
        ivYourDwView.setOnClickListener(null);
        ivYourDwView = null;
        ivYourZwView.setOnClickListener(null);
        ivYourZwView = null;
        ivYourBzView.setOnClickListener(null);
        ivYourBzView = null;
        tvStaticCodeView.setOnClickListener(null);
        tvStaticCodeView = null;
        tvDynamicCodeView.setOnClickListener(null);
        tvDynamicCodeView = null;
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
    }
}
