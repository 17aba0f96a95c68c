/*
 * A six-column grid of blood glucose cards. Each card's front shows a state colour, value and
 * detection point, and its back shows the time and either the insulin amount or an emoji. Tapping
 * a card flips it front to back over two rotations and disables it. The holder then posts itself
 * to run 1.5 s later, which flips the card back and enables it again. Because holders are
 * recycled, each bind first calls reset to drop a pending flip-back and cancel any running
 * animators.
 */
package com.velnelor.tangmama.widget.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ItemShareBloodContentBinding;
import com.velnelor.tangmama.entity.share.blood.BgDetectedPoint;
import com.velnelor.tangmama.entity.share.blood.BgState;

import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.CommonUtils;

public class ShareBloodView extends FrameLayout {

    /**
     * Time the back face stays shown before the automatic flip back.
     */
    private static final long FLIP_DELAY_MS = 1500L;

    /**
     * Duration of each half of a flip, so a full flip takes 560 ms.
     */
    private static final long FLIP_DURATION_MS = 280L;

    private BloodAdapter adapter;

    /**
     * A single formatter shared by every card, giving hour and minute only.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

    private RecyclerView recyclerView;

    public ShareBloodView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareBloodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareBloodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }


    public void setBlankOnClickListener(final OnClickListener listener) {
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_share_blood, this, true);
        if (isInEditMode()) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.widgets_recyclerview);
        // Cards are laid out six to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BloodAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    public void setExtBg(List<? extends BloodValue> values) {
        // The adapter takes the list even when it is null or empty, and then reports zero items.
        adapter.setItems(values);
        if (values == null || values.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Both dimensions are always forced to WRAP_CONTENT, and the passed params are changed in
        // place.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public class BloodAdapter extends RecyclerView.Adapter<BloodViewHolder> {

        /**
         * Holds the caller's list reference, so later changes to that list show only after another
         * setItems or notify call.
         */
        private List<? extends BloodValue> items;

        private BloodAdapter() {
        }

        @Override
        public void onBindViewHolder(@NonNull BloodViewHolder holder, int position) {
            // 重置view
            BloodValue item = items.get(position);
            // reset must come before bind so a recycled holder drops the previous item's pending
            // flip-back and any half-done rotation.
            holder.reset();
            holder.bind(item);
        }

        @NonNull
        @Override
        public BloodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            ItemShareBloodContentBinding binding = ItemShareBloodContentBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
            return new BloodViewHolder(binding);
        }

        public void setItems(List<? extends BloodValue> items) {
            this.items = items;
            // Any new list redraws every card.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }
    }

    public class BloodViewHolder extends RecyclerView.ViewHolder implements Runnable {

        private final ItemShareBloodContentBinding binding;

        private ObjectAnimator outAnimator;

        private ObjectAnimator inAnimator;

        public BloodViewHolder(@NonNull ItemShareBloodContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Tapping a card starts a locked flip from front to back.
            itemView.setOnClickListener(v -> onItemClick(binding, v));
        }

        private void onItemClick(ItemShareBloodContentBinding binding, View v) {
            flip(binding.foregroundLayout, binding.backgroundLayout, true);
        }

        /**
         * The old face turns 0 to 90 degrees around the X axis. When that ends it is hidden, and
         * the new face turns from -90 to 0 with an overshoot. With lock set, the card ignores
         * clicks until the unlocked flip back re-enables it.
         */
        private void flip(View old, View current, boolean lock) {
            if (lock) {
                itemView.setEnabled(false);
            } else {
                itemView.setEnabled(true);
            }
            ObjectAnimator out3D = ObjectAnimator.ofFloat(old, "rotationX", 0, 90);
            ObjectAnimator in3D = ObjectAnimator.ofFloat(current, "rotationX", -90, 0);
            in3D.setInterpolator(new OvershootInterpolator(2.0f));
            // The animators are kept so reset can cancel them.
            outAnimator = out3D;
            inAnimator = in3D;
            out3D.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    old.setVisibility(GONE);
                    in3D.setDuration(FLIP_DURATION_MS).start();
                    current.setVisibility(VISIBLE);
                    if (lock) {
                        // Posting the holder itself schedules run, which starts the flip back.
                        getHandler().postDelayed(BloodViewHolder.this, FLIP_DELAY_MS);
                    }
                }
            });
            out3D.setDuration(FLIP_DURATION_MS).start();
        }

        public void reset() {
            // Removing the pending callback stops a flip-back from firing on a card that now shows
            // another item.
            getHandler().removeCallbacks(this);
            if (outAnimator != null) {
                // Listeners are removed before cancelling, because cancel also fires
                // onAnimationEnd, which would otherwise show the back and post another flip-back.
                outAnimator.removeAllListeners();
                outAnimator.cancel();
            }
            if (inAnimator != null) {
                inAnimator.cancel();
            }
            binding.foregroundLayout.clearAnimation();
            binding.backgroundLayout.clearAnimation();
            binding.foregroundLayout.setVisibility(VISIBLE);
            binding.backgroundLayout.setVisibility(GONE);
            // These angles match the start values used by flip, so the next flip begins from a
            // flat front and an edge-on back.
            binding.foregroundLayout.setRotationX(0);
            binding.backgroundLayout.setRotationX(-90);
            itemView.setEnabled(true);
        }

        public void bind(BloodValue item) {

            binding.foregroundImv.setImageDrawable(new ColorDrawable(getResources().getColor(item.getBgState().getColor())));
            binding.foregroundValueTv.setText(String.valueOf(item.getValue()));
            binding.foregroundStateTv.setText(item.getDetectedPoint().getText());
            binding.backgroundImv.setImageDrawable(new ColorDrawable(getResources().getColor(item.getBgState().getColor())));
            // getDate is read as seconds and multiplied by 1000 because the formatter takes
            // milliseconds.
            binding.backgroundStateTv.setText(getDateFormat().format(item.getDate() * 1000));
            // An insulin value of zero shows an emoji instead: emojicon_1 for NORMALL and
            // emojicon_6 for any other state.
            if (item.getInsulin() == 0) {
                if (item.getBgState() == BgState.NORMALL) {
                    CommonUtils.setEmojiIcon(getContext(), binding.backgroundValueTv, R.mipmap.emojicon_1);
                } else {
                    CommonUtils.setEmojiIcon(getContext(), binding.backgroundValueTv, R.mipmap.emojicon_6);
                }
            } else {
                binding.backgroundValueTv.setText(String.valueOf(item.getInsulin()));
            }
        }

        @Override
        public void run() {
            // The flip back runs unlocked, so the card becomes clickable again after it.
            flip(binding.backgroundLayout, binding.foregroundLayout, false);
        }
    }

    /**
     * One card's data: the state gives the colour resource, and the date is in seconds, as bind
     * expects.
     */
    public interface BloodValue {

        BgState getBgState();

        float getValue();

        BgDetectedPoint getDetectedPoint();

        long getDate();

        float getInsulin();
    }


}
