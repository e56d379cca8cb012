/*
 * Pop-up list of the user's identities with a create-enterprise entry below it. The list passed to
 * the constructor feeds ChangeIdentityAdapter directly. A tap on row n reports the nth list entry
 * and its position through ChangeIdentityClickListener, and tapping ll_create_enterprise calls
 * onCreateEnterprise. When there are more than three identities, the list container's height is
 * fixed to the dp_196 dimension.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ChangeIdentityAdapter;

import java.util.List;

public class ChangeIdentityView extends LinearLayout {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.ll_create_enterprise)
    public LinearLayout llCreateEnterprise;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;

    /**
     * Above this many rows the container height is fixed; three or fewer leave its layout height
     * as declared.
     */
    private static final int MAX_VISIBLE_COUNT = 3;

    private List<ChangeIdentityEntity> identities;
    private ChangeIdentityClickListener listener;
    private ChangeIdentityAdapter adapter;

    public interface ChangeIdentityClickListener {
        void onIdentitySelected(ChangeIdentityEntity entity, int position);
        void onCreateEnterprise();
    }

    public ChangeIdentityView(Context context, List<ChangeIdentityEntity> datas) {
        super(context);
        identities = datas;
        initView();
    }

    private void initView() {
        View inflate = LinearLayout.inflate(getContext(), R.layout.view_change_identity, this);
        ButterKnife.bind(this, inflate);

        adapter = new ChangeIdentityAdapter(getContext(), identities);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listener != null) {
                    // Reads from identities, the same list the adapter was built with, so the
                    // position maps straight to an entry.
                    listener.onIdentitySelected(identities.get(position), position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        if (identities != null && identities.size() > MAX_VISIBLE_COUNT) {
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_196);
            rlContent.setLayoutParams(layoutParams);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // Turns off the overscroll effect at the list ends.
        rvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @OnClick(R.id.ll_create_enterprise)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_create_enterprise) {
            if (listener != null) {
                listener.onCreateEnterprise();
            }
        }
    }

    public void setOnChangeIdentityClickListener(ChangeIdentityClickListener changeIdentityClickListener) {
        listener = changeIdentityClickListener;
    }
}
