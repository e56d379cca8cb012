/*
 * Lists items of any IWheel type vertically and passes the tapped item to a ClickListener. items
 * is assigned before initView runs. initView gives that list to the adapter and also reads it on
 * every click, so a click position indexes the same list the adapter shows.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectSingleAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * @Description: 筛选反馈，选择框单选下拉内容区域
 */
public class SelectSingleView<T extends IWheel> extends LinearLayout {
    private List<T> items;
    private SelectSingleAdapter<T> adapter;
    private ClickListener<T> clickListener;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    public SelectSingleView(Context context, List<T> list) {
        super(context);
        this.items = list;
        initView();
    }

    private void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.view_select_single, this);
        ButterKnife.bind(this, view);

        // The adapter is created empty and is filled by setData once the RecyclerView has its
        // layout manager and adapter.
        adapter = new SelectSingleAdapter<>(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With no listener set, taps do nothing.
                if (clickListener != null) {
                    clickListener.onSelected(items.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 1 selects vertical orientation.
        manager.setOrientation(1);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);
        adapter.setData(items);
    }

    /**
     * The click handler reads this field on each tap, so it can be set or replaced at any time
     * after construction.
     */
    public void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener<T> {
        void onSelected(T item);
    }
}
