/*
 * Shows, for viewing only, the list of contacts passed in the entityList extra, one row per entry
 * with a name and a phone number.
 */
package com.meltavan.isme.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 活动参与人员列表，the event's invited users passed by WorkDetailActivity.
 */
@Route(path = "/itsme/WorkJoinListActivity")
public class WorkJoinListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    /**
     * Set by the ARouter injection in initRegister; initData hands this exact list to the adapter.
     */
    @Autowired
    public ArrayList<ActiveContactEntity> entityList;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_join_list;
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.join_people));
    }

    @Override
    public void initData() {
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // The adapter takes entityList as given, and no copy, sort or filter is made here.
        rvContent.setAdapter(new CommonAdapter<ActiveContactEntity>(context, R.layout.item_contact_show, entityList) {
            @Override
            public void convert(ViewHolder holder, ActiveContactEntity entity, int position) {
                // Rows get no click handling, so the list is for viewing only.
                holder.setText(R.id.tv_name, entity.trueName);
                holder.setText(R.id.tv_number, entity.phoneNumber);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }
}
