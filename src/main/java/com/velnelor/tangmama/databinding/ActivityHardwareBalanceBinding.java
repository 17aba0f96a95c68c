/*
 * Binds the activity_hardware_balance layout to typed references for its root LinearLayout and
 * thirteen child views, including a SwipeMenuLayout from the swipemenulib library and the app's
 * TitleView. inflate builds the tree and calls bind, which resolves the children in a fixed order
 * and constructs the binding only when all are present. Callers then work with the public final
 * fields; the binding holds no other state and adds no behaviour beyond getRoot.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ActivityHardwareBalanceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same object as the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView sugarHeadImage;

  @NonNull
  public final LinearLayout bindLayout;

  @NonNull
  public final LinearLayout unbindLayout;

  /**
   * The view at sml_view must be a SwipeMenuLayout: findViewById's generic result is cast on
   * assignment, and a different class throws ClassCastException.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenu;

  /**
   * title_view is the same resource ID used in the other layouts bound here; findViewById only
   * searches this root's tree, so each binding gets its own TitleView.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView bindText;

  @NonNull
  public final TextView bindDescText;

  @NonNull
  public final TextView bindNameText;

  @NonNull
  public final TextView bindSnText;

  @NonNull
  public final TextView bindTitleText;

  @NonNull
  public final TextView heartText;

  @NonNull
  public final TextView shopText;

  @NonNull
  public final TextView unbindText;

  /**
   * Only bind calls this, with every argument already checked to be non-null.
   */
  private ActivityHardwareBalanceBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView sugarHeadImage, @NonNull LinearLayout bindLayout,
      @NonNull LinearLayout unbindLayout, @NonNull SwipeMenuLayout swipeMenu,
      @NonNull TitleView titleView, @NonNull TextView bindText, @NonNull TextView bindDescText,
      @NonNull TextView bindNameText, @NonNull TextView bindSnText, @NonNull TextView bindTitleText,
      @NonNull TextView heartText, @NonNull TextView shopText, @NonNull TextView unbindText) {
    this.rootLayout = rootLayout;
    this.sugarHeadImage = sugarHeadImage;
    this.bindLayout = bindLayout;
    this.unbindLayout = unbindLayout;
    this.swipeMenu = swipeMenu;
    this.titleView = titleView;
    this.bindText = bindText;
    this.bindDescText = bindDescText;
    this.bindNameText = bindNameText;
    this.bindSnText = bindSnText;
    this.bindTitleText = bindTitleText;
    this.heartText = heartText;
    this.shopText = shopText;
    this.unbindText = unbindText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the root is left unattached and without
   * container layout params.
   */
  @NonNull
  public static ActivityHardwareBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. Attaching,
    // when requested, is done by the explicit addView that follows, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_hardware_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareBalanceBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // With thirteen lookups, a layout missing both sml_view and tv_hardware_heart fails at
    // sml_view, the fourth check, and the later lookups never run.
    missingId: {
      id = R.id.iv_hardware_sugar_head;
      ImageView sugarHeadImage = rootView.findViewById(id);
      if (sugarHeadImage == null) {
        break missingId;
      }

      id = R.id.ll_hardware_bind;
      LinearLayout bindLayout = rootView.findViewById(id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.ll_hardware_unbind;
      LinearLayout unbindLayout = rootView.findViewById(id);
      if (unbindLayout == null) {
        break missingId;
      }

      id = R.id.sml_view;
      SwipeMenuLayout swipeMenu = rootView.findViewById(id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind;
      TextView bindText = rootView.findViewById(id);
      if (bindText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_desc;
      TextView bindDescText = rootView.findViewById(id);
      if (bindDescText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_name;
      TextView bindNameText = rootView.findViewById(id);
      if (bindNameText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_sn;
      TextView bindSnText = rootView.findViewById(id);
      if (bindSnText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_title;
      TextView bindTitleText = rootView.findViewById(id);
      if (bindTitleText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_heart;
      TextView heartText = rootView.findViewById(id);
      if (heartText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_shop;
      TextView shopText = rootView.findViewById(id);
      if (shopText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_unbind;
      TextView unbindText = rootView.findViewById(id);
      if (unbindText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ActivityHardwareBalanceBinding((LinearLayout) rootView, sugarHeadImage,
          bindLayout, unbindLayout, swipeMenu, titleView, bindText, bindDescText, bindNameText,
          bindSnText, bindTitleText, heartText, shopText, unbindText);
    }
    // id still holds the failed ID, so the message carries the package-qualified name of that
    // view, such as com.velnelor.tangmama:id/sml_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
