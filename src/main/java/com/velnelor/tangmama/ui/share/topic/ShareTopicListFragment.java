/*
 * Lists the topics of one category in a RecyclerView, using a rich preview layout or a compact
 * choose layout depending on the selected type held by the activity-scoped ShareTopicViewModel (1
 * means preview, anything else means choose). A per-fragment ShareTopicListViewModel does the
 * paged fetching. The fragment observes its refreshed items, appended items, load state and busy
 * state, and routes each to whichever adapter was built. initData sets up the observers and the
 * adapter, then reads the category passed by newInstance and posts the first refresh. Tapping a
 * preview opens the topic's detail screen, while tapping a choose item stores it as the selected
 * topic in the shared model.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentShareTopicBinding;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.entity.share.topic.ShareTopicCategoryData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.ImageLoader;
import unnamed.ImageUrls;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
public class ShareTopicListFragment extends BaseFragment {

    private FragmentShareTopicBinding binding;
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment in the same activity gets
     * the same instance and sees the same selected type and selected topic.
     */
    private ShareTopicViewModel topicViewModel;
    /**
     * Scoped to this fragment, so each category page keeps its own paging state.
     */
    private ShareTopicListViewModel listViewModel;

    /**
     * 预览
     */
    public static class InnerPreviewAdapter extends BaseQuickAdapter<ShareTopicData, BaseViewHolder> implements LoadMoreModule {
        public InnerPreviewAdapter() {
            super(R.layout.item_topic_preview);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, ShareTopicData shareTopicData) {
            Context context = baseViewHolder.itemView.getContext();
            // The stored image path is turned into a full URL by ImageUrls and drawn with 5dp
            // rounded corners.
            ImageLoader.loadRound(context, ImageUrls.getFullUrl(shareTopicData.getTitle_img()), (ImageView) baseViewHolder.getView(R.id.iv_topic_preview), AutoSizeUtils.dp2px(context, 5));
            baseViewHolder.setText(R.id.tv_topic_preview_title, shareTopicData.getName());
            baseViewHolder.setText(R.id.tv_topic_preview_desc, shareTopicData.getMemo());
            // topic_02 is formatted with the view count first and the content count second.
            baseViewHolder.setText(R.id.tv_topic_preview_read, baseViewHolder.itemView.getResources().getString(R.string.topic_02, shareTopicData.getView_count(), shareTopicData.getContent_count()));
        }
    }

    /**
     * 选择
     */
    public static class InnerChooseAdapter extends BaseQuickAdapter<ShareTopicData, BaseViewHolder> implements LoadMoreModule {
        /**
         * Shows only the topic name; ShareTopicSearchActivity also reuses it.
         */
        public InnerChooseAdapter() {
            super(R.layout.item_topic_choose);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, ShareTopicData shareTopicData) {
            baseViewHolder.setText(R.id.tv_topic_choose_title, shareTopicData.getName());
        }
    }

    /**
     * 传入分类
     */
    public static ShareTopicListFragment newInstance(ShareTopicCategoryData category) {
        // The category travels in the arguments under "key", so it survives recreation; initData
        // reads it back and loads nothing if the arguments are absent.
        ShareTopicListFragment fragment = new ShareTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", category);
        fragment.setArguments(bundle);
        return fragment;
    }


    private InnerChooseAdapter chooseAdapter;

    /**
     * 设置选择数据
     */
    private void setupChooseList() {
        chooseAdapter = new InnerChooseAdapter();
        chooseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onChooseItemClick(adapter, view1, position);
        });
        // With this off, a first page too short to fill the screen does not trigger load-more on
        // its own.
        chooseAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        chooseAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> { //加载更多
            loadMoreChoose();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A 1dp gap between compact rows, against 5dp for the preview list.
        binding.recyclerView.addItemDecoration(new VItemDecoration(AutoSizeUtils.dp2px(activity, 1)));
        binding.recyclerView.setAdapter(chooseAdapter);
    }

    private InnerPreviewAdapter previewAdapter;

    /**
     * 设置预览列表
     */
    private void setupPreviewList() {
        previewAdapter = new InnerPreviewAdapter();
        previewAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onPreviewItemClick(adapter, view1, position);
        });
        previewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        previewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> { //加载更多
            loadMorePreview();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.addItemDecoration(new VItemDecoration(AutoSizeUtils.dp2px(activity, 5)));
        binding.recyclerView.setAdapter(previewAdapter);
    }

    /**
     * 初始化 Activity 级别的 ViewModel
     */
    private void initTopicViewModel() {
        topicViewModel = new ViewModelProvider(requireActivity()).get(ShareTopicViewModel.class);
    }

    /**
     * 监听列表数据变化
     */
    private void observeListViewModel() {
        // Observers are tied to the fragment's lifecycle, so updates stop once it is destroyed.
        listViewModel = new ViewModelProvider(this).get(ShareTopicListViewModel.class);
        listViewModel.getRefreshedItems().observe(this, items -> {
            showItems(items);
        });
        listViewModel.getMoreItems().observe(this, items -> {
            addItems(items); // 展示数据
        });
        listViewModel.getListData().observe(this, loadState -> {
            updateLoadState(loadState); // 更新加载的状态
        });
        listViewModel.getBusyState().observe(this, isLoading -> {
            onLoadingChanged(isLoading);
        });
    }

    /**
     * 点击选择话题
     * @param adapter  BaseQuickAdapter
     * @param view     View
     * @param position 所在位置
     */
    private void onChooseItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareTopicData item = chooseAdapter.getItem(position);
        // Only records the choice in the shared model; this fragment does nothing else with it.
        topicViewModel.setSelectedTopic(item);
    }

    /**
     * 加载更多选择类型
     */
    private void loadMoreChoose() {
        // Continues at the page the view model advanced to after its last full page; there is no
        // separate load-more call.
        listViewModel.reloadItems();
    }


    /**
     * 刷新数据
     */
    private void refreshItems() {
        listViewModel.refreshItems();
    }

    /**
     * 点击进入话题详情页
     * @param adapter  BaseQuickAdapter
     * @param view     View
     * @param position 所在位置
     */
    private void onPreviewItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareTopicDetailActivity.start(activity, previewAdapter.getItem(position).getTopic_id());
    }

    /**
     * 加载更多预览数据
     */
    private void loadMorePreview() {
        listViewModel.reloadItems();
    }

    /**
     * 显示列表的预览数据
     * @param tours 数据
     */
    private void showItems(List<ShareTopicData> tours) {
        // Type 1 routes to previewAdapter and any other value to chooseAdapter, matching the
        // adapter initData built; only that one exists, since the other field stays null.
        if (topicViewModel.getSelectedType() == 1) {
            previewAdapter.setList(tours);
            if (tours.isEmpty()) {
                // The empty view is attached only for an empty page-1 result; setList has already
                // replaced the old rows.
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
        if (topicViewModel.getSelectedType() == 1) {
            // Appends a later page after the rows already shown.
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
        if (topicViewModel.getSelectedType() == 1) {
            // NO_MORE and START both close the footer for good; any other state, such as END,
            // marks this load finished so the footer can ask again when scrolled to.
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
        observeListViewModel();
        initTopicViewModel();
        // The selected type is read once here; a later change in the shared model does not swap
        // the adapter.
        if (topicViewModel.getSelectedType() == 1) {
            setupPreviewList();
        } else {
            setupChooseList();
        }

        if (getArguments() != null) {
            // The category must be set before the refresh, because the list view model sends its
            // id with every request.
            listViewModel.setCategory(getArguments().getParcelable("key"));
            // Posted to the RecyclerView's message queue, so the first request is sent after the
            // current initialization finishes.
            binding.recyclerView.post(() -> refreshItems());
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentShareTopicBinding.inflate(inflater);
        return binding.getRoot();
    }
}
