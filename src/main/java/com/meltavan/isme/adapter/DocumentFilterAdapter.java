/*
 * Recycler adapter for document filter tags, with one DocumentFilterItem delegate registered at
 * construction to draw the rows.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.isme.adapter.itemdelegate.DocumentFilterItem;

public class DocumentFilterAdapter extends MultiItemTypeAdapter<DocumentFilterTagEntity> {

    public DocumentFilterAdapter() {
        addItemViewDelegate(new DocumentFilterItem());
    }
}
