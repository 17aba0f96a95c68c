/*
 * Builds a vertical form in code: a title, one checkbox per tag in list order, an optional comment
 * field and a submit row. Submit gathers the tags whose boxes are ticked, passes them with the
 * comment text to onSubmit, then dismisses. onDismiss runs after every dismissal, whether from
 * submit, back or an outside tap.
 */
package com.velnelor.tangmama.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.tangmama.entity.chat.AiTagCommentEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Asks why an AI answer was not helpful: the rating tags to tick and a free comment. Submit hands
 * both to onSubmit; closing in any way calls onDismiss.
 */
public class AiTagCommentDialog extends BaseDialog {

    /**
     * Kept by reference; index i must keep matching the i-th checkbox built in onCreateView.
     */
    private final List<AiTagCommentEntity.TagEntity> tags;
    private final Function2<List<AiTagCommentEntity.TagEntity>, String, Unit> onSubmit;
    private final Function0<Unit> onDismiss;

    /**
     * The framework re-creates fragments through this constructor. It supplies an empty tag list
     * and callbacks that do nothing and return Unit.
     */
    public AiTagCommentDialog() {
        this(new ArrayList<>(), (selected, comment) -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    public AiTagCommentDialog(List<AiTagCommentEntity.TagEntity> tags,
                              Function2<List<AiTagCommentEntity.TagEntity>, String, Unit> onSubmit,
                              Function0<Unit> onDismiss) {
        this.tags = tags;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The 16dp padding in pixels (48px at density 3). It is reused as the gap above the submit
        // row.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText("请选择不满意的原因");
        root.addView(title);
        List<CheckBox> boxes = new ArrayList<>();
        // Boxes are added in tag order, so boxes.get(i) stands for tags.get(i); submit relies on
        // this pairing.
        for (AiTagCommentEntity.TagEntity tag : tags) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(tag.getName());
            boxes.add(box);
            root.addView(box);
        }
        EditText comment = new EditText(requireContext());
        comment.setHint("其他意见（选填）");
        root.addView(comment);
        TextView submit = new TextView(requireContext());
        submit.setText("提交");
        submit.setPadding(0, padding, 0, 0);
        submit.setOnClickListener(v -> {
            // With tags [A, B, C] and only B and C ticked, this yields [B, C]. With nothing ticked
            // it passes an empty list, not null.
            List<AiTagCommentEntity.TagEntity> selected = new ArrayList<>();
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isChecked()) {
                    selected.add(tags.get(i));
                }
            }
            // onSubmit runs before dismiss, so the submit callback always precedes onDismiss. The
            // comment may be an empty string.
            onSubmit.invoke(selected, comment.getText().toString());
            dismiss();
        });
        root.addView(submit);
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base DialogFragment teardown runs first, then the caller's callback.
        super.onDismiss(dialog);
        onDismiss.invoke();
    }
}
