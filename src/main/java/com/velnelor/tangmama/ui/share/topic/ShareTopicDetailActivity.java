/*
 * Shows one topic's header and a refreshable, pageable list of its posts, with like, share,
 * delete, copy and report actions on each post. ShareTopicDetailViewModel supplies the topic, the
 * first page, more pages and load states. ShareInteractViewModel returns list positions for likes
 * and deletions, and ShareViewModel returns share links shown in a reused dialog. initData must
 * wire the adapter and all observers before it sets the topic id from the "key" extra and posts an
 * auto refresh, which calls loadTopic through the refresh listener. The header is added lazily
 * once a topic arrives, which offsets adapter layout positions from data positions.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareTopicDetailBinding;
import com.velnelor.tangmama.databinding.ItemShareTopicDetailHeaderBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.share.SharePostedInList;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.ui.share.ShareDetailActivity;
import com.velnelor.tangmama.ui.share.ShareInteractViewModel;
import com.velnelor.tangmama.ui.share.ShareSendActivity;
import com.velnelor.tangmama.ui.share.personal.ShareOtherActivity;
import com.velnelor.tangmama.ui.viewmodel.ShareViewModel;
import com.velnelor.tangmama.widget.dialog.report.ShareReportDialogFragment;
import com.velnelor.tangmama.widget.share.ShareCommentsView;
import com.velnelor.tangmama.widget.share.ShareDateTextView;
import com.velnelor.tangmama.widget.share.ShareEntityView;
import com.velnelor.tangmama.widget.share.ShareLabelView;
import com.velnelor.tangmama.widget.share.ShareOperationView;
import com.velnelor.tangmama.widget.share.UserInfoItemView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ClipboardHelper;
import unnamed.LoadState;
import unnamed.CommonUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import unnamed.ImageLoader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.jetbrains.annotations.NotNull;
import unnamed.UserSession;
import unnamed.ShareOptionDialog;
import unnamed.ShareLinkDialog;

/**
 * 话题详情
 */
public class ShareTopicDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityShareTopicDetailBinding binding;
    private ItemShareTopicDetailHeaderBinding headerBinding;
    private ShareTopicDetailViewModel detailViewModel;
    private ShareInteractViewModel interactViewModel;
    private ShareViewModel shareViewModel;
    private TopicPostAdapter topicAdapter;
    /**
     * Both dialogs are created on first use and then reused for later posts.
     */
    private ShareOptionDialog moreDialog;
    private ShareLinkDialog shareLinkDialog;

    /**
     * Inner class, so its click handlers can reach the activity's ViewModels and navigation
     * helpers.
     */
    public class TopicPostAdapter extends BaseQuickAdapter<SharePostedInList, BaseViewHolder> {

        public TopicPostAdapter() {
            super(R.layout.item_share_content);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, SharePostedInList data) {
            UserInfoItemView uiiView = holder.getView(R.id.uii_view);
            uiiView.setExtData(data.getSharePosted().getPublisher());
            uiiView.setOnClickUserListener(item -> openPublisher(data, item));

            ShareLabelView slView = holder.getView(R.id.sl_view);
            slView.setLabels(data.getSharePosted().getLabels());

            ShareDateTextView sdtView = holder.getView(R.id.sdt_view);
            sdtView.setTime(data.getSharePosted().getDate());

            ShareEntityView seView = holder.getView(R.id.se_view);
            seView.setExtData(data);
            // The vote group's look button is shown only when the signed-in user, whose id is
            // parsed from a string, is the post's publisher.
            seView.getVoteGroup().setShowLookBtn(Long.parseLong(UserSession.getUserId()) == data.getSharePosted().getPublisher().getId());

            ShareOperationView sopView = holder.getView(R.id.sop_view);
            sopView.setExtData(data);
            sopView.getShareClick().setOnClickListener(view -> sharePost(data, view));
            sopView.getCommentsClick().setOnClickListener(view -> openCommentPage(data, view));
            sopView.getLikeItClick().setOnClickListener(view -> toggleLike(data, holder, view));

            ShareCommentsView scView = holder.getView(R.id.sc_view);
            // At most three comments are shown inline. Tapping a comment or the "more" entry opens
            // the full post, as the comment button does.
            scView.setMaxCount(3);
            scView.setExtData(data);
            scView.setOnClickMoreListener(item -> openCommentsMore(data, item));
            scView.setOnClickCommentsListener(item -> openComments(data, item));
        }

        private void openCommentPage(SharePostedInList data, View view) {
            ShareTopicDetailActivity.this.openPost(data.getSharePosted().getId());
        }

        /**
         * With one header view, the third post sits at layout position 3 and is sent as index 2.
         */
        private void toggleLike(SharePostedInList data, BaseViewHolder holder, View view) {
            // This asks for the opposite of the current like state and passes the row's data
            // position. The position comes back through getStatusLiveData to onLikeChanged.
            addDisposable(interactViewModel.setShareLike(data.getSharePosted().getId(), !data.isLikeIt(), holder.getLayoutPosition() - getHeaderLayoutCount()));
        }

        private void sharePost(SharePostedInList data, View view) {
            // The link comes back through getShareLink and is shown by showLinkDialog.
            addDisposable(shareViewModel.updateShareLink(String.valueOf(data.getSharePosted().getId()), "2"));
        }

        private void openPublisher(SharePostedInList data, UserInfoItemView.UserInfoData2 item) {
            ShareTopicDetailActivity.this.openUserProfile(data.getSharePosted().getPublisher().getId());
        }

        private void openComments(SharePostedInList data, ShareCommentsView.Comment item) {
            ShareTopicDetailActivity.this.openPost(data.getSharePosted().getId());
        }

        private void openCommentsMore(SharePostedInList data, ShareCommentsView.CommentsData item) {
            ShareTopicDetailActivity.this.openPost(data.getSharePosted().getId());
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityShareTopicDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void bindListeners() {
        binding.tvTopicShare.setOnClickListener(this);

        // A pull-to-refresh reloads the topic, and an upward drag requests the next page of posts.
        binding.srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                detailViewModel.loadTopic();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                detailViewModel.loadMorePosts();
            }
        });
    }

    private void initHeader() {
        headerBinding = ItemShareTopicDetailHeaderBinding.inflate(getLayoutInflater());
        headerBinding.tvTopicMore.setOnClickListener(this);
        // Once added, the header occupies the first layout positions, so code that maps layout
        // positions to list items subtracts getHeaderLayoutCount.
        topicAdapter.addHeaderView(headerBinding.getRoot());
    }

    private void setupAdapter() {
        topicAdapter = new TopicPostAdapter();
        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Log.e(tag, "onItemClick: " + i);
                if (isNetworkConnected()) {
                    return;
                }
                openPost(((SharePostedInList) baseQuickAdapter.getData().get(i)).getSharePosted().getId());
            }
        });
        topicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                Log.e(tag, "onItemLongClick: " + i);
                showPostActions((SharePostedInList) baseQuickAdapter.getData().get(i), i);
                return true;
            }
        });
        // Registering the vote widget as a child click target lets a tap on it open the post, and
        // a long press on it shows the same actions as a long press on the row.
        topicAdapter.addChildClickViewIds(R.id.widgets_vote_view);
        topicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Log.e(tag, "onItemChildClick: " + position);
                if (isNetworkConnected()) {
                    return;
                }
                if (view.getId() == R.id.widgets_vote_view) {
                    openPost(((SharePostedInList) adapter.getData().get(position)).getSharePosted().getId());
                }
            }
        });
        topicAdapter.addChildLongClickViewIds(R.id.widgets_vote_view);
        topicAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                Log.e(tag, "onItemChildLongClick: " + i);
                if (view.getId() == R.id.widgets_vote_view) {
                    showPostActions((SharePostedInList) baseQuickAdapter.getData().get(i), i);
                }
                return true;
            }
        });

        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(topicAdapter);
    }

    private void observeTopic() {
        detailViewModel = new ViewModelProvider(this).get(ShareTopicDetailViewModel.class);
        detailViewModel.getTopicLiveData().observe(this, this::showTopicInfo);
        detailViewModel.getLoadingState().observe(this, this::onRefreshComplete);
        detailViewModel.getListData().observe(this, this::handleLoadMoreState);
        detailViewModel.getPosts().observe(this, this::showPosts);
        detailViewModel.getMorePosts().observe(this, this::appendPosts);
    }

    private void observeInteract() {
        interactViewModel = new ViewModelProvider(this).get(ShareInteractViewModel.class);
        interactViewModel.getStatusLiveData().observe(this, this::onLikeChanged);
        interactViewModel.getDeleteShareLiveData().observe(this, this::removeItem);
        interactViewModel.getBusyState().observe(this, this::handleInteractLoading);
    }

    private void observeShare() {
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        shareViewModel.getShareLink().observe(this, this::showLinkDialog);
        shareViewModel.getBusyState().observe(this, this::handleShareLoading);
    }

    public static void start(Context context, long topicId) {
        Intent intent = new Intent(context, ShareTopicDetailActivity.class);
        intent.putExtra("key", topicId);
        context.startActivity(intent);
    }

    private void openPost(long shareId) {
        ShareDetailActivity.start(context, shareId);
    }

    private void openUserProfile(long userId) {
        ShareOtherActivity.startWithMemberId(context, userId);
    }

    private void autoRefresh() {
        binding.srlView.autoRefresh();
    }

    private void onLikeChanged(Integer position) {
        // The position is a data index, so the header count is added back before notifying. The
        // like state is flipped locally and the count moves by one: ten likes become eleven on a
        // like and nine on an unlike.
        SharePostedInList item = topicAdapter.getItem(position);
        item.setLikeIt(!item.isLikeIt());
        if (item.isLikeIt()) {
            item.getSharePosted().setLikeItCount(item.getSharePosted().getLikeItCount() + 1);
        } else {
            item.getSharePosted().setLikeItCount(item.getSharePosted().getLikeItCount() - 1);
        }
        topicAdapter.notifyItemChanged(position + topicAdapter.getHeaderLayoutCount());
    }

    private void removeItem(Integer position) {
        // The position is the one captured when the delete action was chosen in showPostActions.
        topicAdapter.removeAt(position);
    }

    /**
     * This and handleShareLoading drive the same load dialog, so whichever busy flag changes last
     * decides whether it is visible.
     */
    private void handleInteractLoading(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void handleShareLoading(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void showTopicInfo(ShareTopicData topic) {
        if (topic != null) {
            // The header is built on the first non-null topic and refilled on every later one.
            if (headerBinding == null) {
                initHeader();
            }
            ImageLoader.loadImage(context, topic.getTitle_img(), headerBinding.topicHead);
            headerBinding.topicName.setText(getString(R.string.topic_05, topic.getName()));
            headerBinding.topicDesc.setText(topic.getMemo());
            headerBinding.topicRead.setText(getString(R.string.topic_02, topic.getView_count(), topic.getContent_count()));

            // A status of 0 greys out the join button and disables it. Any other status enables it
            // with the accent colour.
            if (topic.getStatus() == 0) {
                binding.tvTopicShare.setText(getString(R.string.topic_07));
                binding.tvTopicShare.setBackgroundColor(ContextCompat.getColor(context, R.color.color_EAEAEA));
                binding.tvTopicShare.setEnabled(false);
            } else {
                binding.tvTopicShare.setText(getString(R.string.topic_06));
                binding.tvTopicShare.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FA6C8D));
                binding.tvTopicShare.setEnabled(true);
            }
        }
    }

    private void onRefreshComplete(Boolean ended) {
        // The emitted value is ignored. Any emission ends a refresh that is in progress.
        if (binding.srlView.isRefreshing()) {
            binding.srlView.finishRefresh();
        }
    }

    private void handleLoadMoreState(LoadState state) {
        // END only closes a load-more that is in progress. NO_MORE marks the list as exhausted so
        // further load-more requests stop.
        if (state == LoadState.END) {
            if (binding.srlView.isLoading()) {
                binding.srlView.finishLoadMore();
            }
        } else if (state == LoadState.NO_MORE) {
            binding.srlView.setNoMoreData(true);
        }
    }

    private void showPosts(List<SharePostedInList> data) {
        // The first page replaces the whole list, while later pages are appended.
        topicAdapter.setList(data);
    }

    private void appendPosts(List<SharePostedInList> data) {
        topicAdapter.addData(data);
    }

    private void showPostActions(SharePostedInList post, int position) {
        if (moreDialog == null) {
            moreDialog = new ShareOptionDialog(context);
        }

        // The first argument tells the dialog whether the post belongs to the signed-in user.
        moreDialog.show(
                post.getSharePosted().getPublisher().getId() == Long.parseLong(UserSession.getUserId()),
                new ShareOptionDialog.Listener() {
                    @Override
                    public void onReport() {
                        showReportDialog(post);
                    }

                    @Override
                    public void onCopy() {
                        // The toast is shown only when the copy reports success.
                        if (ClipboardHelper.copy(context, post.getText())) {
                            showLongToast("复制成功");
                        }
                    }

                    @Override
                    public void onDelete() {
                        // The position is kept so that removeItem can drop the same row once the
                        // deletion is reported.
                        addDisposable(interactViewModel.deleteShare(post.getSharePosted().getId(), position));
                    }
                });
    }

    private void showLinkDialog(ShareLinkData snapshot) {
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkDialog(context);
        }
        shareLinkDialog.show(snapshot, view -> {});
    }

    private void showReportDialog(SharePostedInList data) {
        ShareReportDialogFragment.newInstance(data.getSharePosted().getPublisher().getId(), data.getSharePosted().getId(), 1, data.getText()).show(getSupportFragmentManager(), "ReportDialogFragment");
    }

    @Override
    public void initData() {
        bindListeners();
        setupAdapter();
        observeTopic();
        observeInteract();
        observeShare();

        // A missing id defaults to 0. The auto refresh is posted so it runs after layout and
        // triggers onRefresh, which loads the topic.
        detailViewModel.setTopicId(getIntent().getLongExtra("key", 0));
        binding.srlView.post(this::autoRefresh);
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }

        int i = view.getId();
        if (i == R.id.tv_topic_share) {
            //参与话题
            ShareTopicData data = detailViewModel.getTopicLiveData().getValue();
            // If the topic has not loaded yet, tapping join retries the load instead of opening
            // the composer.
            if (data != null) {
                ShareSendActivity.launchWithTopic(context, data.getTopic_id(), data.getName());
            } else {
                detailViewModel.loadTopic();
            }
        } else if (i == R.id.tv_topic_more) {
            //更多话题
            ShareTopicActivity.start(context);
        }
    }
}
