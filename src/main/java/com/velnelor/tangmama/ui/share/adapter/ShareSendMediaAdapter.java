/*
 * Backs a draggable grid of share media holding images or a video, plus a trailing add cell. The
 * items list is the only data: getItemCount and getItemViewType derive the extra add row from it,
 * and onCreateViewHolder picks an image, video or plain add holder by view type. Holder clicks go
 * to adapter-owned forwarding listeners, which call whatever external listener is set at click
 * time, so setImageListener, setVideoListener and setItemListener work even after holders exist.
 * Drag callbacks reorder items in place and refresh the whole list when a drag starts or ends.
 */
package com.velnelor.tangmama.ui.share.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import unnamed.ImageLoader;

public class ShareSendMediaAdapter extends RecyclerView.Adapter<ShareSendMediaAdapter.ItemHolder> implements DraggableItemAdapter<ShareSendMediaAdapter.ItemHolder> {

    /**
     * getItemViewType maps positions past the end of items to VIEW_TYPE_ERROR, which
     * onCreateViewHolder also builds as an add cell. So the add cell reports 3 to item click
     * listeners when items exist, and 4 only when the list is empty.
     */
    public final static int VIEW_TYPE_IMAGE = 1;
    public final static int VIEW_TYPE_VIDEO = 2;
    public final static int VIEW_TYPE_ERROR = 3;
    public final static int VIEW_TYPE_ADD = 4;

    public enum MediaType {
        IMAGE, VIDEO;
    }

    public static class MediaItem {
        private String path;
        private MediaType type;
        public long sortKey = 0;
        /**
         * Stable id returned by getItemId; it is assigned once from generateId and is not part of
         * equals.
         */
        public int itemId;

        private MediaItem(String path, MediaType type, int id) {
            this.path = path;
            this.type = type;
            this.itemId = id;
        }

        public static MediaItem createImage(String path) {
            return new MediaItem(path, MediaType.IMAGE, generateId());
        }

        public static MediaItem createVideo(String path) {
            return new MediaItem(path, MediaType.VIDEO, generateId());
        }

        public String getPath() {
            return path;
        }

        public MediaType getType() {
            return type;
        }

        /**
         * Matches on type and path only, so indexOfItem finds an item by content even when its
         * itemId differs.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof MediaItem
                    && type == ((MediaItem) obj).type
                    && path.equals(((MediaItem) obj).path);
        }

    }

    /**
     * Static, so ids keep counting across every adapter instance in the process; each created item
     * takes the next value.
     */
    private static int nextId = 0;

    public static int generateId() {
        return nextId++;
    }

    private final List<MediaItem> items = new ArrayList<>();
    private ItemClickListener itemListener;
    /**
     * Holders keep this fixed forwarder rather than the external listener, so replacing
     * itemListener later also affects existing holders; while itemListener is null, clicks do
     * nothing.
     */
    private ItemClickListener dispatchListener = new ItemClickListener() {
        @Override
        public void onItemClick(int viewType, int position, MediaItem item) {
            if (itemListener != null)
                itemListener.onItemClick(viewType, position, item);
        }
    };

    private ImageHolder.ImageActionListener imageListener;
    /**
     * The same forwarding applies to image actions; clicks are dropped while imageListener is
     * null.
     */
    private ImageHolder.ImageActionListener imageHolderListener = new ImageHolder.ImageActionListener() {
        @Override
        public void onEdit(int position, MediaItem item) {
            if (imageListener != null)
                imageListener.onEdit(position, item);
        }

        @Override
        public void onPreview(int position, MediaItem item) {
            if (imageListener != null)
                imageListener.onPreview(position, item);
        }

        @Override
        public void onDelete(int position, MediaItem item) {
            if (imageListener != null)
                imageListener.onDelete(position, item);
        }
    };

    private VideoHolder.VideoActionListener videoListener;
    /**
     * Forwards video actions the same way; clicks are dropped while videoListener is null.
     */
    private VideoHolder.VideoActionListener videoHolderListener = new VideoHolder.VideoActionListener() {

        @Override
        public void onPreview(int position, MediaItem item) {
            if (videoListener != null) videoListener.onPreview(position, item);
        }

        @Override
        public void onDelete(int position, MediaItem item) {
            if (videoListener != null) videoListener.onDelete(position, item);
        }

        @Override
        public void onEdit(int position, MediaItem item) {
            if (videoListener != null) videoListener.onEdit(position, item);
        }
    };

    /**
     * Seeds the list with one item without notifying, since no view can be attached during
     * construction.
     */
    public ShareSendMediaAdapter(MediaItem item) {
        this();
        items.add(item);
    }

    public ShareSendMediaAdapter() {
        // Stable ids come from MediaItem.itemId, which lets RecyclerView keep rows matched while
        // items move during a drag.
        setHasStableIds(true);
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean pinned) {
        notifyDataSetChanged();
    }

    /**
     * Base holder, also used directly for the add cell; its root click reports view type, layout
     * position and item to the adapter's item listener.
     */
    public static class ItemHolder extends AbstractDraggableItemViewHolder implements View.OnClickListener {
        public MediaItem item;
        public ShareSendMediaAdapter adapter;
        public ItemClickListener itemListener;
        public int viewType;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void setItem(MediaItem item) {
            this.item = item;
        }

        public void setAdapter(ShareSendMediaAdapter adapter) {
            this.adapter = adapter;
        }

        public void setItemListener(ItemClickListener itemListener) {
            this.itemListener = itemListener;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public void onClick(View v) {
            // Only the plain add-cell holder reaches this, because image and video holders
            // override onClick; onCreateViewHolder always sets itemListener.
            itemListener.onItemClick(viewType, getLayoutPosition(), item);
        }

        /**
         * Empty hook that subclasses override to draw their item after onBindViewHolder has set
         * it.
         */
        public void loadMedia() {

        }
    }

    public static class ImageHolder extends ItemHolder {

        public interface ImageActionListener {
            void onEdit(int position, MediaItem item);

            void onPreview(int position, MediaItem item);

            void onDelete(int position, MediaItem item);
        }

        private ImageView picView;
        private View editView, deleteView;
        private ImageActionListener listener;

        public ImageHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            deleteView = itemView.findViewById(R.id.iv_delete);
            editView = itemView.findViewById(R.id.tv_edit);
            deleteView.setOnClickListener(this);
            editView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // The edit label starts hidden; callers show it through setEditVisible.
            setEditVisible(false);
        }

        @Override
        public void loadMedia() {
            super.loadMedia();
            ImageLoader.load(picView.getContext(), item.getPath(), picView);
        }

        public void setListener(ImageActionListener listener) {
            this.listener = listener;
        }

        public void setDeleteVisible(boolean isVisible) {
            deleteView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void setEditVisible(boolean isVisible) {
            editView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Root clicks fall to the default case and preview the image; the listener gets the layout
         * position at the moment of the click.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            switch (v.getId()) {
                case R.id.iv_delete:
                    listener.onDelete(getLayoutPosition(), item);
                    break;
                case R.id.tv_edit:
                    listener.onEdit(getLayoutPosition(), item);
                    break;
                default:
                    listener.onPreview(getLayoutPosition(), item);
                    break;
            }
        }

    }

    public static class VideoHolder extends ItemHolder {

        public interface VideoActionListener {
            void onPreview(int position, MediaItem item);

            void onDelete(int position, MediaItem item);

            void onEdit(int position, MediaItem item);
        }

        private ImageView picView;
        private View editView;
        private VideoActionListener listener;

        public VideoHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            editView = itemView.findViewById(R.id.tv_edit);
            // The edit label starts hidden, and this holder has no setter to show it.
            editView.setVisibility(View.GONE);
            editView.setOnClickListener(this);
            itemView.findViewById(R.id.iv_delete).setOnClickListener(this);
            itemView.findViewById(R.id.view_preview).setOnClickListener(this);
        }

        @Override
        public void loadMedia() {
            super.loadMedia();
            ImageLoader.load(picView.getContext(), item.getPath(), picView);
        }

        public void setListener(VideoActionListener listener) {
            this.listener = listener;
        }

        /**
         * Root clicks also reach this, because the base constructor registered them, but they
         * match no case, so only the delete, edit and preview views act.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_delete:
                    listener.onDelete(getLayoutPosition(), item);
                    break;
                case R.id.tv_edit:
                    listener.onEdit(getLayoutPosition(), item);
                    break;
                case R.id.view_preview:
                    listener.onPreview(getLayoutPosition(), item);
                    break;
            }
        }


    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ItemHolder holder, int position) {
        return null;
    }

    public interface ItemClickListener {
        void onItemClick(int viewType, int position, MediaItem item);
    }

    /**
     * Appends without a limit; once there are 6 or more images the add row simply disappears.
     */
    public void addItems(List<MediaItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Uses MediaItem.equals, so it returns the first item with the same type and path, or -1.
     */
    public int indexOfItem(MediaItem item) {
        return items.indexOf(item);
    }

    public MediaItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Checks the raw items, not the rows, so it is true even though getItemCount still returns 1.
     */
    public final boolean isEmpty() {
        return getItemsCount() == 0;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        try {
            holder.setItem(getItem(position));
            holder.loadMedia();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        }

        //根据第一个数据类型来处理，如果是视频，不显示添加项，如果是图片，不足6个时显示添加项
        if (getItem(0).getType() == MediaType.VIDEO) {
            return getItemsCount();
        } else {
            return getItemsCount() >= 6 ? getItemsCount() : getItemsCount() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // The add row has no item, so the lookup throws and the default RecyclerView id (NO_ID) is
        // used.
        try {
            return items.get(position).itemId;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The single row of an empty list is typed VIEW_TYPE_ADD.
        if (isEmpty()) {
            return VIEW_TYPE_ADD;
        }
        try {
            MediaItem media = getItem(position);
            switch (media.getType()) {
                case IMAGE:
                    return VIEW_TYPE_IMAGE;
                default:
                    return VIEW_TYPE_VIDEO;
            }
        } catch (IndexOutOfBoundsException e) {
            return VIEW_TYPE_ERROR;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(ItemHolder holder, int position, int x, int y) {
        // Blocks dragging the add cell, which sits at items.size(). With 3 images the count is 4,
        // so position 3 (the add cell) cannot move. With 6 items there is no add cell and every
        // position can be dragged.
        return position < items.size();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Remove-then-insert shifts the items between the two positions: moving 0 to 2 in [A, B,
        // C] gives [B, C, A].
        MediaItem item = items.remove(fromPosition);

        items.add(toPosition, item);
    }

    @Override
    public boolean onCheckCanDrop(int canDropOverResult, int y) {
        // Refuses drops at or past the add cell: with 3 items, a y of 3 returns false.
        return y < items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder;
        // Any view type other than image or video, including VIEW_TYPE_ERROR, builds the add
        // layout.
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                ImageHolder imageHolder = new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_send_media_pic, parent, false));
                imageHolder.setListener(imageHolderListener);
                holder = imageHolder;
                break;
            case VIEW_TYPE_VIDEO:
                VideoHolder videoHolder = new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_send_media_video, parent, false));
                videoHolder.setListener(videoHolderListener);
                holder = videoHolder;
                break;
            case VIEW_TYPE_ADD:
            default:
                holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_send_media_add, parent, false));
                break;
        }
        // Every holder gets the adapter, its view type and the dispatch forwarder; only image and
        // video holders also get action forwarders.
        holder.setAdapter(this);
        holder.setViewType(viewType);
        holder.setItemListener(dispatchListener);
        return holder;
    }

    public void removeItem(int position) {
        // A full refresh is used because the add row may reappear: removing one of 6 images leaves
        // 5 plus the add cell, still 6 rows.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setItem(int position, MediaItem item) {
        // Refreshes only that row; position must be within items, or List.set throws
        // IndexOutOfBoundsException.
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void replaceItems(List<MediaItem> items) {
        // Clears and refills, so positions and ids follow the new list.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setImageListener(ImageHolder.ImageActionListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setVideoListener(VideoHolder.VideoActionListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Raw item count, unlike getItemCount, which may add the add row.
     */
    public int getItemsCount() {
        return items.size();
    }

}
