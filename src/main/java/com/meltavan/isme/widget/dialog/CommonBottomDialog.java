/*
 * Bottom-anchored, full-width menu that shows BottomDialogMenuEntity items in a RecyclerView and
 * passes the tapped item and its position to MenuClickListener. setMenuList has to be called
 * before initViews, which creates the adapter from that list. Taps do not close the dialog, which
 * leaves that to the listener.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.BottomDialogMenuAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

/**
 * 底部菜单
 */
public class CommonBottomDialog extends BaseDialog {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private List<BottomDialogMenuEntity> menuList;
    private BottomDialogMenuAdapter adapter;

    private MenuClickListener clickListener;

    public CommonBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The click handler below indexes menuList by the adapter's position, so it relies on the
        // adapter showing this same list in the same order.
        adapter = new BottomDialogMenuAdapter(getContext(), menuList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (clickListener != null) {
                    // Without a listener a tap does nothing.
                    clickListener.onMenuClick(menuList.get(position), position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void setClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the list; it takes effect when initViews builds the adapter.
     */
    public CommonBottomDialog setMenuList(List<BottomDialogMenuEntity> menuList) {
        this.menuList = menuList;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height gives a sheet that
            // spans the screen width and is as tall as its menu.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface MenuClickListener {
        void onMenuClick(BottomDialogMenuEntity item, int position);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_bottom;
    }
}
