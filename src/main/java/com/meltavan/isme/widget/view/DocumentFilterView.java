/*
 * Shows tags in a three-column grid where tapping keeps at most one tag selected, with reset and
 * confirm buttons that only notify a listener. Selection lives in the isSelected flags of the
 * entities in the list passed in, so those objects are changed directly. getSelectList reads those
 * flags and clearSelection clears them. The buttons leave selection alone, so whoever handles
 * onReset or onSure decides whether to read or clear it.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentFilterAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DocumentFilterView extends LinearLayout {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    private List<DocumentFilterTagEntity> tags;
    private DocumentFilterAdapter adapter;
    private Context context;

    public DocumentFilterView(Context context, List<DocumentFilterTagEntity> data) {
        super(context);
        this.context = context;
        // Stored before initViews, which hands the list to the adapter and reads it on each tap.
        this.tags = data;
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_document_filter, this);
        ButterKnife.bind(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvContent.setLayoutManager(gridLayoutManager);
        // The decoration sets vertical and horizontal spacing from dimension resources. Its colour
        // is transparent, so it only adds gaps between cells.
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                .setVerticalSpanRes(R.dimen.dp_18)
                .setHorizontalSpanRes(R.dimen.dp_16)
                .setColorRes(R.color.transparent)
                .setShowLastLine(false)
                .build();
        rvContent.addItemDecoration(itemDecoration);
        adapter = new DocumentFilterAdapter();
        rvContent.setAdapter(adapter);
        adapter.setData(tags);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Clears every other tag, then toggles the tapped one. With A selected, tapping B
                // leaves only B selected, and tapping B again leaves none.
                for (int i = 0; i < tags.size(); i++) {
                    if (position != i) {
                        tags.get(i).isSelected = false;
                    }
                }
                tags.get(position).isSelected = !tags.get(position).isSelected;
                // A full refresh is used because up to two rows can change in one tap.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * 清空所有选中项
     */
    public void clearSelection() {
        for (DocumentFilterTagEntity entity : tags) {
            entity.isSelected = false;
        }
        // The flags are cleared on the shared entities first, then the same list is given back to
        // the adapter.
        adapter.setData(tags);
    }

    /**
     * 获取选中项
     *
     * @return 选中列表
     */
    public List<DocumentFilterTagEntity> getSelectList() {
        // Builds a new list in grid order. After any tap it holds at most one entry, and it is
        // empty when nothing is selected.
        List<DocumentFilterTagEntity> selectList = new ArrayList<>();
        for (DocumentFilterTagEntity entity : tags) {
            if (entity.isSelected) {
                selectList.add(entity);
            }
        }
        return selectList;
    }

    @OnClick({R.id.tv_reset, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Both buttons only forward to the listener and do nothing when none is set.
                if (listener != null) listener.onReset();
                break;
            case R.id.tv_sure:
                if (listener != null) listener.onSure();
                break;
        }
    }

    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.listener = onSelectListener;
    }

    public interface OnSelectListener {
        void onReset();

        void onSure();
    }
}
