/*
 * Shows one shared post with its comment thread: the post is drawn as a list header and the
 * comments as rows below it, inside a pull-to-refresh layout. initData wires the listeners, the
 * adapter and three view models in that order, reads the post id from the intent, and then starts
 * an automatic refresh that calls loadPost. The first post delivery builds the header, and the
 * view model then loads page one of the comments. Like, favorite, delete, report, copy and share
 * actions go to the interaction or share view models. Their LiveData results patch the cached post
 * or the adapter rows in place instead of reloading. A post deletion is posted on EventBus, and an
 * incoming EventBus message carrying a reply id removes the matching comment rows.
 */
package com.velnelor.tangmama.ui.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareDetailBinding;
import com.velnelor.tangmama.databinding.ItemShareCommentHeaderBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.share.SharePostedInDetail;
import com.velnelor.tangmama.entity.share.comment.ShareCommentInList;
import com.velnelor.tangmama.entity.share.ext.PostedImageExt;
import com.velnelor.tangmama.ui.viewmodel.ShareViewModel;
import com.velnelor.tangmama.widget.dialog.report.ShareReportDialogFragment;
import com.velnelor.tangmama.widget.share.ShareCommentsView;
import com.velnelor.tangmama.ui.video.EditCommentActivity;
import com.velnelor.tangmama.widget.share.ShareDateTextView;
import com.velnelor.tangmama.widget.share.ShareEntityPicView;
import com.velnelor.tangmama.widget.share.UserInfoItemView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClipboardHelper;
import unnamed.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.ImagePreviewLauncher;
import unnamed.ListUtils;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ShareLinkDialog;
import unnamed.ShareOptionDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class ShareDetailActivity extends BaseActivity {
    private ActivityShareDetailBinding binding;
    /**
     * Stays null until the first post arrives, and bindPostDetail uses that null check to build
     * the header exactly once.
     */
    private ItemShareCommentHeaderBinding commentHeaderBinding;
    private ShareDetailViewModel detailViewModel;
    private ShareInteractViewModel interactViewModel;
    private ShareViewModel shareViewModel;
    private CommentAdapter commentAdapter;
    /**
     * One dialog instance is created lazily and reused by both the post menu and the comment menu.
     */
    private ShareOptionDialog commentMenuDialog;
    private ShareLinkDialog shareLinkDialog;

    @Override
    public View createContentView() {
        binding = ActivityShareDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The bottom operation bar stays hidden until bindPostDetail receives a post and shows it.
        binding.shareOperationView.setVisibility(View.GONE);
        bindListeners();
        initCommentList();
        // Observers are registered before the id is set and the refresh starts, so they receive
        // the first results.
        initDetailViewModel();
        initInteractViewModel();
        initShareViewModel();

        // start() stores the id under "key". A missing extra reads as 0, which the check below
        // treats as invalid and closes the screen.
        detailViewModel.setShareId(getIntent().getLongExtra("key", 0));
        if (detailViewModel.getShareId() == 0) {
            finish();
            showLongToast("数据异常");
        }
        // Posting defers autoRefresh until the layout is attached. autoRefresh fires onRefresh,
        // which calls loadPost.
        binding.refreshLayout.post(this::scrollToTop);
    }

    private void bindListeners() {
        binding.titleView.setRightClickListener(this::onCollectClick);
        // Pulling down reloads the post, which restarts comment paging at page 1. Pulling up
        // requests the next comment page.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                detailViewModel.loadPost();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                detailViewModel.reloadComments();
            }
        });
        binding.shareOperationView.getShareClick().setOnClickListener(this::onShareClick);
        binding.shareOperationView.getCommentsClick().setOnClickListener(this::onCommentClick);
        binding.shareOperationView.getLikeItClick().setOnClickListener(this::onPostLikeClick);
    }

    /**
     * The first argument tells the dialog whether the signed-in user wrote the comment.
     * Long.parseLong requires UserSession to hold a numeric id string. position is a data-list
     * index: it travels with the delete request and comes back to onCommentRemoved.
     */
    private void showCommentOptions(ShareCommentInList comment, int position) {
        if (commentMenuDialog == null) {
            commentMenuDialog = new ShareOptionDialog(context);
        }

        commentMenuDialog.show(comment.getCommentExt().getPublisher().getId() == Long.parseLong(UserSession.getUserId()), new ShareOptionDialog.Listener() {
            @Override
            public void onReport() {
                // The report type is 3 here and 1 in showPostOptions. The value is passed through
                // unchanged.
                showReportDialog(comment.getCommentExt().getPublisher().getId(), comment.getCommentExt().getId(), 3, comment.getText());
            }

            @Override
            public void onCopy() {
                if (ClipboardHelper.copy(context, comment.getText())) {
                    showLongToast("复制成功");
                }
            }

            @Override
            public void onDelete() {
                // On success the same position returns through the delete-reply LiveData, and
                // onCommentRemoved drops that row.
                addDisposable(interactViewModel.deleteReply(comment.getCommentExt().getId(), position));
            }
        });
    }

    /** 显示分享链接 */
    private void showShareLink(ShareLinkData data) {
        // The dialog is created on first use and kept for later shares.
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkDialog(context);
        }
        shareLinkDialog.show(data, view -> {});
    }

    private void showReportDialog(long userId, long contentId, int type, String content) {
        ShareReportDialogFragment.newInstance(userId, contentId, type, content).show(getSupportFragmentManager(), "ReportDialogFragment");
    }

    /** 显示帖子菜单 */
    private void showPostOptions(SharePostedInDetail detail) {
        if (commentMenuDialog == null) {
            commentMenuDialog = new ShareOptionDialog(context);
        }

        commentMenuDialog.show(detail.getSharePosted().getPublisher().getId() == Long.parseLong(UserSession.getUserId()), new ShareOptionDialog.Listener() {
            @Override
            public void onReport() {
                showReportDialog(detail.getSharePosted().getPublisher().getId(), detail.getSharePosted().getId(), 1, detail.getText());
            }

            @Override
            public void onCopy() {
                if (ClipboardHelper.copy(context, detail.getText())) {
                    showLongToast("复制成功");
                }
            }

            @Override
            public void onDelete() {
                // -1 is the position used for post-level actions. The delete result reaches
                // onPostDeleted, which ignores the position.
                addDisposable(interactViewModel.deleteShare(detail.getSharePosted().getId(), -1));
            }
        });
    }

    /**
     * Starts the refresh animation, which through the listener also triggers loadPost.
     */
    private void scrollToTop() {
        binding.refreshLayout.autoRefresh();
    }

    private void initCommentList() {
        commentAdapter = new CommentAdapter();
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onCommentItemClick(adapter, view, position));
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The code uses position as an index into the data list, which does not include
                // the header view.
                showCommentOptions((ShareCommentInList) adapter.getData().get(position), position);
                return true;
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(commentAdapter);
    }

    private void onCommentItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (Long.parseLong(UserSession.getUserId()) == commentAdapter.getItem(position).getCommentExt().getPublisher().getId()) {

        }
    }

    /**
     * Reads the cached post, which is null before the first load. Returns true either way, so the
     * long press is always consumed.
     */
    private boolean onPostLongClick(View view) {
        SharePostedInDetail detail = detailViewModel.getPostLiveData().getValue();
        if (detail != null) {
            showPostOptions(detail);
        }
        return true;
    }

    private void onShareClick(View view) {
        // The resulting link arrives through the share view model's link LiveData, which calls
        // showShareLink.
        addDisposable(shareViewModel.updateShareLink(String.valueOf(detailViewModel.getShareId()), "2"));
    }

    /** Opens the comment editor on this post, addressed to its author. */
    private void onCommentClick(View view) {
        SharePostedInDetail detail = detailViewModel.getPostLiveData().getValue();
        if (detail != null) {
            startActivity(EditCommentActivity.newIntent(context, String.valueOf(detail.getSharePosted().getId()), 0,
                    String.valueOf(detail.getSharePosted().getPublisher().getId())));
        }
    }

    private void onPostLikeClick(View view) {
        SharePostedInDetail detail = detailViewModel.getPostLiveData().getValue();
        if (detail != null) {
            // Requests the opposite of the current like state. The local count is only changed
            // once onPostLikeChanged receives -1 back.
            addDisposable(interactViewModel.setShareLike(detail.getSharePosted().getId(), !detail.isLikeIt(), -1));
        }
    }

    private void onCommentLikeClick(ShareCommentInList comment, int position) {
        // position is a data index, computed in the adapter as layout position minus one.
        addDisposable(interactViewModel.setReplyLike(detailViewModel.getShareId(), comment.getCommentExt().getId(), !comment.isLikeIt(), position));
    }

    private void onCollectClick(View view) {
        SharePostedInDetail detail = detailViewModel.getPostLiveData().getValue();
        if (detail != null) {
            // The confirmed state flows back through onCollectChanged into updateCollect, then
            // collectLive, and finally updateCollectIcon.
            addDisposable(interactViewModel.setFavorite(
                    detail.getSharePosted().getId(), !detail.getSharePosted().getIsCollect()));
        }
    }

    private void previewPostImages(int position) {
        SharePostedInDetail detail = detailViewModel.getPostLiveData().getValue();
        if (detail != null) {
            // Maps each image to its source path. The preview opens at the index tapped in the
            // picture group.
            ImagePreviewLauncher.show(this, ListUtils.map(detail.getSharePosted().getImages(), PostedImageExt::getSrcPath), position);
        }
    }

    /**
     * Runs once, from the first bindPostDetail. Adding the header shifts adapter positions by the
     * header count relative to data indexes.
     */
    private void initHeaderView() {
        commentHeaderBinding = ItemShareCommentHeaderBinding.inflate(getLayoutInflater());
        commentHeaderBinding.getRoot().setOnLongClickListener(this::onPostLongClick);
        commentHeaderBinding.userInfoView.setOnClickUserListener(data -> {});
        commentHeaderBinding.entityView.getPicGroup().setOnPicClickListener(this::previewPostImages);
        commentHeaderBinding.entityView.getVideoGroup().setOnClickListener(view -> {});
        commentHeaderBinding.entityView.getTopicBtn().setOnClickListener(view -> {});
        commentHeaderBinding.entityView.getVoteGroup().setOnVoteLookListener(ext -> {});
        commentHeaderBinding.entityView.getVoteGroup().setOnVoteSubmitListener(idList -> {});
        commentHeaderBinding.tvShareDetailLike.setOnClickListener(view -> {});
        commentAdapter.addHeaderView(commentHeaderBinding.getRoot());
    }

    private void initInteractViewModel() {
        interactViewModel = new ViewModelProvider(this).get(ShareInteractViewModel.class);
        // Emits the position of the liked item. -1 means the post itself.
        interactViewModel.getStatusLiveData().observe(this, this::onPostLikeChanged); //点赞
        interactViewModel.getReplyLikeLiveData().observe(this, this::onCommentLikeChanged); //评论点赞成功
        interactViewModel.getDeleteShareLiveData().observe(this, this::onPostDeleted); //帖子删除成功
        interactViewModel.getDeleteReplyLiveData().observe(this, this::onCommentRemoved); //删除评论成功
        interactViewModel.getFavoriteStatus().observe(this, this::onCollectChanged); //收藏
        // Each view model's busy state shows or hides the same load dialog.
        interactViewModel.getBusyState().observe(this, this::onSubmitLoading); //loading
    }

    private void initShareViewModel() {
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        shareViewModel.getShareLink().observe(this, this::showShareLink);
        shareViewModel.getBusyState().observe(this, this::onLoadingChanged);
    }

    private void initDetailViewModel() {
        detailViewModel = new ViewModelProvider(this).get(ShareDetailViewModel.class);
        detailViewModel.getPostLiveData().observe(this, this::bindPostDetail);
        detailViewModel.getCollectLive().observe(this, this::updateCollectIcon);
        detailViewModel.getLoadingState().observe(this, this::handleRefreshState);
        detailViewModel.getListData().observe(this, this::handleLoadState);
        detailViewModel.getCommentsLiveData().observe(this, this::showComments);
        detailViewModel.getMoreComments().observe(this, this::appendComments);
        detailViewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * Page 1 replaces the whole list. Later pages arrive through appendComments and are added at
     * the end.
     */
    private void showComments(List<ShareCommentInList> comments) {
        commentAdapter.setList(comments);
    }

    private void appendComments(List<ShareCommentInList> comments) {
        commentAdapter.addData(comments);
    }


    /**
     * Fed by collectLive, which is set when a post is bound and after each favorite toggle.
     */
    private void updateCollectIcon(Boolean collect) {
        binding.titleView.setRightIcon(collect ? R.mipmap.ic_share_detail_02 : R.mipmap.ic_share_detail_01);
    }


    /**
     * Code 1282 carries a reply id whose payload must be a Long. Each comment whose id matches is
     * removed by its data index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage eventAction) {
        switch (eventAction.getCode()) {
            case 1282:
                long replyId = (long) eventAction.getData();
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (replyId == commentAdapter.getData().get(i).getCommentExt().getId()) {
                        commentAdapter.removeAt(i);
                    }
                }
                break;
            default:
                break;
        }
    }


    //点赞
    private void onPostLikeChanged(Integer position) {
        if (-1 == position) {
            SharePostedInDetail detail = detailViewModel.getPostLiveData().getValue();
            if (detail != null) {
                detail.setLikeIt(!detail.isLikeIt());
                if (detail.isLikeIt()) {
                    detail.getSharePosted().setLikeItCount(detail.getSharePosted().getLikeItCount() + 1);
                } else {
                    detail.getSharePosted().setLikeItCount(detail.getSharePosted().getLikeItCount() - 1);
                }
                commentHeaderBinding.tvShareDetailLike.setText(getString(R.string.share_op_nice_format, detail.getSharePosted().getLikeItCount()));
                binding.shareOperationView.setExtData(detail);
            }
        }
    }


    //评论点赞
    private void onCommentLikeChanged(Integer position) {
        // position is a data index. notifyItemChanged adds the header count to get the adapter
        // row, so data index 0 with one header becomes row 1.
        ShareCommentInList item = commentAdapter.getItem(position);
        item.setLikeIt(!item.isLikeIt());
        if (item.isLikeIt()) {
            item.getCommentExt().setLikeItCount(item.getCommentExt().getLikeItCount() + 1);
        } else {
            item.getCommentExt().setLikeItCount(item.getCommentExt().getLikeItCount() - 1);
        }
        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
    }

    private void onPostDeleted(Integer position) {
        // Broadcasts code 1281 with this post's id, then closes the screen. The position is
        // ignored.
        EventBus.getDefault().post(new EventMessage<>(1281, detailViewModel.getShareId()));
        finish();
    }

    private void onCommentRemoved(Integer position) {
        // The position is the data index that was passed to deleteReply from the comment menu.
        commentAdapter.removeAt(position);
    }

    private void onCollectChanged(Boolean favorite) {
        // Writes the confirmed state onto the cached post and republishes it to collectLive.
        detailViewModel.updateCollect(favorite);
    }

    private void onSubmitLoading(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void replyComment(ShareCommentInList comment) {
        // Opens the reply screen with this post's id and the tapped top-level comment.
        ShareReplyActivity.start(context, detailViewModel.getShareId(), comment);
    }

    /**
     * The second argument is ignored, so both the "more" and the nested-comment taps open the same
     * reply screen.
     */
    private void onCommentMoreClick(ShareCommentInList comment, ShareCommentsView.CommentsData commentsData) {
        replyComment(comment);
    }

    private void onCommentsClick(ShareCommentInList comment, ShareCommentsView.Comment data) {
        replyComment(comment);
    }


    /**
     * The first delivery creates the header and reveals the bottom bar. Later deliveries, after a
     * refresh, rewrite the existing header.
     */
    private void bindPostDetail(SharePostedInDetail detail) {
        if (commentHeaderBinding == null) {
            initHeaderView();
            binding.shareOperationView.setVisibility(View.VISIBLE);
        }

        commentHeaderBinding.userInfoView.setExtData(detail.getSharePosted().getPublisher());
        commentHeaderBinding.sdtView.setTime(detail.getSharePosted().getDate());
        commentHeaderBinding.labelView.setLabels(detail.getSharePosted().getLabels());
        commentHeaderBinding.entityView.setExtData(detail);

        commentHeaderBinding.tvShareDetailLike.setText(getString(R.string.share_op_nice_format, detail.getSharePosted().getLikeItCount()));
        commentHeaderBinding.tvShareDetailComment.setText(getString(R.string.share_op_comments_format, detail.getSharePosted().getCommentsCount()));

        // The vote "look" button is shown only when the signed-in user is the post's publisher.
        commentHeaderBinding.entityView.getVoteGroup().setShowLookBtn(Long.parseLong(UserSession.getUserId()) == detail.getSharePosted().getPublisher().getId());
        binding.shareOperationView.setExtData(detail);
        // Pushes the post's favorite flag to collectLive, which sets the title icon.
        detailViewModel.setCollectState(detail.getSharePosted().getIsCollect());
    }

    /**
     * END stops a load-more that is in progress. NO_MORE disables pulling up for further pages.
     */
    private void handleLoadState(LoadState loadState) {
        if (loadState == LoadState.END) {
            if (binding.refreshLayout.isLoading()) {
                binding.refreshLayout.finishLoadMore();
            }
        } else if (loadState == LoadState.NO_MORE) {
            binding.refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Any loadingState emission ends the refresh animation. loadPost emits false on both success
     * and error.
     */
    private void handleRefreshState(Boolean isNew) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The id is stored under "key", the extra that initData reads.
     */
    public static void start(Context context, long salaryId) {
        Intent starter = new Intent(context, ShareDetailActivity.class);
        starter.putExtra("key", salaryId);
        context.startActivity(starter);
    }

    /**
     * An inner class, so each row can call the activity's like, preview and reply handlers.
     */
    public class CommentAdapter extends BaseQuickAdapter<ShareCommentInList, BaseViewHolder> {


        public CommentAdapter() {
            super(R.layout.item_share_comment_tree);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, ShareCommentInList data) {
            UserInfoItemView itemView = holder.getView(R.id.uii_view);
            itemView.setExtData(data.getCommentExt().getPublisher());

            ShareDateTextView dateTextView = holder.getView(R.id.share_date_tv);
            dateTextView.setTime(data.getCommentExt().getDate());

            // The listener is set again on every bind so it captures the current item.
            holder.getView(R.id.ll_likeit).setOnClickListener(view -> onLikeItClick(data, holder, view));
            TextView likeItTextView = holder.getView(R.id.share_likeit_tv);
            likeItTextView.setText(String.valueOf(data.getCommentExt().getLikeItCount()));
            ImageView imageView = holder.getView(R.id.share_likeit_imv);
            imageView.setSelected(data.isLikeIt());
            // A liked comment shows a selected, disabled icon and highlighted count text. An
            // unliked one shows the plain icon and grey text.
            imageView.setEnabled(!data.isLikeIt());
            likeItTextView.setTextColor(ContextCompat.getColor(ShareDetailActivity.this.context, data.isLikeIt() ? R.color.color_FA6C8D : R.color.color_666666));

            ShareEntityPicView picView = holder.getView(R.id.share_pic_view);
            picView.setOnPicClickListener(position -> previewCommentImages(data, position));
            picView.setExtPics(data.getCommentExt().getImgs());

            holder.setText(R.id.share_tv_view, data.getText());

            ShareCommentsView commentsView = holder.getView(R.id.share_comments_view);
            commentsView.setShowTextAllLine(true);
            commentsView.setShowCommentsCount(true);
            // Nested replies are shown with full text and a count, limited to two entries.
            commentsView.setMaxCount(2);
            commentsView.setExtData(data);
            commentsView.setOnClickUserListener(userData -> {});

            commentsView.setOnClickMoreListener(commentsData -> onCommentMoreClick(data, commentsData));
            commentsView.setOnClickCommentsListener(comment -> onCommentsClick(data, comment));
        }

        private void previewCommentImages(ShareCommentInList data, int position) {
            List<String> fileData = ListUtils.map(data.getCommentExt().getImgs(), PostedImageExt::getSrcPath);
            ImagePreviewLauncher.show(ShareDetailActivity.this, fileData, position);
        }

        private void onLikeItClick(ShareCommentInList data, BaseViewHolder holder, View view) {
            // Subtracts one for the single header view added in initHeaderView to turn the layout
            // position into a data index.
            onCommentLikeClick(data, holder.getLayoutPosition() - 1);
        }
    }
}
