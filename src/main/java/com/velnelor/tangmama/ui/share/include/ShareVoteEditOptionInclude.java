/*
 * Builds and runs the editable option list of a vote: a RecyclerView with one text row per option,
 * followed by an append row that adds an option and carries a single/multi choice switch. The
 * outer object creates the adapter with two empty options, attaches it, and reads the option texts
 * back as a list or as a JSON array. Each option's text lives in a VoteOption and is copied from
 * its field only when that field loses focus, so the append row, the remove buttons and the switch
 * first try to move focus off the field being typed in. The multiChoice flag is shared by the
 * outer object and the adapter, which rebinds the switch label from it. While the adapter is
 * attached, list changes are posted to the RecyclerView and followed by change notifications;
 * before attachment or after detachment they are applied at once without notifications.
 */
package com.velnelor.tangmama.ui.share.include;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.util.decoration.DividerLine;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import unnamed.KeyboardObserver;

public class ShareVoteEditOptionInclude {
    /**
     * Upper bound on options. Once it is reached, getItemCount drops the append row, so no more
     * options can be added from the list.
     */
    public static final int MAX_OPTIONS = 10;
    /**
     * Queried by the append row's click handler: when it reports the keyboard open, the focused
     * field's soft input is hidden before the option is added.
     */
    private final KeyboardObserver dialog;
    private final VoteEditOptionAdapter adapter;
    /**
     * False initially. Written by the switch listener and by setOptionsShown(true); read when the
     * append row is created and bound.
     */
    private boolean multiChoice;
    private final View container;
    private final RecyclerView recyclerView;

    /**
     * Both appendOption calls run before setAdapter, when the adapter has no RecyclerView yet, so
     * they add the options at once without notifying. The list therefore starts with two empty
     * options plus the append row, three rows in all.
     */
    public ShareVoteEditOptionInclude(Activity activity, View container, RecyclerView recyclerView) {

        this.container = container;
        this.recyclerView = recyclerView;

        dialog = new KeyboardObserver.ForActivity(activity, false);
        adapter = new VoteEditOptionAdapter(activity);

        adapter.appendOption();
        adapter.appendOption();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        DividerLine line = new DividerLine();
        line.setThickness(1);
        line.setColor(activity.getResources().getColor(R.color.color_EAEAEA));
        recyclerView.addItemDecoration(line);

        recyclerView.setAdapter(adapter);
    }


    /**
     * Builds a fresh list of texts in option order. Each text is the trimmed field content as of
     * that field's last focus loss, or empty for an option never edited; a field that still holds
     * focus is not reflected yet.
     */
    public List<String> getOptionTexts() {
        List<String> list = new ArrayList<String>();
        // getOptionItems returns a raw List, hence the cast; the list is a read-only view over the
        // adapter's options.
        for (VoteOption option : (List<VoteOption>) adapter.getOptionItems()) {
            list.add(option.getText());
        }
        return list;
    }

    /**
     * Serialises the texts as a JSON array of strings; for example, options "Red" and "" give
     * ["Red",""].
     */
    public String toJson() {
        Gson converter = new Gson();
        return converter.toJson(getOptionTexts());
    }

    public final VoteEditOptionAdapter getAdapter() {
        return adapter;
    }

    public boolean isMultiChoice() {
        return multiChoice;
    }

    public void setOptions(List<String> options) {
        adapter.setOptions(options);
    }

    public final void setOptionsShown(boolean shown) {
        if (shown) {
            // showing again starts in single-choice mode
            multiChoice = false;
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setOptionsShown, this leaves the multiChoice flag as it is.
     */
    public final void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Data for one option. The hint is fixed at creation; the text starts empty and is overwritten
     * by the text listener and by setOptions.
     */
    public class VoteOption {
        private final String hint;
        public String text = "";

        public VoteOption(String hint) {
            this.hint = hint;
        }

        public String getHint() {
            return hint;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return getText();
        }
    }

    /**
     * Adapter over the options plus a trailing append row. Option rows sit at positions 0 to
     * size-1, and the append row, when present, sits at position size.
     */
    public class VoteEditOptionAdapter extends RecyclerView.Adapter {
        /**
         * Option rows use the default view type from RecyclerView.Adapter, which is 0, so this
         * value marks only the append row.
         */
        public static final int TYPE_APPEND = 1;
        private final List<VoteOption> options = new ArrayList<>();
        private final OnAppendListener appendListener = new OnAppendListener() {
            @Override
            public void onAppend() {
                appendOption();
            }
        };
        private final OnRemoveListener removeListener = new OnRemoveListener() {
            @Override
            public void onRemove(int position) {
                removeOption(position);
            }
        };
        /**
         * Writes a field's text into the option at the reported adapter position; the holder calls
         * this when its field loses focus.
         */
        private OnTextChangeListener textChangeListener = new OnTextChangeListener() {
            @Override
            public void onTextChanged(int position, String text) {
                options.get(position).text = text;
            }
        };
        private Context context;
        private LayoutInflater inflater;
        private RecyclerView recyclerView;
        private OnCountChangeListener countListener;

        public VoteEditOptionAdapter(Context context) {
            this.context = context;
        }

        /**
         * Changes the data and tells the count listener only; any RecyclerView notification is
         * left to the caller.
         */
        private void appendEmptyOption() {
            VoteOption option = new VoteOption(newOptionHint());
            options.add(option);

            notifyCountChanged();
        }

        private void deleteOptionAt(int position) {
            options.remove(position);

            notifyCountChanged();
        }

        /**
         * Replaces all options, in order, each with a fresh hint and the given text. Unlike append
         * and delete, this does not call the count listener.
         */
        private void setOptionTexts(List<String> options) {
            final ArrayList<VoteOption> data = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                String text = options.get(i);
                VoteOption option = new VoteOption(newOptionHint());
                option.text = text;
                data.add(option);
            }
            this.options.clear();
            this.options.addAll(data);
        }

        private void onMultiChoiceChanged(CompoundButton buttonView, boolean b) {
            multiChoice = b;
            // Clearing the focus of an option being typed in stores its text through its focus
            // listener, before the rebind writes the stored texts back into the fields.
            View focus = recyclerView.findFocus();
            if (focus instanceof EditText) {
                focus.clearFocus();
            }
            // Rebinds every row so the append row's label follows the new flag.
            notifyDataSetChanged();
        }

        /**
         * Reports the option count, not the row count: with 3 options the listener gets 3 while
         * getItemCount is 4.
         */
        private void notifyCountChanged() {
            if (countListener != null) {
                countListener.onCountChanged(getOptionCount());
            }
        }

        private String newOptionHint() {
            return context.getString(R.string.share_send_04);
        }

        /**
         * There is no cap check here; the cap holds because the append row is gone at MAX_OPTIONS.
         * Posting defers the change to the RecyclerView's message queue, after the current click
         * has been handled.
         */
        public final void appendOption() {
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        appendEmptyOption();
                        // Runs after the add, so the new option is the last one. The tenth takes
                        // the append row's place, so that row is removed.
                        notifyItemInserted(options.size() - 1);
                        // Example: with 9 options, rows 0–8 are options and row 9 is the append
                        // row. The add inserts row 9 and pushes the append row to 10; size is now
                        // 10, so that row is reported removed, leaving the 10 rows getItemCount
                        // returns.
                        if (options.size() == MAX_OPTIONS) {
                            notifyItemRemoved(MAX_OPTIONS);
                        }
                    }
                });
            } else {
                // Not attached: the data changes only, as during construction, and the next bind
                // after setAdapter reads it.
                appendEmptyOption();
            }
        }


        // one extra row for the append item until the option limit is reached
        @Override
        public final int getItemCount() {
            int count = getOptionCount();
            // For example, 2 options give 3 rows and 10 options give 10.
            return count == MAX_OPTIONS ? count : count + 1;
        }

        // positions past the last option belong to the append row
        @Override
        public final int getItemViewType(int position) {
            // options.get throws IndexOutOfBoundsException for any position at or past size; that
            // is caught and mapped to TYPE_APPEND, while in-range positions keep the default type.
            try {
                options.get(position);
                return super.getItemViewType(position);
            } catch (Exception e) {
                return TYPE_APPEND;
            }
        }

        public final int getOptionCount() {
            return options.size();
        }

        /**
         * A read-only view of the live list, so later changes show through it; the VoteOption
         * objects themselves remain mutable.
         */
        public List getOptionItems() {
            return Collections.unmodifiableList(options);
        }

        /**
         * position comes from the remove button's layout position. When attached, the delete is
         * posted, so the focus-loss text update from the click runs first. notifyDataSetChanged
         * also brings back the append row when the count drops from MAX_OPTIONS to 9.
         */
        public void removeOption(final int position) {
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        deleteOptionAt(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                deleteOptionAt(position);
            }
        }

        /**
         * Posted like the other changes when attached; the given list is read when the post runs,
         * not when this method is called.
         */
        public void setOptions(final List<String> options) {
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        setOptionTexts(options);
                        notifyDataSetChanged();
                    }
                });
            } else {
                setOptionTexts(options);
            }
        }

        public void setCountListener(OnCountChangeListener countChangeListener) {
            this.countListener = countChangeListener;
        }


        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept from attachment: onCreateViewHolder needs the inflater, and the three list
            // changes use the RecyclerView to choose between posting and applying at once.
            this.inflater = LayoutInflater.from(recyclerView.getContext());
            this.recyclerView = recyclerView;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AppendViewHolder) {
                AppendViewHolder holder2 = (AppendViewHolder) holder;
                // The label follows multiChoice: the multi-choice text when true, the
                // single-choice text otherwise.
                holder2.getSwitchText().setText(multiChoice ? "多选" : "单选");
            } else if (holder instanceof OptionViewHolder) {
                OptionViewHolder holder2 = (OptionViewHolder) holder;
                VoteOption option = options.get(position);
                // The field shows the stored text, so a rebind replaces any edit not yet saved by
                // a focus loss.
                holder2.setHint(option.getHint());
                holder2.setText(option.getText());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (TYPE_APPEND == viewType) {
                View itemView = inflater.inflate(R.layout.item_share_send_vote_append, parent, false);
                AppendViewHolder holder = new AppendViewHolder(itemView);

                // The switch state is set from multiChoice only here, at creation. It is set
                // before the listener is added, so this setChecked does not call
                // onMultiChoiceChanged.
                holder.getSwitchView().setChecked(multiChoice);
                holder.getSwitchView().setOnCheckedChangeListener((buttonView, b) -> {
                    onMultiChoiceChanged(buttonView, b);
                });
                return holder;
            } else {
                View itemView = inflater.inflate(R.layout.item_share_send_vote_option, parent, false);
                return new OptionViewHolder(itemView);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // After detachment, list changes apply immediately and without notifications.
            this.recyclerView = null;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Listeners are handed over only while a row is on screen and taken away when it
            // leaves. A detached row's field losing focus, or its remove button, therefore cannot
            // reach the data.
            if (holder instanceof AppendViewHolder) {
                AppendViewHolder viewHolder = (AppendViewHolder) holder;
                viewHolder.setListener(appendListener);
            } else if (holder instanceof OptionViewHolder) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                viewHolder.setRemoveListener(removeListener);
                viewHolder.setTextListener(textChangeListener);
                viewHolder.bindListeners();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof AppendViewHolder) {
                AppendViewHolder viewHolder = (AppendViewHolder) holder;
                viewHolder.setListener(null);
            } else if (holder instanceof OptionViewHolder) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                viewHolder.setRemoveListener(null);
                viewHolder.setTextListener(null);
                viewHolder.unbindListeners();
            }
        }
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    public interface OnTextChangeListener {
        void onTextChanged(int position, String text);
    }

    public interface OnAppendListener {
        void onAppend();
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /**
     * The append row: a click anywhere on it adds an option, and its switch and label show single
     * or multi choice.
     */
    public class AppendViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView switchText;
        private final SwitchCompat switchView;
        private OnAppendListener listener;

        public AppendViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener((v) -> {
                onItemClick(itemView, v);
            });
            switchText = itemView.findViewById(R.id.community_switch_tv);
            switchView = itemView.findViewById(R.id.community_switch);
        }

        public void setListener(OnAppendListener listener) {
            this.listener = listener;
        }

        public SwitchCompat getSwitchView() {
            return switchView;
        }

        /**
         * Hides the keyboard first when the observer reports it open and a field has focus. It
         * then asks focus for the row itself, so the field being edited can lose focus and store
         * its text. Finally it calls the append listener, which posts the add when attached.
         */
        private void onItemClick(View container, View item) {
            if (dialog.isOpen()) {
                View focus = container.getRootView().findFocus();
                if (focus instanceof EditText) {
                    KeyboardUtils.hideSoftInput(focus);
                }
            }

            container.requestFocus();

            if (listener != null) {
                listener.onAppend();
            }
        }

        public AppCompatTextView getSwitchText() {
            return switchText;
        }
    }

    /**
     * One option row, made of a text field, a remove button and a background view.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        private final View background;
        private final EditText editText;
        private final View removeButton;
        /**
         * Acts only on focus loss and reports the trimmed text with the adapter position; for
         * example, "  Red " is stored as "Red".
         */
        private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String text = editText.getText().toString().trim();
                if (textListener != null) {
                    textListener.onTextChanged(getAdapterPosition(), text);
                }
            }
        };
        private OnRemoveListener removeListener;
        /**
         * Hides the keyboard for whichever field has focus, then moves focus to this row so an
         * edited field stores its text before the removal is requested for this row's layout
         * position.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View rootView = itemView.getRootView();
                View focus = rootView.findFocus();
                if (focus instanceof EditText) {
                    KeyboardUtils.hideSoftInput(focus);
                }
                itemView.requestFocus();
                if (removeListener != null) {
                    removeListener.onRemove(getLayoutPosition());
                }
            }
        };
        private OnTextChangeListener textListener;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.app_item_bg_layout);
            editText = itemView.findViewById(R.id.app_item_edit);
            removeButton = itemView.findViewById(R.id.app_item_remove_btn);
        }

        public void setRemoveListener(OnRemoveListener removeListener) {
            this.removeListener = removeListener;
        }

        public void setTextListener(OnTextChangeListener listener) {
            this.textListener = listener;
        }

        /**
         * Called when the row is attached to the window; unbindListeners undoes it on detachment,
         * so both handlers exist only while the row is shown.
         */
        public final void bindListeners() {
            removeButton.setOnClickListener(clickListener);
            editText.setOnFocusChangeListener(focusListener);
        }

        public final void unbindListeners() {
            editText.setOnFocusChangeListener(null);
            removeButton.setOnClickListener(null);
        }

        public final void setBackgroundSelected(boolean selected) {
            if (selected) {
                background.setBackgroundResource(R.color.color_F2F2F2);
            } else {
                background.setBackgroundResource(R.color.white);
            }
        }

        /**
         * Replaces the field's content; called during bind with the stored option text.
         */
        public final void setText(String text) {
            this.editText.setText(text);
        }

        public final void setHint(String hint) {
            this.editText.setHint(hint);
        }


        public EditText getEditText() {
            return editText;
        }
    }
}
