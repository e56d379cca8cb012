/*
 * Recycler adapter for company seal entries, with MyCompanySealItem registered in the constructor
 * as its only row delegate.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.adapter.itemdelegate.MyCompanySealItem;

public class MyCompanySealAdapter extends MultiItemTypeAdapter<MyEnterpriseSealEntity> {

    public MyCompanySealAdapter() {
        addItemViewDelegate(new MyCompanySealItem());
    }
}
