/*
 * Recycler adapter for home menu entries, with one HomeMenuItem delegate added in the constructor
 * to draw the rows.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.HomeMenuEntity;
import com.meltavan.isme.adapter.itemdelegate.HomeMenuItem;

public class HomeMenuAdapter extends MultiItemTypeAdapter<HomeMenuEntity> {

    public HomeMenuAdapter() {
        addItemViewDelegate(new HomeMenuItem());
    }
}
