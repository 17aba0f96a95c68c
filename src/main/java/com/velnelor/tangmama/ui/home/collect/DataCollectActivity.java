/*
 * Shows collected records as a paged, sectioned list of collapsible summary headers with record
 * rows under them, plus a chart, all fed by DataCollectViewModel. initData wires listeners,
 * registers LiveData observers and builds the adapter, then posts an automatic refresh.
 * Pull-to-refresh calls refresh(), and the primary LiveData values replace the list and chart.
 * Load-more calls loadMore(), and the secondary values append to them. A NO_MORE load state turns
 * load-more off and adds an end-of-list footer. Editing a record returns with request code 1, and
 * that result or an EventBus message with code 1024 makes the view model reload.
 */
package com.velnelor.tangmama.ui.home.collect;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseStatusActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityDataCollectBinding;
import com.velnelor.tangmama.entity.AddRecordItemData;
import com.velnelor.tangmama.entity.ChartCollectData;
import com.velnelor.tangmama.entity.DataCollectData;
import com.velnelor.tangmama.entity.DataCollectHeader;
import com.velnelor.tangmama.entity.DataCollectSection;
import com.velnelor.tangmama.entity.RecordItemData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.ui.add.AddRecordActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.RequestState;
import unnamed.LoadState;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.NumberFormatter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BloodSugarStatusHelper;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.jetbrains.annotations.NotNull;
import unnamed.DateUtils2;
import unnamed.EventMessage;

public class DataCollectActivity extends BaseStatusActivity {

	/**
	 * Set in createContentView; every other method reads it, so it is null until that has run.
	 */
	private ActivityDataCollectBinding binding;
	/**
	 * Created in observeViewModel, so it is null before initData reaches that call.
	 */
	private DataCollectViewModel viewModel;
	/**
	 * Created in setupRecyclerView, which initData calls after observeViewModel; the observers
	 * reach it through getAdapter() only when they fire.
	 */
	private BaseQuickAdapter adapter;


	/**
	 * 到底了布局
	 */
	private void addBottomView (){
		// 已经添加过则不再重复添加
		int bottomViewCount = adapter.P0();
		if (bottomViewCount > 0) {
			return;
		}

		//初始化底部视图
		View bottomView = getLayoutInflater().inflate(R.layout.view_bottom,
				(ViewGroup) binding.rvDataCollect.getParent(), false);
		//添加底部视图
		adapter.n0(bottomView);
	}

	/**
	 * Builds the section adapter, handles taps on the three child views the adapter's constructor
	 * lists, and attaches the adapter to the list.
	 */
	private void setupRecyclerView () {
		adapter = new DataCollectAdapter();
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
				// The position is taken from the adapter's own data list, so the cast relies on
				// the tapped row's section holding the object type that the view id implies: a
				// header for the sugar row, a data record for the buttons.
				DataCollectSection collectSection = (DataCollectSection) getAdapter().getData().get(position);
				int viewId = view.getId();
				if (viewId == R.id.rl_collect_sugar){
					DataCollectHeader dataCollectHeader = (DataCollectHeader) collectSection.getObject();
					// Flips the header's expanded flag and redraws only that row; w2 then shows or
					// hides the summary block from isOpen().
					dataCollectHeader.setOpen(!dataCollectHeader.isOpen);
					adapter.notifyItemChanged(position);
				}else if (viewId == R.id.tv_collect_value_del){
					DataCollectData object = (DataCollectData)collectSection.getObject();
					// The record is handed to the view model together with the context. The cast
					// on the next line assumes the button sits two levels inside a
					// SwipeMenuLayout; any other layout nesting throws ClassCastException.
					getViewModel().submitRecord(context, object);
					((SwipeMenuLayout)view.getParent().getParent()).i();
				}else if (viewId == R.id.tv_collect_value_edit){
					DataCollectData object = (DataCollectData)collectSection.getObject();
					// Request code 1 must match the check in onActivityResult, or returning from
					// the edit screen will not reload the data.
					AddRecordActivity.startForResultWithIndex(DataCollectActivity.this,1, 
							getViewModel().findDetailById(object.getId()),
							AddRecordItemData.getAddRecordItemType(object.getType()));
					((SwipeMenuLayout)view.getParent().getParent()).i();
				}
			}
		});
		binding.rvDataCollect.setLayoutManager(new LinearLayoutManager(context));
		binding.rvDataCollect.setAdapter(adapter);
	}

	private void bindListeners () {
		binding.ivFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (isNetworkConnected()) return;
				finish();
			}
		});
		setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				if (isNetworkConnected()) return;
				getViewModel().refresh();
			}
		});
		// Refresh and load-more share one listener; the view model reports back through
		// refreshFinished and loadState.
		binding.srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh (@NonNull RefreshLayout refreshLayout) {
				//重置没有更多数据的底部
				binding.srlView.setEnableLoadMore(true);
				//关闭尾布局
				getAdapter().removeAllFooterView();
				// Load-more is switched back on and the footer removed first, because a previous
				// NO_MORE state disabled one and added the other.
				getViewModel().refresh();
			}


			@Override
			public void onLoadMore (@NonNull RefreshLayout refreshLayout) {
				getViewModel().loadMore();
			}
		});
	}

	private void observeViewModel () {
		viewModel = new ViewModelProvider(this).get(DataCollectViewModel.class);
		viewModel.getPrimarySectionData().observe(this, new Observer<List<DataCollectSection>>() {
			@Override
			public void onChanged (List<DataCollectSection> data) {
				// A primary list replaces all rows. The empty view is set only when the list is
				// empty, so a non-empty result just shows the rows.
				getAdapter().setList(data);
				if (data.isEmpty()) {
					getAdapter().setEmptyView(R.layout.view_empty);
				}
			}
		});

		viewModel.getSecondarySectionData().observe(this, new Observer<List<DataCollectSection>>() {
			@Override
			public void onChanged (List<DataCollectSection> data) {
				// A secondary list is appended as the next page after the rows already shown.
				getAdapter().addData(data);
			}
		});

		viewModel.getPrimaryChartData().observe(this, new Observer<List<ChartCollectData>>() {
			@Override
			public void onChanged (List<ChartCollectData> data) {
				// The chart receives the current page number with the replacement data.
				getBinding().cclView.setChartData(data, getViewModel().getPageNo());
			}
		});

		viewModel.getSecondaryChartData().observe(this, new Observer<List<ChartCollectData>>() {
			@Override
			public void onChanged (List<ChartCollectData> data) {
				getBinding().cclView.addChartData(data);
			}
		});

		viewModel.getRefreshFinished().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged (Boolean isLoading) {
				// The Boolean value is ignored; the spinner is stopped only if it is still
				// running, so repeated values are harmless.
				if (getBinding().srlView.isRefreshing()) {
					getBinding().srlView.finishRefresh();
				}
			}
		});

		viewModel.getLoadState().observe(this, new Observer<LoadState>() {
			@Override
			public void onChanged (LoadState state) {
				// Both END and NO_MORE stop the load-more spinner. Only NO_MORE also adds the
				// footer and disables further loading until the next refresh re-enables it. Other
				// states are ignored.
				if (state == LoadState.END) {
					if (getBinding().srlView.isLoading()) {
						getBinding().srlView.finishLoadMore();
					}
				} else if (state == LoadState.NO_MORE) {
					if (getBinding().srlView.isLoading()) {
						getBinding().srlView.finishLoadMore();
					}
					addBottomViewOf(DataCollectActivity.this);
					getBinding().srlView.setEnableLoadMore(false);
				}
			}
		});

		viewModel.getLoadingVisible().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged (Boolean loading) {
				if (loading) {
					showLoadDialog();
				} else {
					dismissLoadDialog();
				}
			}
		});

		viewModel.getRequestState().observe(this, new Observer<RequestState>() {
			@Override
			public void onChanged (RequestState requestStatus) {
			}
		});

	}

	/**
	 * Launches this screen from any context without extras.
	 */
	public static void start (Context context) {
		context.startActivity(new Intent(context, DataCollectActivity.class));
	}

	/**
	 * 自动刷新
	 */
	private void autoRefresh () {
		// Triggers the refresh layout's own refresh, which reaches the view model through
		// onRefresh.
		binding.srlView.autoRefresh();
	}

	@Override
	public void initData () {
		bindListeners();
		observeViewModel();
		setupRecyclerView();
		binding.srlView.post(this::autoRefresh);
	}


	@Override
	public void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the edit screen started with request code 1 reloads the
		// data; other results are ignored.
		if (RESULT_OK == resultCode) {
			if (requestCode == 1){
				Log.e(tag, "onActivityResult: 111" );
				viewModel.reloadData();
			}
		}
	}

	@Override
	public boolean isEventBusEnabled () {
		return true;
	}

	@Override
	public View createContentView () {
		binding = ActivityDataCollectBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void registerEvent (EventMessage message) {
		// Only messages with code 1024 reload the data; any other EventBus message is ignored.
		if (message.getCode() == 1024){
			viewModel.reloadData();
		}
	}

	@Override
	public boolean isImmersionEnabled () {
		// Sets up the status bar here as a side effect, with the dark font turned off, and then
		// returns false.
		ImmersionBar.with(this).statusBarDarkFont(false).init();
		return false;
	}

	@Override
	public void initView () {

	}

	/**
	 * Picks a colour by how large the deviation is relative to the average. With average 9 the
	 * cut-offs are 3 and 4.5: deviation 2 gives color_01BA61, 4 gives color_FF973A and 5 gives
	 * color_E66EA0. With average 0, any positive deviation falls to color_E66EA0.
	 */
	public int getColorForAverage (double deviation, double average) {
		if (deviation > average / 3 && deviation <= average / 2) {
			return R.color.color_FF973A;
		} else if (deviation <= average / 3) {
			return R.color.color_01BA61;
		} else {
			return R.color.color_E66EA0;
		}
	}

	/**
	 * Colours by the combined count of out-of-range readings: up to 1 (zero and negatives
	 * included) gives color_01BA61, exactly 2 gives color_FF973A and 3 or more gives color_E66EA0.
	 */
	public int getColorForCount (int count) {
		if (count <= 1) {
			return R.color.color_01BA61;
		} else if (count <= 2) {
			return R.color.color_FF973A;
		} else {
			return R.color.color_E66EA0;
		}
	}

	/**
	 * Inner class, so its binding code can call the activity's colour helpers and getString.
	 */
	public class DataCollectAdapter extends BaseSectionQuickAdapter<DataCollectSection, BaseViewHolder> {
		public DataCollectAdapter () {
			super(R.layout.item_data_collect_header);
			y2(R.layout.item_data_collect_data);
			// These are the same three view ids that the click listener in setupRecyclerView
			// branches on.
			h0(R.id.rl_collect_sugar, R.id.tv_collect_value_del, R.id.tv_collect_value_edit);
		}

		@Override
		public void w2 (@NotNull BaseViewHolder helper, @NotNull DataCollectSection item) {
			DataCollectHeader object = (DataCollectHeader) item.getObject();
			helper.setText(R.id.tv_collect_date, object.getTitle());
			if (object.isOpen()) {
				helper.setImageResource(R.id.iv_collect_sugar, R.mipmap.ic_collect_down);
				helper.setGone(R.id.ll_collect_sugar, false);
				//判空 - 平均血糖
				if (object.getAverage() > 0) {
					//平均血糖
					helper.setText(R.id.tv_collect_sugar_pjxt, String.valueOf(object.getAverage()));
					//血糖评级
					int sugarLevel = SugarTimeData.getBloodSugarColor(object.getAverage(), 0);
					// Average and fasting readings are rated with unit 0, while the record rows
					// pass each record's parsed unit.
					helper.setTextColorRes(R.id.tv_collect_sugar_pjxt, sugarLevel);
					helper.setTextColorRes(R.id.tv_collect_sugar_pjxt_unit, sugarLevel);
				} else {
					//平均血糖
					helper.setText(R.id.tv_collect_sugar_pjxt, "-");
					helper.setTextColorRes(R.id.tv_collect_sugar_pjxt, R.color.color_666666);
					helper.setTextColorRes(R.id.tv_collect_sugar_pjxt_unit, R.color.color_666666);
				}
				//判空 -> 血糖值波动
				if (object.getDeviation() != 0) {
					helper.setText(R.id.tv_collect_sugar_bd, "±" + object.getDeviation());
					//血糖评级：波动值不超过平均值的1/3、不超过1/2、其余三个区间
					int deviationLevel = getColorForAverage(object.getDeviation(), object.getAverage());
					helper.setTextColorRes(R.id.tv_collect_sugar_bd, deviationLevel);
					helper.setTextColorRes(R.id.tv_collect_sugar_bd_unit, deviationLevel);
				} else {
					//血糖值波动
					helper.setText(R.id.tv_collect_sugar_bd, "-");
					helper.setTextColorRes(R.id.tv_collect_sugar_bd, R.color.color_666666);
					helper.setTextColorRes(R.id.tv_collect_sugar_bd_unit, R.color.color_666666);
				}

				//判空 -> 低/高血糖率
				if (object.getLowCount() > 0 || object.getHighCount() > 0) {
					//高血糖率
					helper.setGone(R.id.tv_collect_sugar_gxt, false);
					helper.setGone(R.id.view_collect_sugar_gdxt, false);
					helper.setText(R.id.tv_collect_sugar_gxt, String.valueOf(object.getHighCount()));
					helper.setText(R.id.tv_collect_sugar_dxt, String.valueOf(object.getLowCount()));
					//低/高血糖评级  - 根据血糖值比较个数
					int highAndLowLevel = getColorForCount(object.getLowCount() + object.getHighCount());
					helper.setTextColorRes(R.id.tv_collect_sugar_gxt, highAndLowLevel);
					helper.setTextColorRes(R.id.tv_collect_sugar_dxt, highAndLowLevel);
					helper.setBackgroundResource(R.id.view_collect_sugar_gdxt, highAndLowLevel);
				} else {
					//高血糖率
					helper.setGone(R.id.tv_collect_sugar_gxt, true);
					// With no high or low readings, the high count and the divider are hidden and
					// the low slot shows "/".
					helper.setText(R.id.tv_collect_sugar_dxt, "/");
					helper.setGone(R.id.view_collect_sugar_gdxt, true);
					helper.setTextColorRes(R.id.tv_collect_sugar_gxt, R.color.color_666666);
					helper.setTextColorRes(R.id.tv_collect_sugar_dxt, R.color.color_666666);
					helper.setBackgroundResource(R.id.view_collect_sugar_gdxt, R.color.color_666666);
				}
				//判空 -> 空腹血糖
				if (object.getFasting() > 0) {
					//空腹血糖
					helper.setText(R.id.tv_collect_sugar_kfxt, String.valueOf(object.getFasting()));
					//空腹血糖评级
					int fastingLevel = SugarTimeData.getBloodSugarColor(object.getFasting(), 0);
					helper.setTextColorRes(R.id.tv_collect_sugar_kfxt, fastingLevel);
					helper.setTextColorRes(R.id.tv_collect_sugar_kfxt_unit, fastingLevel);
				} else {
					//空腹血糖
					helper.setText(R.id.tv_collect_sugar_kfxt, "-");
					helper.setTextColorRes(R.id.tv_collect_sugar_kfxt, R.color.color_666666);
					helper.setTextColorRes(R.id.tv_collect_sugar_kfxt_unit, R.color.color_666666);
				}
				//判空 -> 睡前血糖
				if (object.getSleep() > 0) {
					//睡前血糖
					helper.setText(R.id.tv_collect_sugar_sqxt, String.valueOf(object.getSleep()));
					//睡前血糖评级
					int sleepLevel = SugarTimeData.getBloodSugarColor(object.getSleep(), 0);
					helper.setTextColorRes(R.id.tv_collect_sugar_sqxt, sleepLevel);
					helper.setTextColorRes(R.id.tv_collect_sugar_sqxt_unit, sleepLevel);
				} else {
					//睡前血糖
					helper.setText(R.id.tv_collect_sugar_sqxt, "-");
					helper.setTextColorRes(R.id.tv_collect_sugar_sqxt, R.color.color_666666);
					helper.setTextColorRes(R.id.tv_collect_sugar_sqxt_unit, R.color.color_666666);
				}
			} else {
				helper.setImageResource(R.id.iv_collect_sugar, R.mipmap.ic_collect_left);
				helper.setGone(R.id.ll_collect_sugar, true);
			}
		}

		@Override
		public void y0 (@NotNull BaseViewHolder helper, DataCollectSection dataCollectSection) {
			DataCollectData object = (DataCollectData) dataCollectSection.getObject();

			//时间
			helper.setText(R.id.tv_collect_sugar_time, DateUtils2.formatTime(object.getTimestamp()));
			helper.setText(R.id.tv_collect_sugar_day, DateUtils2.formatDay(object.getTimestamp()));
			//数据来源
			helper.setText(R.id.tv_collect_sugar_from, "");

			if (object.getType() == 1) {
				//血糖
				helper.setGone(R.id.ll_collect_value, false);
				helper.setGone(R.id.ll_collect_value_xy, true);

				if (object.getFromDeviceId() > 0) {
					helper.setText(R.id.tv_collect_sugar_from, R.string.data_collect_07);
				}
				// For type 1, both value and unit must be numeric strings, or these parses throw
				// NumberFormatException during binding.
				double value = Double.parseDouble(object.getValue());
				int unit = Integer.parseInt(object.getUnit());
				//数值、背景图
				helper.setBackgroundResource(R.id.ll_collect_value, SugarTimeData.getBloodSugarDrawable(value, unit));
				helper.setImageResource(R.id.iv_collect_status, BloodSugarStatusHelper.getInstance(AppHolder.getInstance().getContext()).getStatusIcon(value, unit));
				helper.setText(R.id.tv_collect_value, object.getValue());
				//单位
				helper.setText(R.id.tv_collect_value_unit, getString(R.string.data_collect_06));


				int level = SugarTimeData.getBloodSugarColor(value, unit);
				helper.setTextColorRes(R.id.tv_collect_value, level);
				helper.setTextColorRes(R.id.tv_collect_value_unit, level);
			}else if (object.getType() == 8){
				helper.setGone(R.id.ll_collect_value, true);
				helper.setGone(R.id.ll_collect_value_xy, false);
				if (object.getFromDeviceId() > 0) {
					helper.setText(R.id.tv_collect_sugar_from, R.string.data_collect_08);
				}
				//血氧
				helper.setImageResource(R.id.iv_collect_status, R.mipmap.ic_record_item_xy_high);
				helper.setText(R.id.tv_collect_value_xy, object.getValue());
				helper.setText(R.id.tv_collect_value_xy_unit, object.getUnit());
			} else{
				helper.setGone(R.id.ll_collect_value, false);
				helper.setGone(R.id.ll_collect_value_xy, true);

				//背景色、图片
				helper.setBackgroundResource(R.id.ll_collect_value, RecordItemData.getTypeToDrawable(object.getType()));
				helper.setImageResource(R.id.iv_collect_status, RecordItemData.getTypeToIcon(object.getType()));

				// Other types show the value through NumberFormatter, while type 1 shows the raw
				// string and type 8 shows it unformatted in its own view.
				helper.setText(R.id.tv_collect_value, NumberFormatter.formatValue(object.getValue()));
				//单位
				helper.setText(R.id.tv_collect_value_unit, object.getUnit());
				//颜色
				int level = RecordItemData.getTypeToColor(object.getType());
				helper.setTextColorRes(R.id.tv_collect_value, level);
				helper.setTextColorRes(R.id.tv_collect_value_unit, level);
			}
		}
	}

	public DataCollectViewModel getViewModel () {
		return viewModel;
	}

	public ActivityDataCollectBinding getBinding () {
		return binding;
	}

	public BaseQuickAdapter getAdapter () {
		return adapter;
	}

	/**
	 * Static entry point that the load-state observer uses to reach the private addBottomView.
	 */
	public static void addBottomViewOf (DataCollectActivity activity) {
		activity.addBottomView();
	}

}
