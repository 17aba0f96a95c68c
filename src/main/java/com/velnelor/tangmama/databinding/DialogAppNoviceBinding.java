/*
 * Holds one inflated dialog_app_novice tree and keeps direct references to 36 of its child views,
 * so callers read fields instead of repeating lookups. Both inflate methods build the tree from
 * the layout and pass its root to bind. bind finds every child by id and throws a
 * NullPointerException naming the first id it cannot find. Only when every lookup succeeds does
 * bind call the private constructor, so any instance that exists has all fields set. Fields are
 * final and set once, so a binding keeps pointing at the same views for as long as it is held.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Implements ViewBinding so code that accepts any binding can reach the top view through getRoot,
 * while callers that know this type read the children from the public fields.
 */
public final class DialogAppNoviceBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed only through getRoot, which returns
   * it typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomView;

  @NonNull
  public final ImageView leftView;

  /**
   * Steps 1 to 3 use a LinearLayout container but step 4 uses a RelativeLayout, so code that
   * handles all four step containers alike has to treat them as ViewGroup.
   */
  @NonNull
  public final LinearLayout noviceStep1Layout;

  @NonNull
  public final ImageView noviceStep1Image01;

  @NonNull
  public final ImageView noviceStep1Image02;

  @NonNull
  public final ImageView noviceStep1Image03;

  @NonNull
  public final ImageView noviceStep1Image04;

  @NonNull
  public final LinearLayout noviceStep2Layout;

  /**
   * Step 2 has ten image fields against four for steps 1 and 3 and eight for step 4. Each number
   * matches the id with the same two-digit suffix, for example noviceStep2Image10 comes from
   * iv_novice_step2_10.
   */
  @NonNull
  public final ImageView noviceStep2Image01;

  @NonNull
  public final ImageView noviceStep2Image02;

  @NonNull
  public final ImageView noviceStep2Image03;

  @NonNull
  public final ImageView noviceStep2Image04;

  @NonNull
  public final ImageView noviceStep2Image05;

  @NonNull
  public final ImageView noviceStep2Image06;

  @NonNull
  public final ImageView noviceStep2Image07;

  @NonNull
  public final ImageView noviceStep2Image08;

  @NonNull
  public final ImageView noviceStep2Image09;

  @NonNull
  public final ImageView noviceStep2Image10;

  /**
   * Bound from rl_novice_step2_top, which is a different view from the step 2 LinearLayout. bind
   * looks it up after all four step containers.
   */
  @NonNull
  public final RelativeLayout noviceStep2TopLayout;

  @NonNull
  public final LinearLayout noviceStep3Layout;

  @NonNull
  public final ImageView noviceStep3Image01;

  @NonNull
  public final ImageView noviceStep3Image02;

  @NonNull
  public final ImageView noviceStep3Image03;

  @NonNull
  public final ImageView noviceStep3Image04;

  /**
   * The only step container typed as RelativeLayout; assigning it to a LinearLayout variable will
   * not compile.
   */
  @NonNull
  public final RelativeLayout noviceStep4Layout;

  @NonNull
  public final ImageView noviceStep4Image01;

  @NonNull
  public final ImageView noviceStep4Image02;

  @NonNull
  public final ImageView noviceStep4Image03;

  @NonNull
  public final ImageView noviceStep4Image04;

  @NonNull
  public final ImageView noviceStep4Image05;

  @NonNull
  public final ImageView noviceStep4Image06;

  @NonNull
  public final ImageView noviceStep4Image07;

  @NonNull
  public final ImageView noviceStep4Image08;

  @NonNull
  public final ImageView rectView;

  @NonNull
  public final ImageView rightView;

  @NonNull
  public final ImageView topView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * It stores the 37 references in parameter order, which follows field declaration order and not
   * bind's lookup order.
   */
  private DialogAppNoviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomView,
      @NonNull ImageView leftView, @NonNull LinearLayout noviceStep1Layout,
      @NonNull ImageView noviceStep1Image01, @NonNull ImageView noviceStep1Image02,
      @NonNull ImageView noviceStep1Image03, @NonNull ImageView noviceStep1Image04,
      @NonNull LinearLayout noviceStep2Layout, @NonNull ImageView noviceStep2Image01,
      @NonNull ImageView noviceStep2Image02, @NonNull ImageView noviceStep2Image03,
      @NonNull ImageView noviceStep2Image04, @NonNull ImageView noviceStep2Image05,
      @NonNull ImageView noviceStep2Image06, @NonNull ImageView noviceStep2Image07,
      @NonNull ImageView noviceStep2Image08, @NonNull ImageView noviceStep2Image09,
      @NonNull ImageView noviceStep2Image10, @NonNull RelativeLayout noviceStep2TopLayout,
      @NonNull LinearLayout noviceStep3Layout, @NonNull ImageView noviceStep3Image01,
      @NonNull ImageView noviceStep3Image02, @NonNull ImageView noviceStep3Image03,
      @NonNull ImageView noviceStep3Image04, @NonNull RelativeLayout noviceStep4Layout,
      @NonNull ImageView noviceStep4Image01, @NonNull ImageView noviceStep4Image02,
      @NonNull ImageView noviceStep4Image03, @NonNull ImageView noviceStep4Image04,
      @NonNull ImageView noviceStep4Image05, @NonNull ImageView noviceStep4Image06,
      @NonNull ImageView noviceStep4Image07, @NonNull ImageView noviceStep4Image08,
      @NonNull ImageView rectView, @NonNull ImageView rightView, @NonNull ImageView topView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.leftView = leftView;
    this.noviceStep1Layout = noviceStep1Layout;
    this.noviceStep1Image01 = noviceStep1Image01;
    this.noviceStep1Image02 = noviceStep1Image02;
    this.noviceStep1Image03 = noviceStep1Image03;
    this.noviceStep1Image04 = noviceStep1Image04;
    this.noviceStep2Layout = noviceStep2Layout;
    this.noviceStep2Image01 = noviceStep2Image01;
    this.noviceStep2Image02 = noviceStep2Image02;
    this.noviceStep2Image03 = noviceStep2Image03;
    this.noviceStep2Image04 = noviceStep2Image04;
    this.noviceStep2Image05 = noviceStep2Image05;
    this.noviceStep2Image06 = noviceStep2Image06;
    this.noviceStep2Image07 = noviceStep2Image07;
    this.noviceStep2Image08 = noviceStep2Image08;
    this.noviceStep2Image09 = noviceStep2Image09;
    this.noviceStep2Image10 = noviceStep2Image10;
    this.noviceStep2TopLayout = noviceStep2TopLayout;
    this.noviceStep3Layout = noviceStep3Layout;
    this.noviceStep3Image01 = noviceStep3Image01;
    this.noviceStep3Image02 = noviceStep3Image02;
    this.noviceStep3Image03 = noviceStep3Image03;
    this.noviceStep3Image04 = noviceStep3Image04;
    this.noviceStep4Layout = noviceStep4Layout;
    this.noviceStep4Image01 = noviceStep4Image01;
    this.noviceStep4Image02 = noviceStep4Image02;
    this.noviceStep4Image03 = noviceStep4Image03;
    this.noviceStep4Image04 = noviceStep4Image04;
    this.noviceStep4Image05 = noviceStep4Image05;
    this.noviceStep4Image06 = noviceStep4Image06;
    this.noviceStep4Image07 = noviceStep4Image07;
    this.noviceStep4Image08 = noviceStep4Image08;
    this.rectView = rectView;
    this.rightView = rightView;
    this.topView = topView;
  }

  /**
   * Returns the same root object that bind received, narrowed to RelativeLayout. This covariant
   * return type still satisfies the View-typed getRoot of ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no container
   * to resolve against. The caller must place getRoot into a window or container itself.
   */
  @NonNull
  public static DialogAppNoviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogAppNoviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are built for that container, but always
    // passes false for attaching. That way inflate returns the layout's own root rather than
    // parent, and bind needs that root to cast.
    View root = inflater.inflate(R.layout.dialog_app_novice, parent, false);
    // Adding the view afterwards gives the same attached result as inflating with attachment,
    // while bind still receives the dialog's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one from inflate. findViewById searches
   * rootView and its descendants, so each id only has to exist somewhere below rootView.
   */
  @NonNull
  public static DialogAppNoviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in alphabetical order of id name (iv_, then ll_, rl_, view_), not in field
    // order. For example, if iv_novice_step2_03 and view_top are both absent, the block is left at
    // iv_novice_step2_03, and only that name appears in the exception.
    missingId: {
      // id is reassigned before each search, so at any break it holds exactly the id whose lookup
      // just returned null.
      id = R.id.iv_novice_step1_01;
      ImageView noviceStep1Image01 = rootView.findViewById(id);
      if (noviceStep1Image01 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step1_02;
      ImageView noviceStep1Image02 = rootView.findViewById(id);
      if (noviceStep1Image02 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step1_03;
      ImageView noviceStep1Image03 = rootView.findViewById(id);
      if (noviceStep1Image03 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step1_04;
      ImageView noviceStep1Image04 = rootView.findViewById(id);
      if (noviceStep1Image04 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_01;
      ImageView noviceStep2Image01 = rootView.findViewById(id);
      if (noviceStep2Image01 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_02;
      ImageView noviceStep2Image02 = rootView.findViewById(id);
      if (noviceStep2Image02 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_03;
      ImageView noviceStep2Image03 = rootView.findViewById(id);
      if (noviceStep2Image03 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_04;
      ImageView noviceStep2Image04 = rootView.findViewById(id);
      if (noviceStep2Image04 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_05;
      ImageView noviceStep2Image05 = rootView.findViewById(id);
      if (noviceStep2Image05 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_06;
      ImageView noviceStep2Image06 = rootView.findViewById(id);
      if (noviceStep2Image06 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_07;
      ImageView noviceStep2Image07 = rootView.findViewById(id);
      if (noviceStep2Image07 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_08;
      ImageView noviceStep2Image08 = rootView.findViewById(id);
      if (noviceStep2Image08 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_09;
      ImageView noviceStep2Image09 = rootView.findViewById(id);
      if (noviceStep2Image09 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step2_10;
      ImageView noviceStep2Image10 = rootView.findViewById(id);
      if (noviceStep2Image10 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step3_01;
      ImageView noviceStep3Image01 = rootView.findViewById(id);
      if (noviceStep3Image01 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step3_02;
      ImageView noviceStep3Image02 = rootView.findViewById(id);
      if (noviceStep3Image02 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step3_03;
      ImageView noviceStep3Image03 = rootView.findViewById(id);
      if (noviceStep3Image03 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step3_04;
      ImageView noviceStep3Image04 = rootView.findViewById(id);
      if (noviceStep3Image04 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_01;
      ImageView noviceStep4Image01 = rootView.findViewById(id);
      if (noviceStep4Image01 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_02;
      ImageView noviceStep4Image02 = rootView.findViewById(id);
      if (noviceStep4Image02 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_03;
      ImageView noviceStep4Image03 = rootView.findViewById(id);
      if (noviceStep4Image03 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_04;
      ImageView noviceStep4Image04 = rootView.findViewById(id);
      if (noviceStep4Image04 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_05;
      ImageView noviceStep4Image05 = rootView.findViewById(id);
      if (noviceStep4Image05 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_06;
      ImageView noviceStep4Image06 = rootView.findViewById(id);
      if (noviceStep4Image06 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_07;
      ImageView noviceStep4Image07 = rootView.findViewById(id);
      if (noviceStep4Image07 == null) {
        break missingId;
      }

      id = R.id.iv_novice_step4_08;
      ImageView noviceStep4Image08 = rootView.findViewById(id);
      if (noviceStep4Image08 == null) {
        break missingId;
      }

      // The four step containers are searched only after all 26 step images have been found.
      id = R.id.ll_novice_step1;
      LinearLayout noviceStep1Layout = rootView.findViewById(id);
      if (noviceStep1Layout == null) {
        break missingId;
      }

      id = R.id.ll_novice_step2;
      LinearLayout noviceStep2Layout = rootView.findViewById(id);
      if (noviceStep2Layout == null) {
        break missingId;
      }

      id = R.id.ll_novice_step3;
      LinearLayout noviceStep3Layout = rootView.findViewById(id);
      if (noviceStep3Layout == null) {
        break missingId;
      }

      // findViewById takes its result type from the variable, so a view of another class at
      // ll_novice_step4 fails here with ClassCastException, not with the missing-view exception.
      // The same holds for every typed lookup in this block.
      id = R.id.ll_novice_step4;
      RelativeLayout noviceStep4Layout = rootView.findViewById(id);
      if (noviceStep4Layout == null) {
        break missingId;
      }

      id = R.id.rl_novice_step2_top;
      RelativeLayout noviceStep2TopLayout = rootView.findViewById(id);
      if (noviceStep2TopLayout == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      ImageView bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.view_left;
      ImageView leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.view_rect;
      ImageView rectView = rootView.findViewById(id);
      if (rectView == null) {
        break missingId;
      }

      id = R.id.view_right;
      ImageView rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.view_top;
      ImageView topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all 36 lookups found a view. The arguments are reordered into the
      // constructor's field order, and rootView must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new DialogAppNoviceBinding((RelativeLayout) rootView, bottomView, leftView,
          noviceStep1Layout, noviceStep1Image01, noviceStep1Image02, noviceStep1Image03,
          noviceStep1Image04, noviceStep2Layout, noviceStep2Image01, noviceStep2Image02,
          noviceStep2Image03, noviceStep2Image04, noviceStep2Image05, noviceStep2Image06,
          noviceStep2Image07, noviceStep2Image08, noviceStep2Image09, noviceStep2Image10,
          noviceStep2TopLayout, noviceStep3Layout, noviceStep3Image01, noviceStep3Image02,
          noviceStep3Image03, noviceStep3Image04, noviceStep4Layout, noviceStep4Image01,
          noviceStep4Image02, noviceStep4Image03, noviceStep4Image04, noviceStep4Image05,
          noviceStep4Image06, noviceStep4Image07, noviceStep4Image08, rectView, rightView, topView);
    }
    // Turns the numeric id into its full resource name, so the message reads as package:id/entry
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that wants to catch a layout
    // mismatch must catch that type; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
