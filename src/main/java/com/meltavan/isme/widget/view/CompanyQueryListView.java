/*
 * Shows a vertical list of strings through QueryEnterpriseAdapter and passes the keyword to that
 * adapter. When a row is tapped, the row's string goes to an optional click listener. The list and
 * keyword are fixed at construction, and the constructor stores both before calling initViews,
 * which hands them to the adapter.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.QueryEnterpriseAdapter;

import java.util.List;

public class CompanyQueryListView extends LinearLayout {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    private QueryEnterpriseAdapter adapter;
    private EnterpriseListClickListener enterpriseListener;
    /**
     * Indexed by the adapter position on each click to pick the string handed to the listener.
     */
    private List<String> datas;
    private String keyWord;

    public CompanyQueryListView(Context context, List<String> datas, String key) {
        super(context);
        this.datas = datas;
        keyWord = key;
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_company_query_list, this);
        // rvContent stays null until this bind, so it has to come before the RecyclerView setup
        // below.
        ButterKnife.bind(this, view);
        adapter = new QueryEnterpriseAdapter(getContext(), datas);
        adapter.setKeyWord(keyWord);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps made before a listener is set are dropped rather than queued.
                if (enterpriseListener != null) {
                    enterpriseListener.onEnterpriseClick(datas.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
    }

    /**
     * A later call replaces the earlier listener, and passing null stops click forwarding.
     */
    public void setEnterpriseListClickListener(EnterpriseListClickListener listener) {
        this.enterpriseListener = listener;
    }

    public interface EnterpriseListClickListener {
        void onEnterpriseClick(String name);
    }
}
