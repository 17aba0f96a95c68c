/*
 * Shows one comment as a header with its paged replies below, and lets the user like, copy, report
 * or delete the header or any reply. ShareReplyViewModel holds the header comment and loads reply
 * pages. A refresh delivers a full list and a load-more delivers a list to append.
 * ShareInteractViewModel sends like and delete requests and reports back an index, where -1 stands
 * for the header and any other value is a row's data index. Pull-to-refresh and load-more gestures
 * drive the paging, and the refresh layout is closed again from the load states the list model
 * publishes.
 */
package com.velnelor.tangmama.ui.share;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareReplayBinding;
import com.velnelor.tangmama.databinding.ItemShareReplyHeaderBinding;
import com.velnelor.tangmama.entity.share.comment.ShareCommentInList;
import com.velnelor.tangmama.entity.share.ext.PostedImageExt;
import com.velnelor.tangmama.widget.dialog.report.ShareReportDialogFragment;
import com.velnelor.tangmama.widget.share.ShareDateTextView;
import com.velnelor.tangmama.widget.share.ShareEntityPicView;
import com.velnelor.tangmama.widget.share.UserInfoItemView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import unnamed.ClipboardHelper;
import unnamed.ImagePreviewLauncher;
import unnamed.CommonUtils;
import unnamed.ShareOptionDialog;
import unnamed.EventMessage;
import unnamed.LinkMovementHelper;
import unnamed.ListUtils;
import unnamed.LoadState;
import unnamed.SpanUtils;
import unnamed.UserSession;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;
public class ShareReplyActivity extends BaseActivity {

    private ActivityShareReplayBinding binding;
    private ShareReplyViewModel replyViewModel;
    private ShareInteractViewModel interactViewModel;
    private ReplyTreeAdapter adapter;
    /**
     * Stays null until the first header comment arrives; onHeaderData inflates it then and reuses
     * it for every later emission.
     */
    private ItemShareReplyHeaderBinding headerBinding;
    /**
     * Created on the first long press and reused for every later menu.
     */
    private ShareOptionDialog actionMenu;

    @Override
    public void initData() {
        // The order matters: observeReply and observeInteract create the view models that
        // setShareId and setReplyComment use, and the header observer is attached before the
        // comment is posted.
        bindRefresh();
        initAdapter();
        observeReply();
        observeInteract();
        // Both extras are written by start() under the same keys; a missing id reads as 0, which
        // closes the screen below.
        replyViewModel.setShareId(getIntent().getLongExtra("key", 0));
        replyViewModel.setReplyComment(getIntent().getParcelableExtra("key1"));
        if (0 == replyViewModel.getShareId()) {
            finish();
            showLongToast("数据异常");
        }
        // The first load is posted rather than run directly, so it runs after initData returns;
        // the refresh callback then calls replyViewModel.refresh, which requests page 1.
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        });
    }

    @Override
    public View createContentView() {
        binding = ActivityShareReplayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void bindRefresh() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                replyViewModel.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets paging to page 1, while load-more asks for whatever page the last
                // full response advanced to.
                replyViewModel.refresh();
            }
        });
    }

    private void initAdapter() {
        adapter = new ReplyTreeAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The long-pressed position is a data index, and it is carried into a delete so
                // onInteractResult can remove that row.
                showCommentMenu((ShareCommentInList) baseQuickAdapter.getData().get(i), i);
                return true;
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initHeader() {
        headerBinding = ItemShareReplyHeaderBinding.inflate(getLayoutInflater());
        // Long-pressing the header opens the same menu as the rows, with index -1 marking the
        // header.
        headerBinding.getRoot().setOnLongClickListener(view -> onHeaderLongClick(view));
        adapter.addHeaderView(headerBinding.getRoot());
    }

    private void observeReply() {
        replyViewModel = new ViewModelProvider(this).get(ShareReplyViewModel.class);
        replyViewModel.getCommentLiveData().observe(this, shareCommentInList -> onHeaderData(shareCommentInList));
        replyViewModel.getCountText().observe(this, binding.titleBar::setTitleText);
        // loadingState only ends a pull-to-refresh, while listData ends or stops a load-more.
        replyViewModel.getLoadingState().observe(this, state -> onLoadMoreState(state));
        replyViewModel.getListData().observe(this, state -> onLoadMoreStateChanged(state));
        replyViewModel.getReplyListLiveDataView().observe(this, comments -> onReplyList(comments));
        replyViewModel.getMoreReplyLiveDataView().observe(this, comments -> onMoreReplies(comments));
        replyViewModel.getBusyState().observe(this, busy -> onBusyChanged(busy));
    }

    private void observeInteract() {
        interactViewModel = new ViewModelProvider(this).get(ShareInteractViewModel.class);
        // Both results carry an index that the handlers read as -1 for the header and otherwise as
        // a row's data index.
        interactViewModel.getReplyLikeLiveData().observe(this, index -> onLikeResult(index));
        interactViewModel.getDeleteReplyLiveData().observe(this, index -> onInteractResult(index));
        interactViewModel.getBusyState().observe(this, busy -> onLoadingChanged(busy));
    }

    private void toggleLike(ShareCommentInList data, int pos) {
        // Sends the opposite of the current like state; toggleLike leaves data unchanged, and
        // onLikeResult flips it once the index comes back.
        addDisposable(interactViewModel.setReplyLike(replyViewModel.getShareId(),
                data.getCommentExt().getId(), !data.isLikeIt(), pos));
    }

    private void bindUserView(UserInfoItemView userView, ShareCommentInList comment) {
        userView.setExtData(comment.getCommentExt().getPublisher());
        userView.setOnClickUserListener(user -> {

        });
    }

    private void bindTime(ShareDateTextView dateView, ShareCommentInList data) {
        dateView.setTime(data.getCommentExt().getDate());
    }

    private void bindLikeClick(View view, ShareCommentInList data, int pos) {
        view.setOnClickListener(v -> onLikeClick(data, pos, v));
    }

    private void bindLikeState(TextView likeText, ImageView likeIcon, ShareCommentInList data) {
        // A liked item shows a selected, disabled icon and a pink count; an unliked one shows an
        // enabled icon and a grey count.
        likeIcon.setSelected(data.isLikeIt());
        likeIcon.setEnabled(!data.isLikeIt());
        int resId = data.isLikeIt() ? R.color.color_F9558C : R.color.color_666666;
        likeText.setTextColor(ContextCompat.getColor(context, resId));
        likeText.setText(String.valueOf(data.getCommentExt().getLikeItCount()));
    }

    private void bindPicView(ShareEntityPicView picView, ShareCommentInList data) {
        picView.setOnPicClickListener(pos -> onPicClick(data, pos));
        picView.setExtPics(data.getCommentExt().getImgs());
    }

    /**
     * Callers pass the share id and the header comment; initData reads them back under the same
     * keys.
     */
    public static void start(Context context, long shareId, ShareCommentInList data) {
        Intent intent = new Intent(context, ShareReplyActivity.class);
        intent.putExtra("key", shareId);
        intent.putExtra("key1", data);
        context.startActivity(intent);
    }

    private void autoRefresh() {
        binding.refreshLayout.autoRefresh();
    }

    private boolean onHeaderLongClick(View view) {
        showCommentMenu(replyViewModel.getReplyComment(), -1);
        return true;
    }

    private void onInteractResult(Integer shareId) {
        if (-1 == shareId) {
            // 删除的是头部评论：发送事件并关闭页面
            EventBus.getDefault().post(new EventMessage<Long>(1282,
                    replyViewModel.getShareId()));
            finish();
        } else {
            // Any other value is the data index of the deleted row, passed through from the
            // long-press menu.
            adapter.removeAt(shareId);
        }
    }

    private void onLoadingChanged(Boolean busy) {
        if (busy) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void onLikeResult(Integer position) {
        // -1 is the header: its like state is flipped in place and the count moves by one, so an
        // unliked header with 5 likes shows 6 afterwards, and then its views are rebound.
        if (-1 == position) {
            ShareCommentInList reply = replyViewModel.getReplyComment();
            reply.setLikeIt(!reply.isLikeIt());
            if (reply.isLikeIt()) {
                reply.getCommentExt().setLikeItCount(reply.getCommentExt().getLikeItCount() + 1);
            } else {
                reply.getCommentExt().setLikeItCount(reply.getCommentExt().getLikeItCount() - 1);
            }
            bindLikeClick(headerBinding.likeText, reply, position);
            bindLikeClick(headerBinding.likeIcon, reply, position);
            bindLikeState(headerBinding.likeText, headerBinding.likeIcon, reply);
        } else {
            // For rows, position is the data index; the adapter position to refresh adds the
            // header count.
            ShareCommentInList target = adapter.getItem(position);
            target.setLikeIt(!target.isLikeIt());
            if (target.isLikeIt()) {
                target.getCommentExt().setLikeItCount(target.getCommentExt().getLikeItCount() + 1);
            } else {
                target.getCommentExt().setLikeItCount(target.getCommentExt().getLikeItCount() - 1);
            }
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        long userId = Long.parseLong(UserSession.getUserId());
        ShareCommentInList reply = this.adapter.getItem(pos);
        if (userId == reply.getCommentExt().getPublisher().getId()) {
        }
    }

    private void onHeaderData(ShareCommentInList comment) {
        // The header view is inflated lazily on the first emission, so later updates only rebind
        // it.
        if (null == headerBinding) {
            initHeader();
        }
        bindUserView(headerBinding.userInfoView, comment);
        bindTime(headerBinding.dateText, comment);
        bindLikeClick(headerBinding.likeLayout, comment, -1);
        bindLikeState(headerBinding.likeText, headerBinding.likeIcon, comment);
        bindPicView(headerBinding.picView, comment);
        headerBinding.contentText.setText(comment.getText());
        // Long.parseLong throws if the session id is not a decimal number, so this relies on a
        // numeric user id being present.
        long userId = Long.parseLong(UserSession.getUserId());
        // If the current user wrote the header comment, the bottom bar is hidden; nothing here
        // shows it again.
        if (comment.getCommentExt().getPublisher().getId() == userId) {
            binding.bottomView.setVisibility(View.GONE);
        }
    }

    private void onLoadMoreState(Boolean finish) {
        // Ignores the value and only closes a pull-to-refresh that is still running.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onLoadMoreStateChanged(LoadState loadState) {
        // END closes an active load-more; NO_MORE marks the layout as having no further data, so
        // it stops offering load-more.
        if (loadState == LoadState.END) {
            if (binding.refreshLayout.isLoading()) {
                binding.refreshLayout.finishLoadMore();
            }
        } else if (loadState == LoadState.NO_MORE) {
            binding.refreshLayout.setNoMoreData(true);
        }
    }

    private void onReplyList(List<ShareCommentInList> data) {
        // setList replaces every row after a refresh, while addData below appends a later page.
        adapter.setList(data);
    }

    private void onMoreReplies(List<ShareCommentInList> data) {
        adapter.addData(data);
    }

    private void onBusyChanged(Boolean busy) {
        if (busy) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void onLikeClick(ShareCommentInList comment, int pos, View v) {
        toggleLike(comment, pos);
    }

    private void onPicClick(ShareCommentInList comment, int pos) {
        // Converts the comment's image entries to their source paths and opens the previewer at
        // the tapped index.
        List<String> pics = ListUtils.map(comment.getCommentExt().getImgs(),
                PostedImageExt::getSrcPath);
        ImagePreviewLauncher.start(this, pics, pos);
    }

    private void showCommentMenu(ShareCommentInList reply, int index) {
        if (actionMenu == null) {
            actionMenu = new ShareOptionDialog(context);
        }
        long userId = Long.parseLong(UserSession.getUserId());

        // The first argument tells whether the current user published this comment. The index is
        // -1 for the header or the row's data index, and it travels with the delete request.
        actionMenu.show(reply.getCommentExt().getPublisher().getId() == userId, new ShareOptionDialog.Listener() {
            @Override
            public void onDelete() {
                addDisposable(interactViewModel.deleteReply(reply.getCommentExt().getId(),
                        index));
            }

            @Override
            public void onCopy() {
                // The success toast appears only when ClipboardHelper.copy returns true.
                if (ClipboardHelper.copy(context, reply.getText())) {
                    showLongToast("复制成功");
                }
            }

            @Override
            public void onReport() {
                showReportDialog(reply);
            }
        });
    }

    private void showReportDialog(ShareCommentInList data) {
        ShareReportDialogFragment.newInstance(data.getCommentExt().getPublisher().getId(),
                        data.getCommentExt().getId(), 3, data.getText())
                .show(getSupportFragmentManager(), "ReportDialogFragment");
    }

    /**
     * Non-static, so convert can reuse the activity's bind helpers and resources.
     */
    public class ReplyTreeAdapter extends BaseQuickAdapter<ShareCommentInList, BaseViewHolder> {

        public ReplyTreeAdapter() {
            super(R.layout.item_share_reply_tree);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, ShareCommentInList comment) {

            UserInfoItemView userView = holder.getView(R.id.uii_view);
            bindUserView(userView, comment);

            ShareDateTextView dateView = holder.getView(R.id.share_date_tv);
            bindTime(dateView, comment);

            // Subtracting one turns the layout position into a data index, since the single header
            // sits at position 0; onLikeResult adds the header count back when it refreshes the
            // row.
            bindLikeClick(holder.getView(R.id.ll_likeit), comment, holder.getLayoutPosition() - 1);
            TextView likeText = holder.getView(R.id.share_likeit_tv);
            ImageView likeIcon = holder.getView(R.id.share_likeit_imv);
            bindLikeState(likeText, likeIcon, comment);

            ShareEntityPicView picView = holder.getView(R.id.share_pic_view);
            bindPicView(picView, comment);

            if (null != comment.getCommentExt().getReceiver()) {//回复回复
                String replyUserName = comment.getCommentExt().getReceiver().getNickName();
                // A reply to another reply is prefixed with the receiver's name: receiver "Ann"
                // with text "hi" gives "回复Ann：hi".
                String text = "回复" + replyUserName + "：" + comment.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // SpanUtils gets the full text and the nickname, together with a clickable span
                // and a pink colour span.
                SpanUtils.setSpans(builder, text, replyUserName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        new SpanUtils.ClickableSpanListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }), new ForegroundColorSpan(getResources().getColor(R.color.color_F9558C)));
                TextView contentView = holder.getView(R.id.share_tv_view);
                contentView.setText(builder, TextView.BufferType.SPANNABLE);
                // The movement method lets the clickable span receive taps inside the TextView.
                contentView.setMovementMethod(LinkMovementHelper.getInstance());
            } else {
                holder.setText(R.id.share_tv_view, comment.getText());
            }
        }
    }
}
