/*
 * show sets the bubble's text, measures its content and places the window on the hosting
 * activity's decor view, using that measured size to offset it from the given point.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnelor.tangmama.databinding.PopupBloodSugarTipsBinding;

/**
 * A bubble with a text, shown above a point given in screen coordinates (its bottom centre).
 */
public class TipPopup extends PopupWindow {
    private final PopupBloodSugarTipsBinding binding;

    public TipPopup(Context context) {
        super(context);
        binding = PopupBloodSugarTipsBinding.inflate(android.view.LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(String text, int centerX, int y) {
        binding.tvTips.setText(text);
        View root = binding.getRoot();
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, and the
        // offsets below need it. For example, a 200 by 60 bubble for point (500, 900) is placed at
        // (400, 840).
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The root was inflated with the constructor's context, so that context must be an
        // Activity or this cast fails.
        View anchor = ((android.app.Activity) root.getContext()).getWindow().getDecorView();
        showAtLocation(anchor, Gravity.NO_GRAVITY, centerX - root.getMeasuredWidth() / 2, y - root.getMeasuredHeight());
    }
}
