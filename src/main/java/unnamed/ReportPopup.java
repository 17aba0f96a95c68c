/*
 * Shows a popup at the bottom of the screen with report and cancel buttons and passes a report tap
 * to a listener. showPopup stores the listener and builds a new popup on each call. The view
 * callback wires both buttons once the popup_report layout is inflated, and either tap dismisses
 * the popup.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.velnelor.tangmama.R;

public class ReportPopup {

  private Context context;
  private OnReportListener listener;
  private CommonPopupWindow popupWindow;
  private CommonPopupWindow.ViewCallback popupListener = new CommonPopupWindow.ViewCallback() {
    @Override
    public void onViewCreated(View view, int layoutResId) {
      if (layoutResId == R.layout.popup_report) {
        // Both handlers end in dismissPopup; only the report handler calls the listener first, and
        // with a null listener it just dismisses.
        view.findViewById(R.id.tv_report).setOnClickListener(this::reportClicked);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::cancelClicked);
      }
    }

    private void reportClicked(View view) {
      if (listener != null) {
        listener.onReport();
      }
      dismissPopup();
    }

    private void cancelClicked(View view) {
      dismissPopup();
    }
  };

  public ReportPopup(Context context) {
    this.context = context;
  }

  /**
   * Does nothing before the first showPopup, since popupWindow is still null.
   */
  public void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  public CommonPopupWindow showPopup(OnReportListener listener) {
    this.listener = listener;
    popupWindow = new CommonPopupWindow.Builder(context).setView(R.layout.popup_report)
        .setWidthAndHeight(-1, -2)
        .setAnimationStyle(R.style.popup_anim_style)
        .setViewCallback(popupListener)
        .setBackgroundLevel(0.5f)
        .setOutsideTouchable(true)
        .create();
    // The popup is anchored to its own content view and placed at the bottom with no offset.
    popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.BOTTOM, 0, 0);
    return popupWindow;
  }

  public interface OnReportListener {
    void onReport();
  }
}
