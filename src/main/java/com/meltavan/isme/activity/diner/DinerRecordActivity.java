/*
 * Paged list of meal records, optionally limited to one month. initData attaches an empty adapter
 * to the RecyclerView and requests page 1. loadData requests the current page using the inherited
 * page counter. recordsListener replaces the list for page 1 and appends for later pages. The more
 * icon opens a date wheel; choosing a date resets to page 1 and limits the query to that date's
 * month.
 */
package com.meltavan.isme.activity.diner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.DinerRecordEntity;
import com.meltavan.hbhx.couple.apientity.RecordsEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DinerRecordAdapter;
import com.meltavan.isme.base.BaseListActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/itsme/DinerRecordActivity")
public class DinerRecordActivity extends BaseListActivity {

	@BindView(R.id.rv_content)
	public RecyclerView rvContent;

	public DinerRecordAdapter adapter2;

	private DateTimeWheelDialog dateDialog;
	/**
	 * Null means no date filter, so empty start and end strings are sent.
	 */
	private Date selectedDate;

	private RxResultListener<RecordsEntity<DinerRecordEntity>> recordsListener = new RxResultListener<RecordsEntity<DinerRecordEntity>>() {
		@Override
		public void onSuccess(String code, String msg, RecordsEntity<DinerRecordEntity> entity) {
			finishRefresh(true);
			hideStateView();
			hideLoading();
			if (entity != null && entity.records != null) {
				// Page 1 comes from the first load or a new date, so it replaces old rows instead
				// of adding to them.
				if (page == 1) {
					adapter2.setData(entity.records);
				} else {
					adapter2.addData(entity.records);
				}
				// A batch of 10 or more records leaves load-more on; for example, 7 records means
				// the last page was reached, so it is turned off.
				srlContent.setEnableLoadmore(entity.records.size() >= 10);
			}
			// Checked even when the response had no records, so an empty first page shows the
			// empty hint.
			if (adapter2.getData().isEmpty()) {
				showEmpty("暂无记录~");
			}
		}

		@Override
		public void onError(Throwable e) {
			finishRefresh(false);
			hideLoading();
			if (adapter2.getData().isEmpty()) {
				showEmpty("网络错误~");
			}
		}

		@Override
		public void onFail(String code, String msg) {
			// Unlike onError, a failure response shows no empty hint.
			hideLoading();
			finishRefresh(false);
		}
	};

	private boolean onDateSelected(View view, Date date) {
		selectedDate = date;
		// Resetting the page makes the response replace the list for the new month.
		page = 1;
		loadData();
		return false;
	}

	/**
	 * 获取数据
	 */
	private void loadRecords() {
		// Example: a date in mid-March sends the first and last day of March, formatted with the
		// YEAR_RAIL pattern.
		String start = "", end = "";
		if (selectedDate != null) {
			start = TimeUtil.formatDate(TimeUtil.TimePattern.YEAR_RAIL.getPattern(), TimeUtil.getMonthStart(selectedDate));
			end = TimeUtil.formatDate(TimeUtil.TimePattern.YEAR_RAIL.getPattern(), TimeUtil.getMonthEnd(selectedDate));
		}
		ApiManage.getInstance().listDinerRecords(page, start, end, recordsListener);
	}

	private void showDatePicker() {
		// The dialog is built on the first tap; later taps just show it again without setting it
		// up again.
		if (dateDialog != null) {
			dateDialog.show();
		} else {
			dateDialog = new DateTimeWheelDialog(context);
			dateDialog.show();
			dateDialog.setShowConfig(1);
			dateDialog.setTitle("选择日期");
			dateDialog.setTitleColor(getResources().getColor(R.color.color_343434));
			dateDialog.setOkButton("确定", (view, date) -> onDateSelected(view, date));
			dateDialog.setOkButtonColor(getResources().getColor(R.color.color_d0af7d));
			dateDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
			// The wheel starts on today's date.
			dateDialog.updateSelectedDate(new Date());
		}
	}

	@Override
	public void initData() {
		this.adapter2 = new DinerRecordAdapter(this, new ArrayList<DinerRecordEntity>());
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		rvContent.setLayoutManager(layoutManager);
		rvContent.setAdapter(adapter2);
		List<DinerRecordEntity> list = new ArrayList<>();
		adapter2.setData(list);
		page = 1;
		loadRecords();
	}


	@Override
	public void loadData() {
		loadRecords();
	}

	@Override
	public void initAdapter() {
		// Sets up the inherited title bar: the title text, and the more icon that opens the date
		// picker.
		tvTitle.setText(getString(R.string.diner_record_title));
		ivMore.setVisibility(View.VISIBLE);
		ivMore.setImageResource(R.drawable.ic_plan_record_data);
	}

	@Override
	public void onMoreClicked() {
		showDatePicker();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_diner_record;
	}
}
