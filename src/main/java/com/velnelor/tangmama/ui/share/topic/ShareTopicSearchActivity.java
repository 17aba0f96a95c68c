/*
 * Searches topics by keyword and shows the results with the adapters that ShareTopicListFragment
 * defines. The mode comes from the launching intent. start passes nothing, so the search type
 * defaults to 1 and results show as previews that open the topic detail screen. startForResult
 * passes 2, so results show as a compact list and tapping one returns its id and name to the
 * caller. initData wires the buttons and the editor's search action, creates and observes
 * ShareTopicSearchViewModel, stores the search type and builds the matching adapter; a search
 * action with a non-empty keyword sets the keyword and refreshes, and the footer calls loadMore.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareTopicSearchBinding;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.LoadState;

public class ShareTopicSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * No "key" extra is added, so initData falls back to search type 1, the preview mode.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareTopicSearchActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ShareTopicSearchActivity.class);
        // Type 2 selects the choose mode, whose item taps end the screen with a result.
        intent.putExtra("key", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result carries the topic id under "key" and the title under "key1", together with
     * RESULT_OK.
     */
    private void finishWithResult(long topicId, String title) {
        Intent intent = new Intent();
        intent.putExtra("key", topicId);
        intent.putExtra("key1", title);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private ActivityShareTopicSearchBinding binding;

    private ShareTopicSearchViewModel viewModel;


    /**
     * Only the adapter that matches the search type is created; the other stays null.
     */
    private ShareTopicListFragment.InnerPreviewAdapter previewAdapter;
    private ShareTopicListFragment.InnerChooseAdapter chooseAdapter;


    /**
     * 设置选择数据
     */
    private void setupChooseList() {
        chooseAdapter = new ShareTopicListFragment.InnerChooseAdapter();
        chooseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onChooseItemClick(adapter, view1, position);
        });
        chooseAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        chooseAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> { //加载更多
            loadMoreChoose();
        });
        // Uses the same layout and 1dp spacing as the fragment's choose list.
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.addItemDecoration(new VItemDecoration(AutoSizeUtils.dp2px(context, 1)));
        binding.rvView.setAdapter(chooseAdapter);
    }

    /**
     * 设置预览列表
     */
    private void setupPreviewList() {
        previewAdapter = new ShareTopicListFragment.InnerPreviewAdapter();
        previewAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onPreviewItemClick(adapter, view1, position);
        });
        previewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        previewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> { //加载更多
            loadMorePreview();
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.addItemDecoration(new VItemDecoration(AutoSizeUtils.dp2px(context, 5)));
        binding.rvView.setAdapter(previewAdapter);
    }

    private void bindClickListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.ivTopicSearchClear.setOnClickListener(this);
        binding.etTopicSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    /**
     * 监听列表数据变化
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ShareTopicSearchViewModel.class);
        viewModel.getSearchResults().observe(this, items -> {
            showItems(items);
        });
        viewModel.getAppendResults().observe(this, items -> {
            addItems(items); // 展示数据
        });
        viewModel.getListData().observe(this, loadState -> {
            updateLoadState(loadState); // 更新加载的状态
        });
        viewModel.getBusyState().observe(this, isLoading -> {
            onLoadingChanged(isLoading);
        });
    }

    private void onChooseItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareTopicData item = chooseAdapter.getItem(position);
        // Returns the tapped topic to the activity that used startForResult and closes this
        // screen.
        finishWithResult(item.getTopic_id(), item.getName());
    }

    /**
     * 加载更多选择类型
     */
    private void loadMoreChoose() {
        // Both adapters' load-more footers call the same loadMore.
        viewModel.loadMore();
    }


    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.etTopicSearch);
    }

    /**
     * 键盘搜索键监听
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning true consumes it even when the keyword is
        // empty, while other actions go back to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = binding.etTopicSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                viewModel.setKeyword(keyword);
                // The keyword is stored before refresh so that the refreshed request uses it.
                viewModel.refresh();
            }
            return true;
        }
        return false;
    }

    /**
     * 点击进入话题详情页
     * @param adapter  BaseQuickAdapter
     * @param view     View
     * @param position 所在位置
     */
    private void onPreviewItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareTopicDetailActivity.start(context, previewAdapter.getItem(position).getTopic_id());
    }

    /**
     * 加载更多预览数据
     */
    private void loadMorePreview() {
        viewModel.loadMore();
    }


    /**
     * 显示列表的预览数据
     * @param tours 数据
     */
    private void showItems(List<ShareTopicData> tours) {
        // Same routing as the fragment: type 1 goes to previewAdapter, anything else to
        // chooseAdapter.
        if (viewModel.getSearchType() == 1) {
            previewAdapter.setList(tours);
            if (tours.isEmpty()) {
                previewAdapter.setEmptyView(R.layout.view_data_empty);
            }
        } else {
            chooseAdapter.setList(tours);
            if (tours.isEmpty()) {
                chooseAdapter.setEmptyView(R.layout.view_data_empty);
            }
        }
    }

    /**
     * 展示更多
     * @param tours 数据
     */
    private void addItems(List<ShareTopicData> tours) {
        if (viewModel.getSearchType() == 1) {
            previewAdapter.addData(tours);
        } else {
            chooseAdapter.addData(tours);
        }
    }

    /**
     * 加载更多状态变化
     * @param loadState 加载状态
     */
    private void updateLoadState(LoadState loadState) {
        if (viewModel.getSearchType() == 1) {
            // NO_MORE and START both close the footer; other states let it load again.
            if (loadState == LoadState.NO_MORE) {
                previewAdapter.getLoadMoreModule().loadMoreEnd();
            } else if (loadState == LoadState.START) {
                previewAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                previewAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (loadState == LoadState.NO_MORE) {
                chooseAdapter.getLoadMoreModule().loadMoreEnd();
            } else if (loadState == LoadState.START) {
                chooseAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                chooseAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * 加载中状态改变，弹出加载对话框或则隐藏
     * @param isLoading 是否显示加载中
     */
    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    @Override
    public void initData() {
        bindClickListeners();
        // observeViewModel creates viewModel, so it must run before the search type is stored on
        // it.
        observeViewModel();
        // Defaults to 1 when the intent has no "key" extra, as with start.
        viewModel.setSearchType(getIntent().getIntExtra("key", 1));
        if (viewModel.getSearchType() == 1) {
            setupPreviewList();
        } else {
            setupChooseList();
        }
        // Posted to the edit text's message queue, so the keyboard is requested after the current
        // initialization finishes.
        binding.etTopicSearch.post(() -> showKeyboard());
    }

    @Override
    public View createContentView() {
        binding = ActivityShareTopicSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        // Only the close and clear buttons are registered with this listener.
        int id = v.getId();
        if (id == R.id.iv_finish) { //关闭
            finish();
        } else if (id == R.id.iv_topic_search_clear) { //清除
            // Clearing empties the field, the stored keyword and the shown list, without setting
            // the empty view.
            binding.etTopicSearch.setText("");
            viewModel.setKeyword("");
            if (viewModel.getSearchType() == 1) {
                previewAdapter.setList(new ArrayList<>());
            } else {
                chooseAdapter.setList(new ArrayList<>());
            }
        }
    }
}
