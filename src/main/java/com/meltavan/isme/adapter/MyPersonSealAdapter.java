/*
 * Lists personal seal entries in a multi-type list whose only row layout and binding come from
 * MyPersonSealItem, registered in the constructor.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.adapter.itemdelegate.MyPersonSealItem;

public class MyPersonSealAdapter extends MultiItemTypeAdapter<MyPersonSealEntity> {

    public MyPersonSealAdapter() {
        super();
        addItemViewDelegate(new MyPersonSealItem());
    }
}
