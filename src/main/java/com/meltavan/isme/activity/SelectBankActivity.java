/*
 * Shows a list of banks fetched from the server, ordered by the pinyin initial of each short name,
 * with sticky letter headers, a letter slide bar for jumping, a text filter and pull-to-refresh.
 * initData wires the views and starts the first request through requestListener. A successful
 * result is sorted on a worker thread by sortBanksAsync, then sortAndShowBanks publishes it on the
 * UI thread to bankList, the header decoration and the adapter. Tapping a row posts the trimmed
 * short name as EVENT_SELECT_BANK and closes the screen. smoothMoveToPosition and the scroll
 * listener share scrollPending and pendingScrollPosition to finish jumps to rows below the visible
 * area.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ChineseCharacterHelper;
import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.superdecoration.SuspensionDecoration;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.SelectBankEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectBankAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.king.view.slidebar.SlideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Dp2Px;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//开户银行选择
@Route(path = "/itsme/SelectBankActivity")
public class SelectBankActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.et_name_or_phone)
    public EditText etNameOrPhone;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    @BindView(R.id.slide_bar)
    public SlideBar slideBar;

    /**
     * Holds the activity itself so the anonymous listeners can pass it to toasts, the adapter and
     * dp conversions.
     */
    private Context context = this;

    private SelectBankAdapter bankAdapter;

    /**
     * The full, unfiltered list that the text filter searches; it is replaced on success and again
     * once sorting finishes.
     */
    private List<SelectBankEntity.BankEntity> bankList = new ArrayList<>();
    private SuspensionDecoration suspensionDecoration;

    /**
     * Callbacks for queryBanks. On success a copy of result.banks is sorted, so the worker thread
     * reorders its own list while bankList still holds the received order until sortAndShowBanks
     * replaces it.
     */
    private RxResultListener<SelectBankEntity> requestListener = new RxResultListener<SelectBankEntity>() {
        @Override
        public void onSuccess(String code, String msg, SelectBankEntity result) {
            srlContent.finishRefresh(100, true);
            hideStateView();
            bankList = result.banks;

            sortBanksAsync(new ArrayList<>(result.banks));
        }

        @Override
        public void onFail(String code, String msg) {
            srlContent.finishRefresh(100, false);
            hideLoading();
            ItsmeToast.showWarning(context, msg);

            // The state view is refreshed only when nothing is listed yet, so a failed refresh
            // keeps an already filled list on screen.
            if (bankAdapter.getData().size() == 0) {
                refreshStateView();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            srlContent.finishRefresh(100, false);
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());

            if (bankAdapter.getData().size() == 0) {
                refreshStateView();
            }
        }
    };

    @Override
    public void initListener() {
        tvTitle.setText("开户银行选择");

        // Only pull-to-refresh is used; the whole list arrives in one response, so there is no
        // paging.
        srlContent.setEnableLoadmore(false);
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initData() {
        bankAdapter = new SelectBankAdapter(context, new ArrayList<SelectBankEntity.BankEntity>());

        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // The decoration starts with the still-empty bankList and gets later lists through
        // setDatas. Its 27dp header height matches the 27dp offset subtracted in
        // smoothMoveToPosition; on a density-3 screen that is 81px.
        rvContent.addItemDecoration(suspensionDecoration = new SuspensionDecoration(context, bankList));
        int titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        suspensionDecoration.setTitleTextColor(getResources().getColor(R.color.color_919191))
                .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
                .setTitlePaddingLeft(DensityUtil.dp2px(context, 18))
                .setTitleHeight(titleHeight)
                .setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Completes a deferred jump. When the target was below the last visible row,
        // smoothScrollToPosition only brings it in at the bottom. Once scrolling stops, the target
        // is visible, so the second smoothMoveToPosition call lifts it to just under the header.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前状态为停止滑动状态SCROLL_STATE_IDLE时
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false;
                    smoothMoveToPosition(recyclerView, pendingScrollPosition);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(bankAdapter);

        slideBar.setChooseStyle(SlideBar.STYLE.CIRCLE);
        slideBar.setChooseColor(getResources().getColor(R.color.white));
        slideBar.setChooseBacegroundColor(getResources().getColor(R.color.color_e78613));
        slideBar.setLetters(new String[]{"Z", "Y", "X", "W", "V", "U", "T", "S", "R", "Q", "P", "O", "N", "M", "L", "K", "J", "I", "H", "G", "F", "E", "D", "C", "B", "A"});
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean touch, String letter) {
                // Searches the adapter's current, possibly filtered, data and jumps to the first
                // row that matches. For "#" a row matches when its short name begins with a
                // special character; otherwise it matches when its upper-cased pinyin initial
                // equals the letter. With no match, nothing scrolls.
                List<SelectBankEntity.BankEntity> dataList = bankAdapter.getData();
                if ("#".equals(letter)) {
                    for (SelectBankEntity.BankEntity data : dataList) {
                        if (StringUtils.isBlank(data.bank_shortname) || !ChineseCharacterHelper.isSpecialChar(String.valueOf(data.bank_shortname.charAt(0)))) {
                            continue;
                        }
                        int index = dataList.indexOf(data);
                        smoothMoveToPosition(rvContent, index);
                        break;
                    }
                    return;
                }
                for (SelectBankEntity.BankEntity data : dataList) {
                    if (StringUtils.isBlank(data.bank_shortname) || !PinyinUtil.getPinyinInitial(data.bank_shortname).toUpperCase().equals(letter))
                        continue;
                    int index = dataList.indexOf(data);
                    smoothMoveToPosition(rvContent, index);
                    break;
                }
            }
        });

        bankAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sends the chosen bank's trimmed short name to whoever listens for
                // EVENT_SELECT_BANK, then closes this screen.
                EventMessage eventMessage = new EventMessage(EventCode.EVENT_SELECT_BANK);
                eventMessage.setData(bankAdapter.getData().get(position).bank_shortname.trim());
                EventBusManager.post(eventMessage);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses do nothing here.
                return true;
            }
        });

        etNameOrPhone.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入的内容来过滤数组
                List<SelectBankEntity.BankEntity> temp = new ArrayList<>();
                // Case-sensitive substring match against the full bankList, keeping the sorted
                // order. Empty input matches every non-null name, so clearing the box restores the
                // whole list. Any pending jump is dropped and the list returns to the top, so a
                // stale deferred position never fires in the new list.
                for (SelectBankEntity.BankEntity d : bankList) {
                    if (d.bank_shortname != null && d.bank_shortname.contains(s)) {
                        temp.add(d);
                    }
                }
                suspensionDecoration.setDatas(temp);
                bankAdapter.setData(temp);
                pendingScrollPosition = 0;
                scrollPending = false;

                rvContent.smoothScrollToPosition(pendingScrollPosition);

            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                requestBanks();
            }
        });

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the text triggers onTextChanged, which shows the full current list
                // again before the new response arrives.
                etNameOrPhone.setText("");
                requestBanks();
            }
        });

        showLoading(false);

        requestBanks();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                // Hides the keyboard before finishing, in case the filter field still has focus.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            }
        }
    }

    private void requestBanks() {
        ApiManage.getInstance().queryBanks(requestListener);
    }

    private void sortAndShowBanks(final List<SelectBankEntity.BankEntity> data) {
        // Blank short names sort first. Others compare o2 against o1, giving descending pinyin
        // initials to match the Z..A slide bar. Example: a bank starting "Z" versus one starting
        // "A" gives "A".compareToIgnoreCase("Z") < 0, so the Z bank comes first. Collections.sort
        // is stable, so banks with the same initial keep their received order.
        Collections.sort(data, new Comparator<SelectBankEntity.BankEntity>() {
            @Override
            public int compare(SelectBankEntity.BankEntity o1, SelectBankEntity.BankEntity o2) {
                if (StringUtils.isBlank(o1.bank_shortname)) {
                    return StringUtils.isBlank(o2.bank_shortname) ? 0 : -1;
                }
                if (StringUtils.isBlank(o2.bank_shortname)) {
                    return 1;
                }
                return PinyinUtil.getPinyinInitial(o2.bank_shortname).compareToIgnoreCase(PinyinUtil.getPinyinInitial(o1.bank_shortname));
            }
        });
        // Views and the adapter must be touched on the main thread. The adapter and decoration
        // share one copy, and bankList keeps the sorted list for filtering. An empty result shows
        // the "暂无数据" empty state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bankList = data;
                ArrayList temp = new ArrayList(data);
                suspensionDecoration.setDatas(temp);
                bankAdapter.setData(temp);
                hideLoading();
                if (bankAdapter.getData().size() == 0) {
                    showEmpty("暂无数据");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        requestListener.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    /**
     * Set by the third branch of smoothMoveToPosition, consumed by the idle scroll listener and
     * cleared by the text filter.
     */
    private boolean scrollPending;
    private int pendingScrollPosition;

    /**
     * 移动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        String debugInfo = "smoothMoveToPosition: firstItemPosition::" + firstItem + " lastItemPosition::" + lastItem + "\n";

        // The choice depends on the first and last visible layout positions. Example with rows
        // 10–18 visible: target 5 simply scrolls up to it. Target 14 gives movePosition 4, so the
        // list scrolls by child 4's top minus 27dp and the row lands just under the sticky header.
        // Target 30 is brought into view and finished later by the scroll listener.
        if (position < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //第二种可能:跳转位置在第一个可见位置之后
            //移动位置item的position
            int movePosition = position - firstItem;
            // Guards against a child index that is not currently laid out.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                //找到要移动的position相对于顶部的偏移量
                int top = mRecyclerView.getChildAt(movePosition).getTop() - Dp2Px.convert(context, 27);
                //RecyclerView移动到指定position向上偏移top像素点
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //第三种可能:跳转位置在最后可见项之后
            //跳转后把跳转位置放到可视范围内
            mRecyclerView.smoothScrollToPosition(position);
            //记录跳转位置
            pendingScrollPosition = position;
            scrollPending = true;
        }
    }

    /**
     * Runs the sort on a new plain thread for each call; sortAndShowBanks posts the result back to
     * the UI thread.
     */
    private void sortBanksAsync(final List<SelectBankEntity.BankEntity> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sortAndShowBanks(data);
            }
        }).start();
    }
}
