/*
 * Shows a vote's options in a vertical RecyclerView, with a total-count line in
 * community_widgets_tv. setVoteData stores a VoteInfo, and refreshVote loads its options into the
 * inner adapter. The adapter picks one row layout for the whole list: result rows with percent and
 * progress when the user has voted, and tappable check rows otherwise. Taps toggle options in the
 * adapter's selection list under single- or multiple-choice rules, and each new selection size is
 * reported through SelectsSizeListener. The adapter reads the outer voteInfo field directly, so it
 * must be set before any row is bound or tapped.
 */
package com.velnelor.tangmama.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ItemShareVotePanelSelectedBinding;
import com.velnelor.tangmama.databinding.ItemShareVotePanelUnselectedBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票面板视图
 */
public class ShareVotePanelView extends LinearLayout {

    public interface VoteInfo {

        /**
         * 是否单选
         */
        boolean isSingled();

        /**
         * 是否已经投票
         */
        boolean isVoted();

        /**
         * 投票总数
         */
        int getCount();

        int getVote_point();

        List<? extends VoteOption> getOptions();

    }

    /**
     * getPercent is shown with "%" appended. getCount is the progress value, measured against the
     * vote's total count.
     */
    public interface VoteOption {

        String  getName();

        String  getPercent();

        int     getCount();

        boolean isVoted();

    }

    /**
     * Holds the binding for a result row, used once the user has voted.
     */
    public static class SelectedViewHolder extends RecyclerView.ViewHolder {

        private final ItemShareVotePanelSelectedBinding binding;

        public SelectedViewHolder(@NonNull ItemShareVotePanelSelectedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Holds the binding for a selectable row. Its click listener is attached in
     * onCreateViewHolder.
     */
    public static class UnselectedViewHolder extends RecyclerView.ViewHolder {

        private final ItemShareVotePanelUnselectedBinding binding;

        public UnselectedViewHolder(@NonNull ItemShareVotePanelUnselectedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Inner, non-static adapter so it can read the panel's voteInfo and report the selection size
     * back to the panel. Its private constructor means only the panel creates it.
     */
    public class VoteOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * selectedItems holds entries taken from options. Membership is tested with contains, so
         * it follows the options' equals method.
         */
        private final List<VoteOption> selectedItems = new ArrayList<>();
        private final List<VoteOption> options = new ArrayList<>();

        private VoteOptionAdapter() {
        }

        /**
         * Looks up the item by the holder's adapter position at click time, so the tap maps to the
         * row's current data.
         */
        private void onItemClick(UnselectedViewHolder holder, View view) {
            VoteOption item = options.get(holder.getAdapterPosition());
            toggleSelect(item);
        }

        /**
         * Loading a new option list always empties the selection first, without calling the size
         * listener.
         */
        public void setOptions(List<? extends VoteOption> options) {
            selectedItems.clear();
            this.options.clear();
            this.options.addAll(options);
            notifyDataSetChanged();
        }

        /**
         * With single choice, tapping the selected option clears it and tapping another option
         * replaces it, so the list holds at most one item. With multiple choice, each tap adds or
         * removes that option. Example: tap A and then B in multiple choice and the size goes 1,
         * 2; tap A again and it drops to 1, and each size is reported.
         */
        public void toggleSelect(VoteOption item) {
            if (ShareVotePanelView.this.voteInfo.isSingled()) {
                if (selectedItems.contains(item)) {
                    selectedItems.clear();
                } else {
                    selectedItems.clear();
                    selectedItems.add(item);
                }
            } else {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(item);
                }
            }
            // Rebinds every row so the check images match the selection, then reports the new
            // size.
            this.notifyDataSetChanged();
            ShareVotePanelView.this.notifySizeChanged(selectedItems.size());
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        /**
         * Uses the layout resource id as the view type, so onCreateViewHolder can compare against
         * it directly. Every row gets the same type, because the choice depends only on
         * voteInfo.isVoted().
         */
        @Override
        public int getItemViewType(int position) {
            if (ShareVotePanelView.this.voteInfo.isVoted()) {
                return R.layout.item_share_vote_panel_selected;
            } else {
                return R.layout.item_share_vote_panel_unselected;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VoteOption item = options.get(position);
            if (ShareVotePanelView.this.voteInfo.isVoted()) {
                SelectedViewHolder selHolder = (SelectedViewHolder) holder;
                selHolder.binding.titleText.setText(item.getName());
                selHolder.binding.percentText.setText(item.getPercent() + "%");
                selHolder.binding.progressBar.setMax(voteInfo.getCount());
                selHolder.binding.progressBar.setProgress(item.getCount());
                if (item.isVoted()) {
                    selHolder.binding.itemView.setImageResource(R.mipmap.ic_share_vote_true);
                } else {
                    selHolder.binding.itemView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            } else {
                UnselectedViewHolder uHolder = (UnselectedViewHolder) holder;
                uHolder.binding.titleText.setText(item.getName());
                if (selectedItems.contains(item)) {
                    uHolder.binding.itemView.setImageResource(R.mipmap.ic_share_vote_true);
                } else {
                    uHolder.binding.itemView.setImageResource(R.mipmap.ic_share_vote_false);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only selectable rows get a click listener, so result rows can never change the
            // selection.
            if (R.layout.item_share_vote_panel_selected == viewType) {
                ItemShareVotePanelSelectedBinding binding = ItemShareVotePanelSelectedBinding.inflate(
                        LayoutInflater.from(getContext()),
                        parent,
                        false);
                return new SelectedViewHolder(binding);
            } else {
                ItemShareVotePanelUnselectedBinding binding = ItemShareVotePanelUnselectedBinding.inflate(
                        LayoutInflater.from(getContext()),
                        parent,
                        false);
                UnselectedViewHolder holder = new UnselectedViewHolder(binding);
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
                return holder;
            }
        }

    }

    /**
     * Receives the selection size after each toggle; it is not called when setOptions empties the
     * selection.
     */
    public interface SelectsSizeListener {
        void onSizeChanged(int size);
    }

    private VoteInfo voteInfo;
    private RecyclerView recyclerView;
    private TextView countText;
    private VoteOptionAdapter optionAdapter;
    private SelectsSizeListener sizeListener;

    public ShareVotePanelView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareVotePanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareVotePanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * In edit mode the method returns before the lookups, leaving recyclerView and optionAdapter
     * null. Nested scrolling is turned off so the list does not scroll on its own inside a
     * scrolling parent.
     */
    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_vote_panel, this, true);

        if (isInEditMode()) {
            return;
        }

        recyclerView = findViewById(R.id.rv_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        countText = findViewById(R.id.community_widgets_tv);
        optionAdapter = new VoteOptionAdapter();
        recyclerView.setAdapter(optionAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void notifySizeChanged(int size) {
        if (sizeListener != null) {
            sizeListener.onSizeChanged(size);
        }
    }

    /**
     * Null hides the panel. Otherwise the options are reloaded and the count text is filled from
     * share_07 with the total. The count text is visible only after voting. INVISIBLE keeps its
     * space, so the panel height stays the same before and after voting.
     */
    private void refreshVote() {
        if (voteInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            optionAdapter.setOptions(voteInfo.getOptions());
            countText.setText(getResources().getString(R.string.share_07, voteInfo.getCount()));
            if (voteInfo.isVoted()) {
                countText.setVisibility(VISIBLE);
            } else {
                countText.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later toggles and clears.
     */
    public List<VoteOption> getSelects() {
        return optionAdapter.selectedItems;
    }

    public VoteInfo getVoteJoin() {
        return voteInfo;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Forces WRAP_CONTENT height on the params object passed in.
        params.height = LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public void setOnSelectsSizeChangedListener(SelectsSizeListener listener) {
        sizeListener = listener;
    }

    public void setVoteData(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
        refreshVote();
    }

    /**
     * Children added without their own params get WRAP_CONTENT height.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        LayoutParams params = super.generateDefaultLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        return params;
    }

}
