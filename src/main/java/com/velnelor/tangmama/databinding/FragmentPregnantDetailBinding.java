/*
 * Holds typed references to the views of the pregnancy detail layout, whose root is a
 * NestedScrollView, so callers avoid repeated lookups. A caller either inflates the layout through
 * one of the two inflate methods or hands an already inflated root to bind. Both inflate paths end
 * in bind, which looks up each child by resource id and builds an instance only when every one is
 * found. The fields are final and set once in the private constructor, so one instance stays tied
 * to one view tree.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.youth.banner.Banner;

public final class FragmentPregnantDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ImageView babySizeImage;

  @NonNull
  public final ImageView contrastSizeImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * tv00 to tv03 are four text views found by the ids tv_00 through tv_03, and bind requires each
   * of them.
   */
  @NonNull
  public final TextView tv00;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView babyChangeText;

  @NonNull
  public final TextView babySizeText;

  @NonNull
  public final TextView contrastSizeText;

  @NonNull
  public final TextView momBodyText;

  @NonNull
  public final TextView momChangeText;

  @NonNull
  public final TextView momHeartText;

  @NonNull
  public final TextView momMotionText;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * to be non-null.
   */
  private FragmentPregnantDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull Banner bannerView, @NonNull ImageView babySizeImage,
      @NonNull ImageView contrastSizeImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView tv00, @NonNull TextView tv01, @NonNull TextView tv02, @NonNull TextView tv03,
      @NonNull TextView babyChangeText, @NonNull TextView babySizeText,
      @NonNull TextView contrastSizeText, @NonNull TextView momBodyText,
      @NonNull TextView momChangeText, @NonNull TextView momHeartText,
      @NonNull TextView momMotionText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.babySizeImage = babySizeImage;
    this.contrastSizeImage = contrastSizeImage;
    this.recyclerView = recyclerView;
    this.tv00 = tv00;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.babyChangeText = babyChangeText;
    this.babySizeText = babySizeText;
    this.contrastSizeText = contrastSizeText;
    this.momBodyText = momBodyText;
    this.momChangeText = momChangeText;
    this.momHeartText = momHeartText;
    this.momMotionText = momMotionText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregnantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregnantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching. Attachment is then done by hand below, and with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_pregnant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the root and its descendants, so whether the root was just attached does not
    // change what is found.
    return bind(root);
  }

  @NonNull
  public static FragmentPregnantDetailBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    // Each lookup sets id before calling findViewById, so after a break, id holds the first absent
    // view and the remaining lookups are skipped. Example: if banner_view exists but iv_baby_size
    // does not, id is R.id.iv_baby_size and none of the later views are looked up.
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.iv_baby_size;
      ImageView babySizeImage = rootView.findViewById(id);
      if (babySizeImage == null) {
        break missingId;
      }

      id = R.id.iv_contrast_size;
      ImageView contrastSizeImage = rootView.findViewById(id);
      if (contrastSizeImage == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_00;
      TextView tv00 = rootView.findViewById(id);
      if (tv00 == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_03;
      TextView tv03 = rootView.findViewById(id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_baby_change;
      TextView babyChangeText = rootView.findViewById(id);
      if (babyChangeText == null) {
        break missingId;
      }

      id = R.id.tv_baby_size;
      TextView babySizeText = rootView.findViewById(id);
      if (babySizeText == null) {
        break missingId;
      }

      id = R.id.tv_contrast_size;
      TextView contrastSizeText = rootView.findViewById(id);
      if (contrastSizeText == null) {
        break missingId;
      }

      id = R.id.tv_mom_body;
      TextView momBodyText = rootView.findViewById(id);
      if (momBodyText == null) {
        break missingId;
      }

      id = R.id.tv_mom_change;
      TextView momChangeText = rootView.findViewById(id);
      if (momChangeText == null) {
        break missingId;
      }

      id = R.id.tv_mom_heart;
      TextView momHeartText = rootView.findViewById(id);
      if (momHeartText == null) {
        break missingId;
      }

      id = R.id.tv_mom_motion;
      TextView momMotionText = rootView.findViewById(id);
      if (momMotionText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is cast rather than looked up, so
      // a root of another type throws ClassCastException here, after the lookups.
      return new FragmentPregnantDetailBinding((NestedScrollView) rootView, bannerView,
          babySizeImage, contrastSizeImage, recyclerView, tv00, tv01, tv02, tv03, babyChangeText,
          babySizeText, contrastSizeText, momBodyText, momChangeText, momHeartText, momMotionText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
