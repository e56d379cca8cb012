/*
 * Draws RecyclerView rows through a list of delegates. getItemViewType uses the index of the first
 * delegate that takes an item as the view type. onCreateViewHolder inflates that delegate's layout
 * and wires row clicks and long clicks, and onBindViewHolder passes the item to the same delegate.
 * A null item that no delegate takes becomes a footer with fixed text. The RecyclerView is
 * captured on attach so that child clicks can find the row they came from.
 */
package com.meltavan.hbhx.basics.util.rvadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are drawn by registered delegates; the first delegate that takes an item
 * draws it. A null item no delegate takes is shown as the "no more" footer of a paged list.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * This lies above every delegate index, which runs from 0 to the delegate count minus one, so
     * the footer type stays apart from the delegate types.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * The order here decides which delegate wins, and each delegate's index is its view type.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    /**
     * Set only in onAttachedToRecyclerView; until then, child clicks are dropped at the check
     * below.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Rows hand this to their child views; a click reports the view and its row's position to the
     * OnItemChildClickListener.
     */
    protected View.OnClickListener mOnClickListener = v -> {
        if (mOnItemChildClickListener == null || recyclerView == null) {
            return;
        }
        // Walks up from the clicked child to its row. The position is NO_POSITION while the row is
        // being removed or the data has changed without a new layout, so the click is ignored
        // then.
        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(v);
        if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(v, holder.getAdapterPosition());
        }
    };

    public MultiItemTypeAdapter() {
        this(null, new ArrayList<>());
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        // The given list is kept, not copied, so setData and addData also change the caller's
        // list.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                // For example, with delegates [A, B] and an item only B takes, the type is 1.
                return i;
            }
        }
        if (item == null) {
            return TYPE_FOOTER;
        }
        // Reached only for a non-null item that no delegate takes.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            // The no-argument constructor leaves the context null, so the first row takes the
            // parent's context.
            mContext = parent.getContext();
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            // 12dp in pixels; at density 2.0 this is 24px.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            footer.setText("没有更多了");
            return new ViewHolder(footer);
        }
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegates.get(viewType).getLayoutId());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, not bind time, so it stays correct after
                // rows are inserted above this one.
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // With no listener this returns false, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // The footer has no data to bind.
        if (viewType != TYPE_FOOTER) {
            delegates.get(viewType).convert(holder, mDatas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * Replaces the rows with a copy of datas (null clears them) and redraws the list.
     */
    public void setData(List<? extends T> datas) {
        // When the adapter's own list is passed back (for example, from getData after editing it),
        // the clear is skipped; clearing it would also empty the source before addAll.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        // This runs even when the same list was passed, so edits made through getData are shown.
        notifyDataSetChanged();
    }

    public void addData(List<? extends T> datas) {
        if (datas != null && !datas.isEmpty()) {
            // The inserted range starts at the old size; for 10 rows plus 5 new ones, rows 10 to
            // 14 are reported as inserted.
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }
}
