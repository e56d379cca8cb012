/*
 * Shows a vertical list of TagEntity items inside this LinearLayout and reports the tapped item to
 * a FeedbackTypeClickListener. The constructor stores the list before initView runs. initView both
 * hands that list to the adapter and reads it again on every click, so a click position indexes
 * straight into tags.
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
import com.meltavan.hbhx.couple.entity.TagEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectFeedbackTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * @Description: 筛选反馈，选择事件类型，下拉内容区域
 */
public class SelectFeedbackTypeView extends LinearLayout {
    private List<TagEntity> tags;
    private SelectFeedbackTypeAdapter adapter;
    private FeedbackTypeClickListener clickListener;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    public SelectFeedbackTypeView(Context context, List<TagEntity> list) {
        super(context);
        this.tags = list;
        initView();
    }

    private void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.view_select_feedback_type, this);
        ButterKnife.bind(this,view);

        // The adapter starts with an empty list and receives tags only after the RecyclerView has
        // its layout manager and adapter, through setData below.
        adapter = new SelectFeedbackTypeAdapter(getContext(), new ArrayList());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps made before a listener is set are ignored.
                if (clickListener != null) {
                    clickListener.onSelected(tags.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 1 is the vertical orientation constant of LinearLayoutManager.
        manager.setOrientation(1);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);
        adapter.setData(tags);
    }

    /**
     * The click handler reads this field on each tap, so a later call replaces the earlier
     * listener.
     */
    public void setFeedbackTypeClickListener(FeedbackTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FeedbackTypeClickListener {
        void onSelected(TagEntity item);
    }
}
