/*
 * Shows a short, capped list of comments for a shared post, each drawn as one spannable line where
 * the publisher's name, and for replies the receiver's name, is colored and tappable. setExtData
 * copies the caller's comments into the inner adapter and decides whether the whole view and the
 * more label are visible. getItemCount then limits the rows to maxCount. The adapter reads the
 * outer view's fields directly (maxCount, commentsData, the display flags and the three
 * listeners), so a change to any of them affects rows bound afterwards. maxCount starts at 0,
 * which leaves no rows and shows the more label until setMaxCount raises it.
 */
package com.velnelor.tangmama.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ItemShareEntityCommentsContentBinding;
import com.velnelor.tangmama.util.decoration.VItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.LinkMovementHelper;
import unnamed.SpanUtils;
import unnamed.ToastUtils;

/**
 * desc   : 分享 评论 View
 */
public class ShareCommentsView extends FrameLayout {

    private TextView moreView;
    private RecyclerView recyclerView;
    private CommentsAdapter adapter;
    private CommentClickListener commentsListener;
    private UserClickListener userListener;
    private MoreClickListener moreListener;
    private CommentsData commentsData;
    /**
     * Upper bound on rows shown. It is compared against both the loaded list size and the reported
     * total to decide on the more label.
     */
    private int maxCount;
    //是否显示 “全部评论” 的数量
    private boolean showCommentsCount = false;
    //是否 显示所有内容
    private boolean showTextAllLine = false;
    //评论内容的文字显示行数
    private int textMaxLine = 3;

    /**
     * Runs from every constructor. In the layout editor it stops after inflating, so the child
     * fields stay null there. The list gets a vertical linear layout, 6dp item spacing and nested
     * scrolling turned off.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_share_entity_comments, this, true);
        if (isInEditMode()) return;
        moreView = findViewById(R.id.tv_more);
        moreView.setOnClickListener(this::onMoreClick);
        adapter = new CommentsAdapter();
        recyclerView = findViewById(R.id.rv_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new VItemDecoration(AutoSizeUtils.dp2px(context, 6.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public ShareCommentsView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareCommentsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareCommentsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passes the whole CommentsData last given to setExtData, which is null if no data has been
     * set yet.
     */
    private void onMoreClick(View v) {
        if (moreListener != null) {
            moreListener.onMoreClicked(commentsData);
        }
    }

    /**
     * 设置数据
     */
    public void setExtData(CommentsData data) {
        // Stored before the branches so the more click and getItemCount see the same data even
        // when the view ends up hidden.
        this.commentsData = data;
        // A null list and an empty list are handled alike: the whole view is hidden and the
        // adapter is emptied, so rows from an earlier binding do not remain.
        if (data.getComments() == null) {
            setVisibility(GONE);
            adapter.comments.clear();
            adapter.notifyDataSetChanged();
        } else {
            if (data.getComments().size() == 0) {
                setVisibility(GONE);
                adapter.comments.clear();
                adapter.notifyDataSetChanged();
            } else {
                // The adapter keeps its own list, so later changes to the caller's list show up
                // only after another setExtData call.
                adapter.comments.clear();
                adapter.comments.addAll((data.getComments()));
                //刷新列表
                adapter.notifyDataSetChanged();
                setVisibility(VISIBLE);
                // The label appears when more comments are loaded than can be shown, or when the
                // reported total is larger. Example: maxCount 2, with 2 loaded comments and a
                // total of 7, shows the label and 2 rows.
                if (data.getComments().size() > maxCount || data.getCommentsCount() > maxCount) {
                    moreView.setVisibility(VISIBLE);
                } else {
                    moreView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Height is forced to wrap_content whatever the caller passed, so the view grows with its
     * rows. The passed params object itself is changed.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    /**
     * 设置最长能够展示 的条数，再多点击查看更多 查看
     */
    public void setMaxCount(int maxCount) {
        // The more label's visibility is only recomputed by setExtData, so calling this after data
        // is set changes only the row count.
        this.maxCount = maxCount;
        adapter.notifyDataSetChanged();
    }

    public void setOnClickCommentsListener(CommentClickListener commentsListener) {
        this.commentsListener = commentsListener;
    }

    public void setOnClickMoreListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setOnClickUserListener(UserClickListener userListener) {
        this.userListener = userListener;
    }

    /**
     * 是否显示评论总数
     */
    public void setShowCommentsCount(boolean showCommentsCount) {
        this.showCommentsCount = showCommentsCount;
        adapter.notifyDataSetChanged();
    }

    /**
     * This setter does not refresh the adapter. The new line cap applies to rows bound afterwards.
     */
    public void setShowTextAllLine(boolean showTextAllLine) {
        this.showTextAllLine = showTextAllLine;
    }

    public void setTextMaxLine(int textMaxLine) {
        this.textMaxLine = textMaxLine;
    }

    public interface UserClickListener {
        void onUserClicked(CommentUser user);
    }

    public interface CommentClickListener {
        void onCommentClicked(Comment comment);
    }

    public interface MoreClickListener {
        void onMoreClicked(CommentsData commentsData);
    }

    /**
     * Supplies the loaded comments plus a total count that may be larger than the list. Both
     * values are used when limiting rows and when showing the more label.
     */
    public interface CommentsData {

        List<? extends Comment> getComments();

        int getCommentsCount();
    }

    public interface Comment {
        /**
         * 是否为回复
         */
        boolean isReply();

        /**
         * 获取发布者信息
         */
        CommentUser getPublisher();

        /**
         * 获取回复者信息
         */
        CommentUser getReceiver();

        /**
         * 获取回复的评论 ID
         */
        long getParentId();


        /**
         * 获取评论的内容
         */
        String getText();
    }

    /**
     * Users behind the name spans. Tapping an anonymous user shows a toast instead of calling the
     * listener.
     */
    public interface CommentUser {
        boolean isAnonymous();

        long getId();

        String getNickName();
    }

    /**
     * A non-static inner class, so it can read the outer view's fields and resources. Its private
     * constructor means only the outer view creates it.
     */
    public class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        private final List<Comment> comments = new ArrayList<>();

        private CommentsAdapter() {
        }

        /**
         * Looks up the comment by the holder's layout position at click time rather than by a
         * position captured at bind, so the comment matches the row on screen.
         */
        private void onItemClick(CommentViewHolder holder, View v) {
            if (commentsListener != null) {
                commentsListener.onCommentClicked(comments.get(holder.getLayoutPosition()));
            }
        }

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemShareEntityCommentsContentBinding binding = ItemShareEntityCommentsContentBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            CommentViewHolder commentViewHolder = new CommentViewHolder(binding);
            // For view type 1 the click listener does nothing, but it still takes the tap. Other
            // rows report their comment.
            if (1 == viewType) {
                commentViewHolder.itemView.setOnClickListener(v -> {
                });
            } else {
                commentViewHolder.itemView.setOnClickListener(v -> onItemClick(commentViewHolder, v));
            }

            return commentViewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            // The line cap is set on every bind because holders are reused and may still carry the
            // previous row's setting.
            if (showTextAllLine) {
                holder.binding.tvContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.binding.tvContent.setMaxLines(textMaxLine);
            }

            // Type 1 rows show either the share_13 text filled with the total count in
            // color_666666, or a fixed prompt in color_F9558C, chosen by showCommentsCount.
            if (1 == holder.getItemViewType()) {
                if (showCommentsCount) {
                    holder.binding.tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                    holder.binding.tvContent.setText(getResources().getString(R.string.share_13, commentsData.getCommentsCount()));
                } else {
                    holder.binding.tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F9558C));
                    holder.binding.tvContent.setText("查看全部回复>");
                }

            } else {
                Comment comment = comments.get(position);
                // The publisher's name falls back to the anonymous label. A null name becomes
                // empty so the builder does not append the word null.
                boolean isAnonymous = comment.getPublisher().isAnonymous();
                String startNickName;
                String endNickName;
                if (isAnonymous) {
                    startNickName = "匿名用户";
                } else {
                    startNickName = comment.getPublisher().getNickName();
                }
                if (startNickName == null) {
                    startNickName = "";
                }
                StringBuilder text = new StringBuilder(startNickName);
                if (comment.isReply()) {
                    endNickName = comment.getReceiver().isAnonymous() ? "匿名用户" : comment.getReceiver().getNickName();
                } else {
                    endNickName = null;
                }

                // The reply part is added only when the receiver name is non-empty and the parent
                // ID is non-zero. Example: publisher A, receiver B, parent ID 5 and text hi give
                // A回复B：hi. With parent ID 0 the line is A：hi.
                if (!TextUtils.isEmpty(endNickName) && comment.getParentId() != 0L) {
                    text.append("回复").append(endNickName);
                }
                text.append("：").append(comment.getText());
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text.toString());
                //设置部分文字点击事件
                SpanUtils.ClickableSpanListener clickableSpan = new SpanUtils.ClickableSpanListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (comment.getPublisher().isAnonymous()) {
                            ToastUtils.show(getResources().getString(R.string.share_04));
                            return;
                        }
                        if (userListener != null) {
                            userListener.onUserClicked(comment.getPublisher());
                        }
                    }
                });
                ForegroundColorSpan backgroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_F9558C));
                // SpanUtils.setSpan receives the builder, the full plain text and the name to
                // mark. It attaches both the click span and the color span with exclusive bounds.
                SpanUtils.setSpan(stringBuilder, text.toString(), startNickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, clickableSpan, backgroundColorSpan);

                // The receiver gets its own click and color span whenever its name is non-empty.
                // Its click checks the receiver's anonymity at tap time.
                if (!TextUtils.isEmpty(endNickName)) {
                    SpanUtils.ClickableSpanListener clickableSpan1 = new SpanUtils.ClickableSpanListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (comment.getReceiver().isAnonymous()) {
                                ToastUtils.show(getResources().getString(R.string.share_04));
                                return;
                            }
                            if (userListener != null) {
                                userListener.onUserClicked(comment.getReceiver());
                            }
                        }
                    });
                    ForegroundColorSpan backgroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_F9558C));
                    SpanUtils.setSpan(stringBuilder, text.toString(), endNickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, clickableSpan1, backgroundColorSpan1);
                }

                // The text is stored as spannable and LinkMovementHelper is installed as the
                // movement method, so the clickable spans receive taps.
                holder.binding.tvContent.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                holder.binding.tvContent.setMovementMethod(LinkMovementHelper.getInstance());
            }
        }

        @Override
        public int getItemCount() {
            // No data means no rows. Otherwise the count is capped at maxCount only when the list
            // or the total exceeds it. Example: maxCount 3 with 5 loaded gives 3 rows, while 2
            // loaded with a total of 10 gives 2.
            if (commentsData == null) {
                return 0;
            }
            if (comments.size() > maxCount || commentsData.getCommentsCount() > maxCount) {
                return Math.min(maxCount, comments.size());
            }
            return comments.size();
        }
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach tvContent without view lookups.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ItemShareEntityCommentsContentBinding binding;

        public CommentViewHolder(@NonNull ItemShareEntityCommentsContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
