/*
 * A fragment dialog that turns the Item list into centred rows in list order, followed by a final
 * cancel row. Tapping an item closes the dialog and then runs that item's action; cancel only
 * closes. The no-argument constructor gives an empty list, leaving only the cancel row.
 */
package com.velnelor.tangmama.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A list of choices (e.g. 照片 / 视频) and 取消; a choice closes the dialog and runs its action.
 */
public class BottomItemDialog extends BaseDialog {

    /**
     * Pairs a row label with the action to run after the dialog is closed.
     */
    public static class Item {
        final String title;
        final Function0<Unit> action;

        public Item(String title, Function0<Unit> action) {
            this.title = title;
            this.action = action;
        }
    }

    private final List<Item> items;

    /**
     * Used when the framework re-creates the fragment; only the cancel row is shown then.
     */
    public BottomItemDialog() {
        this(Collections.emptyList());
    }

    public BottomItemDialog(List<Item> items) {
        this.items = items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // A 50dp minimum row height in pixels, shared by every row including cancel.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        for (Item item : items) {
            // Each lambda captures its own loop item, so a row always runs its own action.
            layout.addView(row(item.title, height, () -> {
                // Closing is requested before the action runs, so an action that opens another
                // dialog or screen does so after this one has been asked to go.
                dismiss();
                item.action.invoke();
            }));
        }
        layout.addView(row("取消", height, this::dismiss));
        return layout;
    }

    /**
     * Builds one centred row of at least the given height. Its click calls onClick.
     */
    private TextView row(String text, int height, Runnable onClick) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(height);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }
}
