package com.meltavan.hbhx.basics.util.rvadapter.base;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;

/**
 * Row type that may keep the adapter it belongs to, for rows that read the whole list or share the
 * adapter's click listener.
 */
public abstract class BaseItemViewDelegate<T> implements ItemViewDelegate<T> {

    protected MultiItemTypeAdapter<T> adapter;

    public BaseItemViewDelegate() {
    }

    public BaseItemViewDelegate(MultiItemTypeAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
