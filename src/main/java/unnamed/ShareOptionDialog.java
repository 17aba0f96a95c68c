/*
 * Bottom sheet menu in which each entry closes the sheet before calling its Listener method.
 * show(mine, listener) stores the listener for those taps and picks which of delete and report is
 * offered, while copy stays visible in both cases.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnelor.tangmama.databinding.PopupShareOperationBinding;

/**
 * Bottom menu for a post or comment: copy, and delete on one's own or report on another's.
 */
public class ShareOptionDialog extends BottomSheetDialog {

    public interface Listener {
        void onReport();

        void onCopy();

        void onDelete();
    }

    private final PopupShareOperationBinding binding;
    private Listener listener;

    public ShareOptionDialog(Context context) {
        super(context);
        binding = PopupShareOperationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvOperationCopy.setOnClickListener(v -> {
            // The sheet is dismissed before the callback runs, so anything the listener opens
            // appears after this menu is closing.
            dismiss();
            listener.onCopy();
        });
        binding.tvOperationDelete.setOnClickListener(v -> {
            dismiss();
            listener.onDelete();
        });
        binding.tvOperationReport.setOnClickListener(v -> {
            dismiss();
            listener.onReport();
        });
    }

    public void show(boolean mine, Listener listener) {
        this.listener = listener;
        // Exactly one of delete and report is visible: mine = true shows delete and hides report,
        // and mine = false does the reverse.
        binding.tvOperationDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        binding.tvOperationReport.setVisibility(mine ? View.GONE : View.VISIBLE);
        show();
    }
}
