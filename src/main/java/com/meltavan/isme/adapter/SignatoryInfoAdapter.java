/*
 * Shows SignerInfoEntity items using two row kinds, one for each delegate registered in the
 * constructor, each delegate receiving this adapter.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.adapter.itemdelegate.SignatoryEnterpriseItem;
import com.meltavan.isme.adapter.itemdelegate.SignatoryPersonItem;

public class SignatoryInfoAdapter extends MultiItemTypeAdapter<SignerInfoEntity> {

    public SignatoryInfoAdapter() {
        addItemViewDelegate(new SignatoryPersonItem(this));
        addItemViewDelegate(new SignatoryEnterpriseItem(this));
    }
}
