/*
 * Lists picture paths in a RecyclerView and loads each one with Glide. A tap on an item's delete
 * icon removes that path from the same list object that was passed to setData, so the caller's
 * list shrinks too. The adapter then redraws and calls onChanged.
 */
package com.velnelor.tangmama.ui.chat.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velnelor.tangmama.databinding.ItemChatEditImageBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The pictures waiting to go with the next chat message. It shows the list it is given and removes
 * a picture from that same list when its delete mark is tapped, then calls onChanged.
 */
public class ChatEditImageAdapter extends RecyclerView.Adapter<ChatEditImageAdapter.Holder> {
    private final Function0<Unit> onChanged;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<String> photos = new ArrayList<>();

    public ChatEditImageAdapter(Function0<Unit> onChanged) {
        this.onChanged = onChanged;
    }

    public void setData(List<String> photos) {
        // Keeps the caller's list itself, not a copy; the delete handler calls remove on it, so
        // the list must be modifiable.
        this.photos = photos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemChatEditImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(holder.itemView).load(photos.get(position)).into(holder.binding.imageView);
        holder.binding.deleteIcon.setOnClickListener(v -> {
            // Reads the position at click time instead of capturing onBindViewHolder's position,
            // because earlier deletions shift later items; the result can be -1 (NO_POSITION),
            // which the range check filters out.
            int index = holder.getBindingAdapterPosition();
            if (index >= 0 && index < photos.size()) {
                photos.remove(index);
                // Full refresh, so every remaining row rebinds with its new index: deleting index
                // 1 of three paths leaves two, shown at 0 and 1.
                notifyDataSetChanged();
                onChanged.invoke();
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemChatEditImageBinding binding;

        Holder(ItemChatEditImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
