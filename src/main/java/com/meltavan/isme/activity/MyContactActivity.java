/*
 * Shows the user's contacts in a list with letter header strips, plus a letter side bar for
 * jumping, a name-or-phone filter, pull to refresh and a retry button. initData wires the views
 * and starts the first fetch. Each result reaches contactListener, which sorts the list and gives
 * the same sorted copy to both the adapter and the header decoration, so headers match the rows.
 * The contacts field holds the last fetched list and is what the filter searches, while the
 * adapter holds what is shown. Jumps to rows below the visible range are finished by a scroll
 * listener through pendingScroll and pendingPosition.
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
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ContactShowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(
    path = "/itsme/MyContactActivity"
)
public class MyContactActivity extends BaseActivity {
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
   * The activity itself, used for toasts, layout managers and dp conversions.
   */
  private Context context = this;

  private ContactShowAdapter contactAdapter;

  private SuspensionDecoration suspensionDecoration;

  private User currentUser;

  /**
   * Last fetched list, which sortAndDisplayContacts sorts in place. The search box filters from
   * here, not from the adapter's current rows, so clearing the query brings every contact back.
   */
  private List<ContactEntity> contacts = new ArrayList<>();

  /**
   * Set together with pendingPosition when a jump target lies below the visible rows. The scroll
   * listener reads both once scrolling stops.
   */
  private boolean pendingScroll;

  private int pendingPosition;

  /**
   * All three callbacks stop the refresh animation with a 100 ms delay and hide the loading
   * indicator. Failure and error keep any rows already listed and switch to the state view only
   * when the list is empty.
   */
  private RxResultListener<ContactList> contactListener = new RxResultListener<ContactList>() {
    @Override
    public void onFail(String code, String msg) {
      srlContent.finishRefresh(100, false);
      hideLoading();
      ItsmeToast.showWarning(context, msg);
      if (contactAdapter.getData().size() == 0) {
        refreshStateView();
      }
    }

    @Override
    public void onSuccess(String code, String msg, ContactList value) {
      srlContent.finishRefresh(100, true);
      hideLoading();
      hideStateView();
      // Replacing the field makes later filtering search the new list.
      contacts = value.contacts;
      sortAndDisplayContacts(contacts);
      // The empty check comes after sorting, because the adapter receives its data only inside
      // sortAndDisplayContacts.
      if (contactAdapter.getData().size() == 0) {
        showEmpty(getString(R.string.not_contact));
      }
    }

    @Override
    public void onError(Throwable e) {
      srlContent.finishRefresh(100, false);
      hideLoading();
      ItsmeToast.showWarning(context, e.getMessage());
      if (contactAdapter.getData().size() == 0) {
        refreshStateView();
      }
    }
  };

  /**
   * First load, retry and pull to refresh all come through here, and each reports to
   * contactListener.
   */
  private void fetchContacts() {
    ApiManage.getInstance().queryContacts(null, null, contactListener);
  }

  @Override
  public void initData() {
    currentUser = UserManager.getInstance().getCurrentUser();
    // The adapter starts with an empty list, so the size checks in contactListener work even if
    // the first fetch fails.
    contactAdapter = new ContactShowAdapter(context, new ArrayList<ContactEntity>());
    rvContent.setLayoutManager(new LinearLayoutManager(context));
    suspensionDecoration = new SuspensionDecoration(context, contacts);
    rvContent.addItemDecoration(suspensionDecoration);
    // The header strip is 27 dp high, the same 27 dp that smoothMoveToPosition subtracts, so a row
    // that was jumped to lands below the strip rather than under it.
    suspensionDecoration.setTitleTextColor(getResources().getColor(R.color.color_919191)).setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
        .setTitlePaddingLeft(DensityUtil.dp2px(context, 18f)).setTitleHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, getResources().getDisplayMetrics()))
        .setTitleTextSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
    rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // finish a jump that had to scroll the target into view first
        if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
          // The flag is cleared before calling again, so the alignment runs once. If the target is
          // still below the visible rows, smoothMoveToPosition sets the flag again and the cycle
          // repeats.
          pendingScroll = false;
          smoothMoveToPosition(recyclerView, pendingPosition);
        }
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvContent.setLayoutManager(layoutManager);
    rvContent.setAdapter(contactAdapter);
    slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
      @Override
      public void onTouchLetterChange(boolean isTouched, String key) {
        // The search uses the adapter's rows, which may be a filtered subset, so the positions
        // match what is on screen. A letter with no matching row does nothing.
        List<ContactEntity> contacts = contactAdapter.getData();
        // "#" jumps to the first row whose name starts with a special character. Sorting places
        // those after all other names, so this is the start of the trailing block.
        if ("#".equals(key)) {
          for (ContactEntity contact : contacts) {
            if (!StringUtils.isBlank(contact.contact_name)) {
              if (ChineseCharacterHelper.isSpecialChar(String.valueOf(contact.contact_name.charAt(0)))) {
                int pos = contacts.indexOf(contact);
                smoothMoveToPosition(rvContent, pos);
                break;
              }
            }
          }
        } else {
          for (ContactEntity contact : contacts) {
            if (!StringUtils.isBlank(contact.contact_name)) {
              // The key is compared with the upper-cased pinyin initial, so a match depends on the
              // side bar keys using the same letters.
              if (PinyinUtil.getPinyinInitial(contact.contact_name).toUpperCase().equals(key)) {
                int pos = contacts.indexOf(contact);
                smoothMoveToPosition(rvContent, pos);
                break;
              }
            }
          }
        }
      }
    });
    contactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the adapter's current rows, so after filtering it maps to the filtered
        // list. Opening a row passes type 1 with the entity, while the new-create button passes
        // type 0 without one.
        ContactEntity entity = contactAdapter.getData().get(position);
        ARouter.getInstance().build("/itsme/ContactAddChangeActivity").withInt("type", 1).withSerializable("entity", entity).navigation();
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
    etNameOrPhone.addTextChangedListener(new TextWatcherImpl() {
      @Override
      public void onTextChanged(CharSequence ss, int start, int before, int count) {
        List<ContactEntity> datas = new ArrayList<>();
        for (ContactEntity c : contacts) {
          // This is a case-sensitive substring match on name or phone over the full fetched list.
          // An empty query matches every contact and restores the whole sorted list.
          if (c.contact_name.contains(ss) || c.contact_phone.contains(ss)) {
            datas.add(c);
          }
        }
        // The decoration and the adapter get the same list, so the headers are computed from the
        // rows shown.
        suspensionDecoration.setDatas(datas);
        contactAdapter.setData(datas);
        // Any pending jump is dropped, because its position referred to the previous rows.
        pendingPosition = 0;
        pendingScroll = false;
        rvContent.smoothScrollToPosition(0);
      }
    });
    stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
      @Override
      public void onRetryClick() {
        showLoading();
        fetchContacts();
      }
    });
    srlContent.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing the query makes the text watcher reset the rows to the whole of contacts before
        // the new fetch replaces them.
        etNameOrPhone.setText("");
        fetchContacts();
      }
    });
    showLoading();
    fetchContacts();
  }

  /**
   * Reads the adapter positions of the first and last attached children and picks one of three
   * cases. With rows 10 to 20 attached and position 14, movePosition is 4, and the list scrolls by
   * the top of child 4 minus 27 dp. A position above 10 uses a plain smooth scroll. A position
   * past 20 scrolls until it is visible, and the scroll listener then aligns it.
   */
  private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
    int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
    int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
    String s = "smoothMoveToPosition: firstItemPosition::" + firstItem + " lastItemPosition::" + lastItem + "\n";
    if (position < firstItem) {
      mRecyclerView.smoothScrollToPosition(position);
    } else if (position <= lastItem) {
      int movePosition = position - firstItem;
      // Keeps the child index within the attached children before getChildAt is used.
      if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
        mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(movePosition).getTop() - Dp2Px.convert(context, 27f));
      }
    } else {
      // target is below the visible range: scroll first, then align once scrolling stops
      mRecyclerView.smoothScrollToPosition(position);
      pendingPosition = position;
      pendingScroll = true;
    }
  }

  private void sortAndDisplayContacts(List<ContactEntity> data) {
    // Blank names go first, then names by pinyin initial ignoring case, then names starting with a
    // special character. Only the initial is compared, and Collections.sort is stable, so names
    // with the same initial keep their fetch order. For example, a blank name, one with initial Z,
    // a special-character name and one with initial A come out as blank, A, Z, special.
    Collections.sort(data, new Comparator<ContactEntity>() {
      @Override
      public int compare(ContactEntity c1, ContactEntity c2) {
        boolean blank1 = StringUtils.isBlank(c1.contact_name);
        boolean blank2 = StringUtils.isBlank(c2.contact_name);
        if (blank1 || blank2) {
          return blank1 == blank2 ? 0 : (blank1 ? -1 : 1);
        }
        boolean special1 = ChineseCharacterHelper.isSpecialChar(String.valueOf(c1.contact_name.charAt(0)));
        boolean special2 = ChineseCharacterHelper.isSpecialChar(String.valueOf(c2.contact_name.charAt(0)));
        if (special1 || special2) {
          return special1 == special2 ? 0 : (special1 ? 1 : -1);
        } else {
          return PinyinUtil.getPinyinInitial(c1.contact_name).compareToIgnoreCase(PinyinUtil.getPinyinInitial(c2.contact_name));
        }
      }
    });
    // The sort worked in place on the passed list. The adapter and the decoration get a separate
    // copy, not the contacts list object itself.
    ArrayList<ContactEntity> sortedData = new ArrayList<>(data);
    suspensionDecoration.setDatas(sortedData);
    contactAdapter.setData(sortedData);
  }

  @Override
  public void initRegister() {
    // Pairs with the unregister in onDestroy. Without it, refreshData never receives events.
    EventBusManager.register(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_contact;
  }

  @Override
  public void initListener() {
    tvTitle.setText(getString(R.string.my_contact));
    tvMore.setVisibility(View.VISIBLE);
    tvMore.setText(getString(R.string.new_create));
    // Only pull to refresh is used; loading more is turned off.
    srlContent.setEnableLoadmore(false);
  }

  @OnClick({R.id.iv_back, R.id.tv_more})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // Hides the keyboard before leaving, since the search field may still have focus.
        HideUtil.hideSoftKeyboard(this);
        finish();
        break;
      case R.id.tv_more:
        ARouter.getInstance().build("/itsme/ContactAddChangeActivity").withInt("type", 0).navigation();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    contactListener.cancel();
    EventBusManager.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshData(EventMessage<Object> message) {
    if (message.getCode() == EventCode.EVENT_MY_CONTACT_REFRESH) {
      srlContent.autoRefresh();
    }
  }
}
