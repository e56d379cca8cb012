/*
 * Holds one RecyclerView row and looks up its child views by id, keeping each found view in a
 * SparseArray so later lookups skip findViewById. Its setters return the holder so that calls can
 * be chained in a delegate's convert.
 */
package com.meltavan.hbhx.basics.util.rvadapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;

/**
 * Row holder that caches the views it has looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found is stored as null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // caller uses the result.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The listener gets the clicked view and this row's current position in the adapter.
     */
    public ViewHolder setOnItemChildClickListener(int viewId, MultiItemTypeAdapter.OnItemChildClickListener listener) {
        // The position is read when clicked, so it follows moves, but it can be NO_POSITION (-1)
        // while the row is being removed.
        getView(viewId).setOnClickListener(v -> listener.onItemChildClick(v, getAdapterPosition()));
        return this;
    }
}
