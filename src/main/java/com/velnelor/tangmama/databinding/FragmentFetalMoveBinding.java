/*
 * Holds the views of the fetal movement layout under a ScrollView root: a GifImageView, two
 * RelativeLayouts, an end-of-session LinearLayout, a RecyclerView, and start, time, total, valid
 * and two tip TextViews. inflate builds the tree and calls bind. bind searches eleven IDs in order
 * and throws on the first one that is missing. The object is built only after all are found, so
 * each public field is non-null for the binding's lifetime.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentFetalMoveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A GifImageView from the pl.droidsonroids.gif library, looked up under giv_move_once.
   */
  @NonNull
  public final GifImageView moveGifImage;

  /**
   * Found under the ll_heart_content ID but cast to RelativeLayout. In this layout that ID must
   * belong to a RelativeLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout moveEndLayout;

  /**
   * Bound from the rl_01 ID and named after it, with no other role shown here.
   */
  @NonNull
  public final RelativeLayout layout01;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView moveStartText;

  @NonNull
  public final TextView moveTimeText;

  @NonNull
  public final TextView moveTotalText;

  @NonNull
  public final TextView moveValidText;

  @NonNull
  public final TextView tipsText01;

  @NonNull
  public final TextView tipsText02;

  /**
   * Private, so bind is the only caller and passes it only views already checked against null.
   */
  private FragmentFetalMoveBinding(@NonNull ScrollView rootView,
      @NonNull GifImageView moveGifImage, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout moveEndLayout, @NonNull RelativeLayout layout01,
      @NonNull RecyclerView recyclerView, @NonNull TextView moveStartText,
      @NonNull TextView moveTimeText, @NonNull TextView moveTotalText,
      @NonNull TextView moveValidText, @NonNull TextView tipsText01,
      @NonNull TextView tipsText02) {
    this.rootView = rootView;
    this.moveGifImage = moveGifImage;
    this.contentLayout = contentLayout;
    this.moveEndLayout = moveEndLayout;
    this.layout01 = layout01;
    this.recyclerView = recyclerView;
    this.moveStartText = moveStartText;
    this.moveTimeText = moveTimeText;
    this.moveTotalText = moveTotalText;
    this.moveValidText = moveValidText;
    this.tipsText01 = tipsText01;
    this.tipsText02 = tipsText02;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, leaving the root without container layout parameters.
   */
  @NonNull
  public static FragmentFetalMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFetalMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses a non-null parent only to build layout parameters. The addView below
    // attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fetal_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFetalMoveBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the search. A null result breaks out of this labelled
    // block with id still set, and later lookups are skipped.
    missingId: {
      id = R.id.giv_move_once;
      GifImageView moveGifImage = (GifImageView) rootView.findViewById(id);
      if (moveGifImage == null) {
        break missingId;
      }

      id = R.id.ll_heart_content;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // Only the first missing view in this sequence is reported. For example, if ll_move_end and
      // tv_move_total are both absent, the message names ll_move_end.
      id = R.id.ll_move_end;
      LinearLayout moveEndLayout = (LinearLayout) rootView.findViewById(id);
      if (moveEndLayout == null) {
        break missingId;
      }

      id = R.id.rl_01;
      RelativeLayout layout01 = (RelativeLayout) rootView.findViewById(id);
      if (layout01 == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_move_start;
      TextView moveStartText = (TextView) rootView.findViewById(id);
      if (moveStartText == null) {
        break missingId;
      }

      id = R.id.tv_move_time;
      TextView moveTimeText = (TextView) rootView.findViewById(id);
      if (moveTimeText == null) {
        break missingId;
      }

      id = R.id.tv_move_total;
      TextView moveTotalText = (TextView) rootView.findViewById(id);
      if (moveTotalText == null) {
        break missingId;
      }

      id = R.id.tv_move_valid;
      TextView moveValidText = (TextView) rootView.findViewById(id);
      if (moveValidText == null) {
        break missingId;
      }

      id = R.id.tv_tips_01;
      TextView tipsText01 = (TextView) rootView.findViewById(id);
      if (tipsText01 == null) {
        break missingId;
      }

      id = R.id.tv_tips_02;
      TextView tipsText02 = (TextView) rootView.findViewById(id);
      if (tipsText02 == null) {
        break missingId;
      }

      // The ScrollView cast of the root comes after all eleven lookups. A root of another type
      // throws ClassCastException rather than the missing-view error.
      return new FragmentFetalMoveBinding((ScrollView) rootView, moveGifImage, contentLayout,
          moveEndLayout, layout01, recyclerView, moveStartText, moveTimeText, moveTotalText,
          moveValidText, tipsText01, tipsText02);
    }
    // getResourceName converts the failing numeric id into its package:id/name form, which is
    // appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
