/*
 * Shows one community tab's posts in a paged list under a row of sub-category chips. initData
 * reads the tab from the arguments, builds both adapters, subscribes to the interaction and
 * share-link view models, then auto-refreshes, which drives loadPosts through the refresh
 * listener. The page and cateId fields decide what loadPosts asks for: refresh and chip changes go
 * back to the first page, and each full page advances it. Like toggles, deletions (from the
 * long-press menu or a detail-screen event) and share-link results come back as positions, ids or
 * link data and are applied to postAdapter in place.
 */
package com.velnelor.tangmama.ui.share;

import io.reactivex.rxjava3.functions.Consumer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentShareListBinding;
import com.velnelor.tangmama.databinding.PopupShareCategoriesBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.SharePostedInList;
import com.velnelor.tangmama.entity.share.ShareTabData;
import com.velnelor.tangmama.ui.share.personal.ShareOtherActivity;
import com.velnelor.tangmama.ui.viewmodel.ShareViewModel;
import com.velnelor.tangmama.widget.dialog.report.ShareReportDialogFragment;
import com.velnelor.tangmama.widget.share.ShareCommentsView;
import com.velnelor.tangmama.widget.share.ShareDateTextView;
import com.velnelor.tangmama.widget.share.ShareEntityView;
import com.velnelor.tangmama.widget.share.ShareLabelView;
import com.velnelor.tangmama.widget.share.ShareOperationView;
import com.velnelor.tangmama.widget.share.UserInfoItemView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClipboardHelper;
import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.EventMessage;
import unnamed.ListUtils;
import unnamed.ShareApi;
import unnamed.ShareLinkDialog;
import unnamed.ShareOptionDialog;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * One tab of the community feed: the tab's sub-categories as chips (all of them also in a popup),
 * and its posts 10 per page, with pull-to-refresh and load-more. A chosen chip narrows the list to
 * that sub-category; choosing it again goes back to the whole tab.
 */
public class ShareListFragment extends BaseFragment {
    /**
     * Requested per page; a response shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    private FragmentShareListBinding binding;
    private ShareTabData tab;
    /**
     * Category sent with each request: the tab's own id, or the chosen sub-category's id.
     */
    private long cateId;
    /**
     * 1-based page of the next request; reset to 1 by refresh, advanced only after a full page
     * arrives.
     */
    private int page = 1;
    private PostAdapter postAdapter;
    private CategoryAdapter categoryAdapter;
    private ShareInteractViewModel interactViewModel;
    private ShareViewModel shareViewModel;
    private ShareOptionDialog moreDialog;
    private ShareLinkDialog shareLinkDialog;

    /**
     * The tab goes in as a Parcelable argument under "key", so it is restored with the fragment;
     * initData reads it back with the same key.
     */
    public static ShareListFragment newInstance(ShareTabData tab) {
        ShareListFragment fragment = new ShareListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentShareListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // requireArguments throws if the fragment was created without arguments.
        tab = requireArguments().getParcelable("key");
        // Starts unfiltered, on the tab's own category.
        cateId = tab.getCate_id();
        setupCategories();
        setupPosts();

        interactViewModel = new ViewModelProvider(this).get(ShareInteractViewModel.class);
        interactViewModel.getStatusLiveData().observe(this, this::onLikeChanged);
        // The delete request carries the row position from the long press, and that position comes
        // back here.
        interactViewModel.getDeleteShareLiveData().observe(this, position -> postAdapter.removeAt(position));
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        shareViewModel.getShareLink().observe(this, this::showLinkDialog);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadPosts();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPosts();
            }
        });
        // Starts the first load: SmartRefreshLayout's auto refresh calls onRefresh, which resets
        // the page.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 1281: a post was deleted on its detail screen; its row leaves this list too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<?> message) {
        // The data must be a Long post id; other payloads with this code are ignored.
        if (message.getCode() == 1281 && message.getData() instanceof Long) {
            long shareId = (Long) message.getData();
            // Only the first row with a matching id is removed.
            for (int i = 0; i < postAdapter.getData().size(); i++) {
                if (postAdapter.getItem(i).getSharePosted().getId() == shareId) {
                    postAdapter.removeAt(i);
                    break;
                }
            }
        }
    }

    private void setupCategories() {
        List<ShareTabData.SubCategoriesBean> subs = tab.getSub_categories();
        // With no sub-categories the chip row is hidden, categoryAdapter stays null and the popup
        // listener is never set.
        if (subs == null || subs.isEmpty()) {
            binding.shareCategoriesLayout.setVisibility(View.GONE);
            return;
        }
        categoryAdapter = new CategoryAdapter(subs);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> selectCategory(position));
        binding.shareCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.shareCategoriesRecyclerView.setAdapter(categoryAdapter);
        binding.shareCategoriesImage.setOnClickListener(this::showCategoriesPopup);
    }

    private void showCategoriesPopup(View anchor) {
        PopupShareCategoriesBinding popupBinding = PopupShareCategoriesBinding.inflate(getLayoutInflater());
        PopupWindow popup = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A separate adapter over the same list, four per row; it copies the current selection for
        // display, but its clicks go through selectCategory, which updates categoryAdapter.
        CategoryAdapter all = new CategoryAdapter(tab.getSub_categories());
        all.selected = categoryAdapter.selected;
        all.setOnItemClickListener((adapter, view, position) -> {
            popup.dismiss();
            selectCategory(position);
        });
        popupBinding.rvView.setLayoutManager(new GridLayoutManager(activity, 4));
        popupBinding.rvView.setAdapter(all);
        popupBinding.ivShareClose.setOnClickListener(v -> popup.dismiss());
        popup.showAsDropDown(anchor);
    }

    private void selectCategory(int position) {
        // Choosing the selected chip again clears the selection: with 2 selected, tapping 2 gives
        // -1 and the whole tab, tapping 3 gives 3.
        categoryAdapter.selected = categoryAdapter.selected == position ? -1 : position;
        categoryAdapter.notifyDataSetChanged();
        binding.shareCategoriesRecyclerView.scrollToPosition(Math.max(position, 0));
        // With no selection the filter falls back to the tab's own category id.
        cateId = categoryAdapter.selected < 0 ? tab.getCate_id() : tab.getSub_categories().get(position).getCate_id();
        // The reload goes through the refresh path, which resets page to 1.
        binding.refreshLayout.autoRefresh();
    }

    private void setupPosts() {
        postAdapter = new PostAdapter();
        postAdapter.setOnItemClickListener((adapter, view, position) -> openPost(postAdapter.getItem(position).getSharePosted().getId()));
        postAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Returning true consumes the long press so the item click does not also fire.
            showPostActions(postAdapter.getItem(position), position);
            return true;
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(postAdapter);
    }

    private void loadPosts() {
        Map<String, Object> params = new HashMap<>();
        params.put("cateID", cateId);
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        addRequest(ShareApi.getShareBackgroundList(params, new Consumer<List<ShareContentData>>() {
            @Override
            public void accept(List<ShareContentData> contents) {
                // Each API item becomes the list model the card views use: the post, its comments
                // and whether the user liked it.
                List<SharePostedInList> list = ListUtils.map(contents, data -> {
                    SharePostedInList posted = new SharePostedInList();
                    posted.setSharePosted(data.buildSharePostedData());
                    posted.setComments(data.buildPostedCommentsData());
                    posted.setLikeIt(data.isLikeIt());
                    return posted;
                });
                // page is still the page just requested, since it only moves after this check:
                // page 1 replaces the list and clears the no-more flag, later pages append.
                if (page == 1) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.setNoMoreData(false);
                    postAdapter.setList(list);
                } else {
                    binding.refreshLayout.finishLoadMore();
                    postAdapter.addData(list);
                }
                // A short page stops load-more, a full one advances page: 10 items on page 1 make
                // the next load ask for page 2, while 7 items end the list.
                if (contents.size() < PAGE_SIZE) {
                    binding.refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Both finish calls run because the callback does not know which gesture started
                // the request; page is left as it was, so a retry asks for the same page.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                // Errors that CommonUtils reports as handled show no toast here.
                if (!CommonUtils.isHandledError(code)) {
                    ToastUtils.show(msg);
                }
            }
        }));
    }

    private void openPost(long shareId) {
        ShareDetailActivity.start(activity, shareId);
    }

    private boolean isMine(SharePostedInList data) {
        // Decides the ownership flag for the long-press menu and whether the vote group's look
        // button shows.
        return Long.parseLong(UserSession.getUserId()) == data.getSharePosted().getPublisher().getId();
    }

    /**
     * Flips the local like flag and moves the count one step the same way, so 5 with like off
     * becomes 6 with like on, without reloading the post.
     */
    private void onLikeChanged(Integer position) {
        SharePostedInList item = postAdapter.getItem(position);
        item.setLikeIt(!item.isLikeIt());
        item.getSharePosted().setLikeItCount(item.getSharePosted().getLikeItCount() + (item.isLikeIt() ? 1 : -1));
        postAdapter.notifyItemChanged(position);
    }

    private void showPostActions(SharePostedInList post, int position) {
        // Created once and reused; each show gets a new listener bound to that post and position.
        if (moreDialog == null) {
            moreDialog = new ShareOptionDialog(activity);
        }
        moreDialog.show(isMine(post), new ShareOptionDialog.Listener() {
            @Override
            public void onReport() {
                ShareReportDialogFragment.newInstance(post.getSharePosted().getPublisher().getId(), post.getSharePosted().getId(), 1, post.getText())
                        .show(getChildFragmentManager(), "ReportDialogFragment");
            }

            @Override
            public void onCopy() {
                // The toast appears only when the copy reports success.
                if (ClipboardHelper.copy(activity, post.getText())) {
                    showLongToast("复制成功");
                }
            }

            @Override
            public void onDelete() {
                // Goes through interactViewModel, whose delete LiveData later removes the row at
                // this position.
                addRequest(interactViewModel.deleteShare(post.getSharePosted().getId(), position));
            }
        });
    }

    private void showLinkDialog(ShareLinkData data) {
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkDialog(activity);
        }
        // The dialog is reused and its click callback does nothing.
        shareLinkDialog.show(data, view -> {});
    }

    /**
     * Sub-category chips; the selected one is drawn in the accent colour.
     */
    private class CategoryAdapter extends BaseQuickAdapter<ShareTabData.SubCategoriesBean, BaseViewHolder> {
        /**
         * Index of the highlighted chip, -1 for none; the popup's adapter copies its value from
         * this one.
         */
        private int selected = -1;

        CategoryAdapter(List<ShareTabData.SubCategoriesBean> data) {
            super(R.layout.item_share_category, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ShareTabData.SubCategoriesBean item) {
            TextView textView = holder.getView(R.id.tv_share_category);
            textView.setText(item.getCate_name());
            // Highlight is by layout position, which matches selected because each row is one list
            // index.
            boolean chosen = holder.getLayoutPosition() == selected;
            textView.setTextColor(ContextCompat.getColor(activity, chosen ? R.color.color_FA6C8D : R.color.color_666666));
        }
    }

    /**
     * A post card: author, labels, time, content, share/comment/like bar and the first comments.
     */
    private class PostAdapter extends BaseQuickAdapter<SharePostedInList, BaseViewHolder> {

        PostAdapter() {
            super(R.layout.item_share_content);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SharePostedInList data) {
            // Captured once so the click lambdas below use this binding's post id.
            long postId = data.getSharePosted().getId();
            UserInfoItemView uiiView = holder.getView(R.id.uii_view);
            uiiView.setExtData(data.getSharePosted().getPublisher());
            uiiView.setOnClickUserListener(item -> ShareOtherActivity.startWithMemberId(activity, data.getSharePosted().getPublisher().getId()));

            ShareLabelView slView = holder.getView(R.id.sl_view);
            slView.setLabels(data.getSharePosted().getLabels());
            ShareDateTextView sdtView = holder.getView(R.id.sdt_view);
            sdtView.setTime(data.getSharePosted().getDate());

            ShareEntityView seView = holder.getView(R.id.se_view);
            seView.setExtData(data);
            seView.getVoteGroup().setShowLookBtn(isMine(data));

            ShareOperationView sopView = holder.getView(R.id.sop_view);
            sopView.setExtData(data);
            // Asks the share view model for a link; the result arrives through getShareLink and
            // opens showLinkDialog.
            sopView.getShareClick().setOnClickListener(view -> addRequest(shareViewModel.updateShareLink(String.valueOf(postId), ShareLinkData.SHARE_POSTED)));
            sopView.getCommentsClick().setOnClickListener(view -> openPost(postId));
            // Sends the opposite of the current like state with the row's current position, which
            // onLikeChanged later uses to flip the row locally.
            sopView.getLikeItClick().setOnClickListener(view -> addRequest(interactViewModel.setShareLike(postId, !data.isLikeIt(), holder.getLayoutPosition())));

            ShareCommentsView scView = holder.getView(R.id.sc_view);
            // At most three comments show on the card; the more link and comment taps open the
            // detail screen.
            scView.setMaxCount(3);
            scView.setExtData(data);
            scView.setOnClickMoreListener(item -> openPost(postId));
            scView.setOnClickCommentsListener(item -> openPost(postId));
        }
    }
}
