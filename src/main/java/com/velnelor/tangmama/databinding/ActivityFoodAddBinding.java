/*
 * Turns the activity_food_add layout into a holder of typed view references. inflate builds the
 * view tree and passes its root to bind, which finds eight child views by ID and hands them, with
 * the root, to the private constructor. Callers read the public final fields directly and use
 * getRoot for the root LinearLayout. Because bind either returns a complete binding or throws, no
 * field of a built binding is null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityFoodAddBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it as a LinearLayout
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText foodNameInput;

  @NonNull
  public final ImageView foodPic;

  @NonNull
  public final ImageView foodPicDelete;

  @NonNull
  public final RecyclerView addItemList;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView componentText;

  @NonNull
  public final TextView giText;

  @NonNull
  public final TextView glText;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityFoodAddBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText foodNameInput, @NonNull ImageView foodPic,
      @NonNull ImageView foodPicDelete, @NonNull RecyclerView addItemList,
      @NonNull TitleView titleView, @NonNull TextView componentText, @NonNull TextView giText,
      @NonNull TextView glText) {
    this.rootLayout = rootLayout;
    this.foodNameInput = foodNameInput;
    this.foodPic = foodPic;
    this.foodPicDelete = foodPicDelete;
    this.addItemList = addItemList;
    this.titleView = titleView;
    this.componentText = componentText;
    this.giText = giText;
    this.glText = glText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without a parent, so it gets no
   * layout params from a container and is left unattached.
   */
  @NonNull
  public static ActivityFoodAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself rather than
    // the parent; when attachToParent is true, parent must be non-null because addView is called
    // on it next.
    View root = inflater.inflate(R.layout.activity_food_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodAddBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the view that
    // was not found and skips all later lookups.
    missingId: {
      id = R.id.et_food_name;
      EditText foodNameInput = rootView.findViewById(id);
      if (foodNameInput == null) {
        break missingId;
      }

      id = R.id.iv_food_pic;
      ImageView foodPic = rootView.findViewById(id);
      if (foodPic == null) {
        break missingId;
      }

      id = R.id.iv_food_pic_del;
      ImageView foodPicDelete = rootView.findViewById(id);
      if (foodPicDelete == null) {
        break missingId;
      }

      id = R.id.rv_food_add_item;
      RecyclerView addItemList = rootView.findViewById(id);
      if (addItemList == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_food_add_component;
      TextView componentText = rootView.findViewById(id);
      if (componentText == null) {
        break missingId;
      }

      id = R.id.tv_food_gi;
      TextView giText = rootView.findViewById(id);
      if (giText == null) {
        break missingId;
      }

      id = R.id.tv_food_gl;
      TextView glText = rootView.findViewById(id);
      if (glText == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout; a different root type
      // throws ClassCastException.
      return new ActivityFoodAddBinding((LinearLayout) rootView, foodNameInput, foodPic,
          foodPicDelete, addItemList, titleView, componentText, giText, glText);
    }
    // id still holds the failed lookup. A missing tv_food_gi gives a name of the form
    // "com.velnelor.tangmama:id/tv_food_gi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
