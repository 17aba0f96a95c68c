/*
 * Wraps a vote panel with a submit button and a look button, inflated from item_share_vote. The
 * panel reports how many options are selected, and that count decides whether submit is enabled.
 * Clicks are forwarded to the submit and look listeners that the owner registers, carrying the
 * panel's current selection or its vote info. setVote shows or hides the whole layout, loads the
 * panel, and hides submit once the user has voted.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;

import java.util.List;

/**
 * 投票视图
 */
public class ShareVoteLayout extends LinearLayout {

    private ShareVotePanelView panelView;
    private View submitBtn;
    private View lookBtn;

    public ShareVoteLayout(Context context) {
        super(context);
        initView(context);
    }

    public ShareVoteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareVoteLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Connects the panel's selection-size callback and both click handlers. In edit mode the
     * method returns first, so none of the child fields are set.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_vote, this, true);
        if (isInEditMode()) {
            return;
        }
        panelView = findViewById(R.id.widgets_vote_view);
        submitBtn = findViewById(R.id.widget_vote_btn);
        lookBtn = findViewById(R.id.widget_vote_look_btn);
        panelView.setOnSelectsSizeChangedListener(this::onSelectsSizeChanged);
        submitBtn.setOnClickListener(this::onSubmitClick);
        lookBtn.setOnClickListener(this::onLookClick);
    }

    public interface VoteLookListener {
        void onLook(ShareVotePanelView.VoteInfo  voteInfo);
    }

    public interface VoteSubmitListener {
        void onSubmit(List<ShareVotePanelView.VoteOption> options);
    }

    private VoteSubmitListener submitListener;
    private VoteLookListener lookListener;

    /**
     * Enables submit only when at least one option is picked: size 0 disables it, and 1 or more
     * enables it.
     */
    private void onSelectsSizeChanged(int size) {
        submitBtn.setEnabled(size > 0);
    }

    /**
     * Does nothing when no listener is set. Otherwise it passes the panel's live selection list
     * rather than a copy, so the receiver sees any later toggles.
     */
    private void onSubmitClick(View v) {
        if (submitListener != null) {
            submitListener.onSubmit(panelView.getSelects());
        }
    }

    /**
     * Passes the VoteInfo last given to the panel, which is null if setVote has never run with
     * data.
     */
    private void onLookClick(View v) {
        if (lookListener != null) {
            lookListener.onLook(panelView.getVoteJoin());
        }
    }

    public ShareVotePanelView getVotePanelView() {
        return panelView;
    }

    public void setSubmitVisible(boolean visible) {
        if (visible) {
            submitBtn.setVisibility(VISIBLE);
        } else {
            submitBtn.setVisibility(GONE);
        }
    }

    /**
     * Order matters here. setVoteData clears the panel's selection without calling the size
     * listener, so submit is disabled explicitly as the last step. For null the layout becomes
     * GONE and the panel keeps its previous data.
     */
    public void setVote(ShareVotePanelView.VoteInfo voteInfo) {
        if (voteInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.getVotePanelView().setVoteData(voteInfo);
            this.setSubmitVisible(!voteInfo.isVoted());
            onVotePointChanged(voteInfo.getVote_point());
            this.submitBtn.setEnabled(false);
        }
    }

    /**
     * Empty hook, called with the vote point on every non-null setVote, so a subclass can react to
     * it.
     */
    public void onVotePointChanged(int point) {
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public void setOnVoteLookListener(VoteLookListener listener) {
        lookListener = listener;
    }

    public void setOnVoteSubmitListener(VoteSubmitListener listener) {
        submitListener = listener;
    }

    /**
     * GONE, rather than INVISIBLE, removes the look button's space from the layout.
     */
    public void setShowLookBtn(boolean showLookBtn) {
        if (showLookBtn) {
            lookBtn.setVisibility(VISIBLE);
        } else {
            lookBtn.setVisibility(GONE);
        }
    }

}
