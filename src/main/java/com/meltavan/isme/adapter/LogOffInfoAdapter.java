/*
 * Builds one text line per company for an account-removal notice. A company with corporateIdentity
 * 1 gets the super-manager template with its 1-based index and name. Any other company gets the
 * normal-manager template, which also carries the super manager's phone and the list of
 * permissions.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.RemoveAccountEntity;
import com.meltavan.isme.R;

import java.util.List;

public class LogOffInfoAdapter extends CommonAdapter<RemoveAccountEntity.RemoveCompany>{

    /**
     * Kept for formatting string resources in convert.
     */
    private Context context;

    public LogOffInfoAdapter(Context context, List<RemoveAccountEntity.RemoveCompany> datas) {
        super(context, R.layout.item_log_off_info, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, RemoveAccountEntity.RemoveCompany entity, int position) {

        // The index is passed as a string, so row 0 is shown as "1".
        if(entity.corporateIdentity == 1){
            holder.setText(R.id.tv_manager_info, context.getString(R.string.log_off_super_manager,
                    ""+(position+1), entity.enterpirseName));
        }else {
            // 获取权限
            StringBuilder builder = new StringBuilder();
            // For auths A and B the loop builds 【A】、【B】、. The next lines drop the final 、 and add
            // ;, which gives 【A】、【B】;. The trim relies on at least one entry having been appended.
            for(String item : entity.auths) {
                builder.append("【" + item + "】、");
            }
            String temp = builder.toString();
            builder = new StringBuilder(temp.substring(0,temp.length()-1)+";");
            // 赋值
            holder.setText(R.id.tv_manager_info, context.getString(R.string.log_off_normal_manager,
                    ""+(position+1), entity.enterpirseName, entity.superManagerPhone, builder.toString()));
        }
    }


}
