/*
 * Shows emoji characters in a seven-column, vertically scrolling grid and reports the tapped one
 * to a listener. init inflates the panel, fills the adapter's string list with the character of
 * each emoji from EmojiManager, and then attaches the adapter. A tap on a holder resolves that
 * holder's current position back to the list and hands the string to clickListener; while the
 * listener is null, taps are ignored.
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.video.ChatEmoji;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.EmojiManager;
import unnamed.ListUtils;

public class EmojiPanelView extends FrameLayout {
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;

    /**
     * Read when a tap happens, not at bind time, so a listener set after the grid is shown still
     * receives taps.
     */
    private OnEmojiClickListener clickListener;

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.clickListener = listener;
    }

    public EmojiPanelView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EmojiPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmojiPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The list is filled before setAdapter, so no change notification
     * is needed.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_emojipanel, this, true);
        recyclerView = findViewById(R.id.widget_recyclerview);
        // With seven columns, 30 emojis lay out as 4 full rows plus a row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false));
        adapter = new EmojiAdapter();
        adapter.items.clear();
        adapter.items.addAll(getEmojiCharacters());
        recyclerView.setAdapter(adapter);
    }

    private Collection<? extends String> getEmojiCharacters() {
        return ListUtils.map(EmojiManager.getInstance().getEmojis(), ChatEmoji::getCharacter);
    }

    public class EmojiAdapter extends RecyclerView.Adapter<EmojiHolder> {
        /**
         * Filled directly by the outer view's init, which can reach this private field; the
         * adapter itself never changes it.
         */
        private final List<String> items = new ArrayList<>();

        private EmojiAdapter() {}

        private void onItemClick(EmojiHolder holder, View view) {
            if (clickListener != null) {
                // The position is looked up at click time, so a recycled holder reports the item
                // it is bound to now.
                clickListener.onEmojiClick(items.get(holder.getAdapterPosition()));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
            holder.textView.setText(items.get(position));
        }

        @NonNull
        @Override
        public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_item_emoji, parent, false);
            EmojiHolder holder = new EmojiHolder(view);
            // The listener is attached once per holder; rebinding only changes the text, and
            // onItemClick resolves the position afresh.
            holder.itemView.setOnClickListener(view1 -> onItemClick(holder, view1));
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class EmojiHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public EmojiHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.widget_item_tv);
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }
}
