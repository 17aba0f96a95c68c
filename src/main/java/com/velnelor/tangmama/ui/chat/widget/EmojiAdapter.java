/*
 * Shows each string of a fixed list as a centred TextView cell and passes the tapped string to the
 * listener. The list is only read, never changed.
 */
package com.velnelor.tangmama.ui.chat.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The chat's emoji grid; a tap hands the emoji to the listener.
 */
public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> emojis;
    private final Function1<String, Unit> listener;

    public EmojiAdapter(List<String> emojis, Function1<String, Unit> listener) {
        this.emojis = emojis;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        // 44dp turned into pixels and truncated by the cast; at density 3.0 this gives 132 px.
        view.setMinHeight((int) (44 * parent.getResources().getDisplayMetrics().density));
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String emoji = emojis.get(position);
        ((TextView) holder.itemView).setText(emoji);
        // The lambda captures this position's string, so a recycled cell gets a fresh listener on
        // every bind.
        holder.itemView.setOnClickListener(v -> listener.invoke(emoji));
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }
}
