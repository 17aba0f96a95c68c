/*
 * A screen where the user chooses which record items appear on the home screen and sets their
 * order. RecordItemViewModel loads the stored list into a draggable adapter. Tapping an item's
 * icon or name flips its home flag, except for ITEM_XT items, and dragging by the move handle
 * reorders the rows. The button switches the editing mode; leaving editing saves the adapter's
 * current list, with its order and flags, and closes the screen. The inner adapter reads the
 * activity's isEditing to choose between edit and display rows.
 */
package com.velnelor.tangmama.ui.home;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityRecordItemBinding;
import com.velnelor.tangmama.entity.RecordItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnItemDragListener;
public class RecordItemActivity extends BaseActivity implements View.OnClickListener {


    private ActivityRecordItemBinding binding;

    public int mode = 1;
    private RecordItemViewModel viewModel;
    private BaseQuickAdapter adapter;
    /**
     * Starts as true, so the rows open with edit controls and the first press of the button saves
     * and closes.
     */
    private boolean isEditing = true;

    /**
     * 通过 Intent 打开 RecordItemActivity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecordItemActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static accessors used by the listeners and by the inner adapter to reach this activity's
     * adapter and mode.
     */
    public static BaseQuickAdapter adapterOf(RecordItemActivity activity) {
        return activity.adapter;
    }

    public static boolean isEditingOf(RecordItemActivity activity) {
        return activity.isEditing;
    }

    @Override
    public View createContentView() {
        binding = ActivityRecordItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The adapter must exist before observing, because the observer writes each loaded list
        // into it.
        setupRecyclerView();
        observeRecords();
        binding.btnRecordItem.setOnClickListener(this);
        initViews();
    }

    /**
     * 配置RecyclerView
     */
    private void setupRecyclerView() {
        adapter = new RecordItemAdapter();
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(tag, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(tag, "drag start");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                // On drag start, the row's background fades from white to light grey over 300 ms;
                // drag end runs the reverse. ValueAnimator.ofArgb needs API 21, so older devices
                // skip the animation.
                int startColor = Color.rgb(245, 245, 245);
                int endColor = Color.WHITE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    ValueAnimator valueAnimator = ValueAnimator.ofArgb(endColor, startColor);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            holder.itemView.setBackgroundColor((int) animator.getAnimatedValue());
                        }
                    });
                    valueAnimator.setDuration(300L);
                    valueAnimator.start();
                }
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(tag, "drag end");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                int startColor = Color.rgb(245, 245, 245);
                int endColor = Color.WHITE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    ValueAnimator valueAnimator = ValueAnimator.ofArgb(startColor, endColor);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            holder.itemView.setBackgroundColor((int) animator.getAnimatedValue());
                        }
                    });
                    valueAnimator.setDuration(300L);
                    valueAnimator.start();
                }
            }
        };
        // Only the operate icon and the name text trigger the child click below.
        adapter.addChildClickViewIds(R.id.iv_record_item_operate, R.id.tv_record_item_name);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RecordItemData item = (RecordItemData) RecordItemActivity.adapterOf(RecordItemActivity.this).getData().get(position);
                // ITEM_XT items keep their home flag; every other item flips it and only that row
                // is rebound.
                if (item.getType() != RecordItemData.ITEM_XT) {
                    item.setHome(!item.isHome());
                    RecordItemActivity.adapterOf(RecordItemActivity.this).setData(position, item);
                }
            }
        });
        adapter.getDraggableModule().setDragEnabled(true);
        // A drag starts only from the move handle, because long-press dragging is turned off.
        adapter.getDraggableModule().setToggleViewId(R.id.iv_record_item_move);
        adapter.getDraggableModule().setDragOnLongPressEnabled(false);
        adapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        // 3 combines ItemTouchHelper.UP (1) and DOWN (2), so rows can move only vertically.
        adapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(3);
        binding.rvRecordItem.setLayoutManager(new LinearLayoutManager(context));
        binding.rvRecordItem.setAdapter(adapter);
    }

    /**
     * 观察记录数据变化
     */
    private void observeRecords() {
        // The ViewModel is scoped to this activity; each getRecords call reloads the stored list.
        viewModel = new ViewModelProvider(this).get(RecordItemViewModel.class);
        viewModel.getRecords().observe(
                this,
                new Observer<List<RecordItemData>>() {
                    @Override
                    public void onChanged(List<RecordItemData> recordItemData) {
                        RecordItemActivity.adapterOf(RecordItemActivity.this).setList(recordItemData);
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_record_item) {
            // Turning editing back on resets the label and rebinds every row, because convert
            // reads isEditing. Turning it off saves the adapter's list exactly as shown and
            // finishes.
            isEditing = !isEditing;
            if (isEditing) {
                binding.btnRecordItem.setText(R.string.record_item_11);
                adapter.notifyDataSetChanged();
            } else {
                // 保存
                viewModel.saveRecords(adapter.getData());
                finish();
            }
        }
    }

    private void initViews() {

    }

    /**
     * Binds each row from the activity's editing state, so it needs a full rebind whenever that
     * state changes.
     */
    public class RecordItemAdapter extends BaseQuickAdapter<RecordItemData, BaseViewHolder> implements DraggableModule {
        public RecordItemAdapter() {
            super(R.layout.item_record_item, null);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, RecordItemData data) {
            holder.setText(R.id.tv_record_item_name, data.getName());
            if (isEditingOf(RecordItemActivity.this)) {
                // In editing mode, ITEM_XT rows hide the operate icon but keep its space; other
                // rows show it.
                if (data.getType() == RecordItemData.ITEM_XT) {
                    holder.setVisible(R.id.iv_record_item_operate, false);
                } else {
                    holder.setGone(R.id.iv_record_item_operate, false);
                }
                holder.setGone(R.id.iv_record_item_move, false);
                // Home items get the reduce icon, a pink background and dark text; the others get
                // the add icon, a lighter background and grey text.
                if (data.isHome()) {
                    holder.setImageResource(R.id.iv_record_item_operate, R.mipmap.ic_set_record_item_reduce);
                    holder.setBackgroundResource(R.id.tv_record_item_name, R.drawable.bg_5_fdcbd9);
                    holder.setTextColorRes(R.id.tv_record_item_name, R.color.color_333333);
                } else {
                    holder.setImageResource(R.id.iv_record_item_operate, R.mipmap.ic_set_record_item_add);
                    holder.setBackgroundResource(R.id.tv_record_item_name, R.drawable.bg_5_ffebf0);
                    holder.setTextColorRes(R.id.tv_record_item_name, R.color.color_999999);
                }
            } else {
                // Outside editing, both icons are removed, and the background and text colour
                // alone mark the home state.
                holder.setGone(R.id.iv_record_item_operate, true);
                holder.setGone(R.id.iv_record_item_move, true);
                if (data.isHome()) {
                    holder.setBackgroundResource(R.id.tv_record_item_name, R.drawable.bg_5_fdcbd9);
                    holder.setTextColorRes(R.id.tv_record_item_name, R.color.color_333333);
                } else {
                    holder.setBackgroundResource(R.id.tv_record_item_name, R.drawable.bg_5_ffebf0);
                    holder.setTextColorRes(R.id.tv_record_item_name, R.color.color_999999);
                }
            }
        }
    }
}
