package com.meltavan.hbhx.basics.util.rvadapter.base;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which items it takes and how it fills a row.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
