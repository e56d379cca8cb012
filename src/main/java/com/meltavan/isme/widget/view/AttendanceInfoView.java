/*
 * Shows one attendance plan's addresses in a vertical RecyclerView and reports taps back through
 * OnViewListener. The plan's positions field is a JSON string that Gson parses into AddressEntity
 * items for AttendanceItemAddressAdapter. Tapping tv_exit hands the held plan to onPlanSelected,
 * and tapping the ll_root container calls onDismiss. Both taps do nothing until setOnViewListener
 * has been called.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceItemAddressAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AttendanceInfoView extends LinearLayout {

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.rv_address)
    public RecyclerView rvAddress;
    @BindView(R.id.tv_exit)
    public TextView tvExit;

    /**
     * Only the plan-taking constructor sets this, and it does so before initView runs, so only
     * that path fills the address list; the other constructors leave it null and the adapter
     * empty.
     */
    private AttendancePlanEntity plan;
    private OnViewListener listener;
    private AttendanceItemAddressAdapter adapter;

    public interface OnViewListener {
        void onPlanSelected(AttendancePlanEntity plan);
        void onDismiss();
    }

    public AttendanceInfoView(Context context) {
        super(context);
        initView();
    }

    public AttendanceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AttendanceInfoView(Context context, final AttendancePlanEntity data) {
        super(context);
        plan = data;
        initView();
    }

    /**
     * Inflates with this view as the root so the layout's children attach to it, then binds the
     * annotated fields; plan must already be set here for any addresses to appear.
     */
    private void initView() {
        View inflate = LinearLayout.inflate(getContext(), R.layout.view_attendance_info, this);
        ButterKnife.bind(this, inflate);
        adapter = new AttendanceItemAddressAdapter(getContext(), new ArrayList<>());
        if (plan != null) {
            // The anonymous TypeToken subclass carries the full List<AddressEntity> type, so Gson
            // builds AddressEntity elements instead of generic maps.
            List<AddressEntity> addresses = new Gson().fromJson(plan.positions, new TypeToken<List<AddressEntity>>() {
            }.getType());
            adapter.setData(addresses);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(adapter);

        tvExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the held plan, which is null when a constructor other than the
                    // plan-taking one built the view.
                    listener.onPlanSelected(plan);
                }
            }
        });

        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        listener = onViewListener;
    }

}
