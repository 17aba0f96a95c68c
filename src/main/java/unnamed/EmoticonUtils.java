package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The post keyboard's emoji panel: the emoji as text items and, last, a delete key; and deleting
 * one character (an emoji counts as one) before the cursor.
 */
public class EmoticonUtils {

    public interface OnItemSelected {
        void onSelected(Object data, int itemType, boolean isDelete);
    }

    static final String[] EMOJI = {"😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😢", "😭", "😡", "😱",
            "👍", "👏", "🙏", "💪", "❤", "🌹", "🎉", "☕", "🍎", "🍚", "🥗", "🤰"};

    /** Keeps the editor's text as typed (emoji are plain text); a soft-keyboard delete removes a whole emoji. */
    public static void bindEditText(EditText editText) {
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && editText.getSelectionStart() == editText.getSelectionEnd()) {
                backspace(editText);
                return true;
            }
            return false;
        });
    }

    public static void backspace(EditText editText) {
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        Editable text = editText.getText();
        int start = Character.offsetByCodePoints(text, end, -1);
        text.delete(start, end);
    }

    public static RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, OnItemSelected listener) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(22);
                view.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView view = (TextView) holder.itemView;
                boolean delete = position == EMOJI.length;
                view.setText(delete ? "⌫" : EMOJI[position]);
                view.setOnClickListener(v -> listener.onSelected(delete ? null : new TextItem(EMOJI[position]), ShareItemType.TEXT, delete));
            }

            @Override
            public int getItemCount() {
                return EMOJI.length + 1;
            }
        };
    }
}
