/*
 * Holds direct references to the views of the activity_answer layout, so callers can reach each
 * view without looking it up themselves. Callers get an instance from one of the two inflate
 * methods or from bind. Both inflate methods build the view tree from R.layout.activity_answer and
 * pass its root to bind. bind looks up each required view by resource ID in a fixed sequence and
 * stops at the first one that is absent, reporting that ID by resource name in a
 * NullPointerException. Only when every lookup succeeds does it pass the views to the private
 * constructor, which stores them in final fields that are never reassigned. The root must itself
 * be a LinearLayout, because bind casts it to one before building the instance.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ViewBinding by returning the stored root from getRoot. Every public field is final
 * and assigned exactly once in the constructor, so a binding always reflects the tree it was built
 * from.
 */
public final class ActivityAnswerBinding implements ViewBinding {
    /**
     * Outermost view of the layout. It is the exact object passed to bind, cast to LinearLayout,
     * and it is reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * First of six EditText fields. Each holds the view found under the matching et_answer_* ID in
     * bind, and this class adds no input handling or validation to any of them.
     */
    @NonNull
    public final EditText etAnswerAge;

    @NonNull
    public final EditText etAnswerBirthHeight;

    @NonNull
    public final EditText etAnswerByzHeight;

    @NonNull
    public final EditText etAnswerXtyBrand;

    @NonNull
    public final EditText etAnswerYhyHeight;

    @NonNull
    public final EditText etAnswerYhyWeight;

    /**
     * Tag container type from the com.zhy flowlayout library. This class only finds it under
     * fl_perfect_channel and stores it; no adapter or tags are set here.
     */
    @NonNull
    public final TagFlowLayout flPerfectChannel;

    /**
     * The ImageView fields hold the views under the iv_* IDs as found; no image, state or click
     * handling is attached to them in this class.
     */
    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivBirth;

    @NonNull
    public final ImageView ivByz;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView ivYhy;

    /**
     * The LinearLayout fields from llAnswerAge through llFlow each map to one ll_* ID and are
     * stored without any change to visibility or children.
     */
    @NonNull
    public final LinearLayout llAnswerAge;

    @NonNull
    public final LinearLayout llAnswerBirth;

    @NonNull
    public final LinearLayout llAnswerBirthDate;

    @NonNull
    public final LinearLayout llAnswerBirthHeight;

    @NonNull
    public final LinearLayout llAnswerBirthSex;

    @NonNull
    public final LinearLayout llAnswerByz;

    @NonNull
    public final LinearLayout llAnswerByzCxts;

    @NonNull
    public final LinearLayout llAnswerByzHeight;

    @NonNull
    public final LinearLayout llAnswerByzYjjg;

    @NonNull
    public final LinearLayout llAnswerByzYjsj;

    @NonNull
    public final LinearLayout llAnswerCommon;

    @NonNull
    public final LinearLayout llAnswerHblx;

    @NonNull
    public final LinearLayout llAnswerHbsj;

    @NonNull
    public final LinearLayout llAnswerJty;

    @NonNull
    public final LinearLayout llAnswerState;

    @NonNull
    public final LinearLayout llAnswerXty;

    @NonNull
    public final LinearLayout llAnswerYds;

    @NonNull
    public final LinearLayout llAnswerYdsb;

    @NonNull
    public final LinearLayout llAnswerYhy;

    @NonNull
    public final LinearLayout llAnswerYhyCcyy;

    @NonNull
    public final LinearLayout llAnswerYhyCount;

    @NonNull
    public final LinearLayout llAnswerYhyHeight;

    @NonNull
    public final LinearLayout llAnswerYhyMcyj;

    @NonNull
    public final LinearLayout llAnswerYhyWeight;

    @NonNull
    public final LinearLayout llAnswerYhyYcq;

    @NonNull
    public final LinearLayout llFlow;

    /**
     * Filled from the view with ID sv_view, not from an ID spelled like this field. A change to
     * that layout ID must be matched in bind's lookup, not inferred from this name.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * The TextView fields hold the views under the matching tv_* IDs. bind requires each one, so
     * removing any of them from the layout makes bind throw instead of leaving the field null.
     */
    @NonNull
    public final TextView tvAnswerAgeConfirm;

    /**
     * Typed LinearLayout despite its tv prefix. bind assigns the view under tv_answer_birth to a
     * LinearLayout variable, so that layout element must be a LinearLayout or a subclass, or the
     * lookup throws ClassCastException.
     */
    @NonNull
    public final LinearLayout tvAnswerBirth;

    @NonNull
    public final TextView tvAnswerBirthDate;

    @NonNull
    public final TextView tvAnswerBirthHeightConfirm;

    @NonNull
    public final TextView tvAnswerBirthSexMan;

    @NonNull
    public final TextView tvAnswerBirthSexMany;

    @NonNull
    public final TextView tvAnswerBirthSexWoman;

    /**
     * Also a LinearLayout under a tv_* ID; the same type requirement applies to tv_answer_byz.
     */
    @NonNull
    public final LinearLayout tvAnswerByz;

    @NonNull
    public final TextView tvAnswerByzCxts;

    @NonNull
    public final TextView tvAnswerByzHeightConfirm;

    @NonNull
    public final TextView tvAnswerByzYjjg;

    @NonNull
    public final TextView tvAnswerByzYjsj;

    @NonNull
    public final TextView tvAnswerHblxEx;

    @NonNull
    public final TextView tvAnswerHblxQt;

    @NonNull
    public final TextView tvAnswerHblxTlbqq;

    @NonNull
    public final TextView tvAnswerHblxTs;

    @NonNull
    public final TextView tvAnswerHblxYx;

    @NonNull
    public final TextView tvAnswerHbsjAfter;

    @NonNull
    public final TextView tvAnswerHbsjFront;

    @NonNull
    public final TextView tvAnswerJtyNo;

    @NonNull
    public final TextView tvAnswerJtyYes;

    @NonNull
    public final TextView tvAnswerTop;

    @NonNull
    public final TextView tvAnswerXtyBrandConfirm;

    @NonNull
    public final TextView tvAnswerXtyNo;

    @NonNull
    public final TextView tvAnswerXtyNot;

    @NonNull
    public final TextView tvAnswerXtyYes;

    @NonNull
    public final TextView tvAnswerYdsNo;

    @NonNull
    public final TextView tvAnswerYdsYes;

    @NonNull
    public final TextView tvAnswerYdsbNo;

    @NonNull
    public final TextView tvAnswerYdsbYes;

    /**
     * Also a LinearLayout under a tv_* ID; the same type requirement applies to tv_answer_yhy.
     */
    @NonNull
    public final LinearLayout tvAnswerYhy;

    @NonNull
    public final TextView tvAnswerYhyCcyyNo;

    @NonNull
    public final TextView tvAnswerYhyCcyyYes;

    @NonNull
    public final TextView tvAnswerYhyCountMany;

    @NonNull
    public final TextView tvAnswerYhyCountOne;

    /**
     * Filled from the view with ID tv_answer_yhy_count_tow. That same view object is also stored
     * in tvAnswerYhyCountTow.
     */
    @NonNull
    public final TextView tvAnswerYhyCountTwo;

    @NonNull
    public final TextView tvAnswerYhyDate;

    @NonNull
    public final TextView tvAnswerYhyHeightConfirm;

    @NonNull
    public final TextView tvAnswerYhyMcyj;

    @NonNull
    public final TextView tvAnswerYhyWeightConfirm;

    @NonNull
    public final TextView tvAnswerYhyYcq;

    @NonNull
    public final TextView tvAnswerYhyYcqNo;

    @NonNull
    public final TextView tvBirth;

    @NonNull
    public final TextView tvByz;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvYhy;

    /**
     * The only RelativeLayout field. Like every other view here, view_empty must be present in the
     * tree for bind to succeed.
     */
    @NonNull
    public final RelativeLayout viewEmpty;

    /**
     * Has no lookup of its own in bind. The constructor receives tvAnswerYhyCountTwo again for
     * this parameter, so both fields refer to one TextView, and any change made through either
     * field shows through the other.
     */
    @NonNull
    public final TextView tvAnswerYhyCountTow;

    /**
     * Private, so the only way to get an instance is bind, which ensures no argument is null
     * before this runs. The parameter order must match bind's argument list exactly. Because many
     * parameters share a type, swapping two of the same type would still compile and would
     * silently cross-wire the fields.
     */
    private ActivityAnswerBinding(@NonNull LinearLayout rootLayout, @NonNull EditText etAnswerAge,
            @NonNull EditText etAnswerBirthHeight, @NonNull EditText etAnswerByzHeight,
            @NonNull EditText etAnswerXtyBrand, @NonNull EditText etAnswerYhyHeight,
            @NonNull EditText etAnswerYhyWeight, @NonNull TagFlowLayout flPerfectChannel,
            @NonNull ImageView ivAdd, @NonNull ImageView ivBirth, @NonNull ImageView ivByz,
            @NonNull ImageView ivFinish, @NonNull ImageView ivYhy, @NonNull LinearLayout llAnswerAge,
            @NonNull LinearLayout llAnswerBirth, @NonNull LinearLayout llAnswerBirthDate,
            @NonNull LinearLayout llAnswerBirthHeight, @NonNull LinearLayout llAnswerBirthSex,
            @NonNull LinearLayout llAnswerByz, @NonNull LinearLayout llAnswerByzCxts,
            @NonNull LinearLayout llAnswerByzHeight, @NonNull LinearLayout llAnswerByzYjjg,
            @NonNull LinearLayout llAnswerByzYjsj, @NonNull LinearLayout llAnswerCommon,
            @NonNull LinearLayout llAnswerHblx, @NonNull LinearLayout llAnswerHbsj,
            @NonNull LinearLayout llAnswerJty, @NonNull LinearLayout llAnswerState,
            @NonNull LinearLayout llAnswerXty, @NonNull LinearLayout llAnswerYds,
            @NonNull LinearLayout llAnswerYdsb, @NonNull LinearLayout llAnswerYhy,
            @NonNull LinearLayout llAnswerYhyCcyy, @NonNull LinearLayout llAnswerYhyCount,
            @NonNull LinearLayout llAnswerYhyHeight, @NonNull LinearLayout llAnswerYhyMcyj,
            @NonNull LinearLayout llAnswerYhyWeight, @NonNull LinearLayout llAnswerYhyYcq,
            @NonNull LinearLayout llFlow, @NonNull ScrollView scrollView,
            @NonNull TextView tvAnswerAgeConfirm, @NonNull LinearLayout tvAnswerBirth,
            @NonNull TextView tvAnswerBirthDate, @NonNull TextView tvAnswerBirthHeightConfirm,
            @NonNull TextView tvAnswerBirthSexMan, @NonNull TextView tvAnswerBirthSexMany,
            @NonNull TextView tvAnswerBirthSexWoman, @NonNull LinearLayout tvAnswerByz,
            @NonNull TextView tvAnswerByzCxts, @NonNull TextView tvAnswerByzHeightConfirm,
            @NonNull TextView tvAnswerByzYjjg, @NonNull TextView tvAnswerByzYjsj,
            @NonNull TextView tvAnswerHblxEx, @NonNull TextView tvAnswerHblxQt,
            @NonNull TextView tvAnswerHblxTlbqq, @NonNull TextView tvAnswerHblxTs,
            @NonNull TextView tvAnswerHblxYx, @NonNull TextView tvAnswerHbsjAfter,
            @NonNull TextView tvAnswerHbsjFront, @NonNull TextView tvAnswerJtyNo,
            @NonNull TextView tvAnswerJtyYes, @NonNull TextView tvAnswerTop,
            @NonNull TextView tvAnswerXtyBrandConfirm, @NonNull TextView tvAnswerXtyNo,
            @NonNull TextView tvAnswerXtyNot, @NonNull TextView tvAnswerXtyYes,
            @NonNull TextView tvAnswerYdsNo, @NonNull TextView tvAnswerYdsYes,
            @NonNull TextView tvAnswerYdsbNo, @NonNull TextView tvAnswerYdsbYes,
            @NonNull LinearLayout tvAnswerYhy, @NonNull TextView tvAnswerYhyCcyyNo,
            @NonNull TextView tvAnswerYhyCcyyYes, @NonNull TextView tvAnswerYhyCountMany,
            @NonNull TextView tvAnswerYhyCountOne, @NonNull TextView tvAnswerYhyCountTwo,
            @NonNull TextView tvAnswerYhyDate, @NonNull TextView tvAnswerYhyHeightConfirm,
            @NonNull TextView tvAnswerYhyMcyj, @NonNull TextView tvAnswerYhyWeightConfirm,
            @NonNull TextView tvAnswerYhyYcq, @NonNull TextView tvAnswerYhyYcqNo,
            @NonNull TextView tvBirth, @NonNull TextView tvByz, @NonNull TextView tvComplete,
            @NonNull TextView tvSave, @NonNull TextView tvYhy, @NonNull RelativeLayout viewEmpty,
        @NonNull TextView tvAnswerYhyCountTow) {
        // Plain field stores only. No view is configured, listened to or copied, so the binding is
        // a set of references into the live view tree that callers mutate directly.
        this.rootLayout = rootLayout;
        this.etAnswerAge = etAnswerAge;
        this.etAnswerBirthHeight = etAnswerBirthHeight;
        this.etAnswerByzHeight = etAnswerByzHeight;
        this.etAnswerXtyBrand = etAnswerXtyBrand;
        this.etAnswerYhyHeight = etAnswerYhyHeight;
        this.etAnswerYhyWeight = etAnswerYhyWeight;
        this.flPerfectChannel = flPerfectChannel;
        this.ivAdd = ivAdd;
        this.ivBirth = ivBirth;
        this.ivByz = ivByz;
        this.ivFinish = ivFinish;
        this.ivYhy = ivYhy;
        this.llAnswerAge = llAnswerAge;
        this.llAnswerBirth = llAnswerBirth;
        this.llAnswerBirthDate = llAnswerBirthDate;
        this.llAnswerBirthHeight = llAnswerBirthHeight;
        this.llAnswerBirthSex = llAnswerBirthSex;
        this.llAnswerByz = llAnswerByz;
        this.llAnswerByzCxts = llAnswerByzCxts;
        this.llAnswerByzHeight = llAnswerByzHeight;
        this.llAnswerByzYjjg = llAnswerByzYjjg;
        this.llAnswerByzYjsj = llAnswerByzYjsj;
        this.llAnswerCommon = llAnswerCommon;
        this.llAnswerHblx = llAnswerHblx;
        this.llAnswerHbsj = llAnswerHbsj;
        this.llAnswerJty = llAnswerJty;
        this.llAnswerState = llAnswerState;
        this.llAnswerXty = llAnswerXty;
        this.llAnswerYds = llAnswerYds;
        this.llAnswerYdsb = llAnswerYdsb;
        this.llAnswerYhy = llAnswerYhy;
        this.llAnswerYhyCcyy = llAnswerYhyCcyy;
        this.llAnswerYhyCount = llAnswerYhyCount;
        this.llAnswerYhyHeight = llAnswerYhyHeight;
        this.llAnswerYhyMcyj = llAnswerYhyMcyj;
        this.llAnswerYhyWeight = llAnswerYhyWeight;
        this.llAnswerYhyYcq = llAnswerYhyYcq;
        this.llFlow = llFlow;
        this.scrollView = scrollView;
        this.tvAnswerAgeConfirm = tvAnswerAgeConfirm;
        this.tvAnswerBirth = tvAnswerBirth;
        this.tvAnswerBirthDate = tvAnswerBirthDate;
        this.tvAnswerBirthHeightConfirm = tvAnswerBirthHeightConfirm;
        this.tvAnswerBirthSexMan = tvAnswerBirthSexMan;
        this.tvAnswerBirthSexMany = tvAnswerBirthSexMany;
        this.tvAnswerBirthSexWoman = tvAnswerBirthSexWoman;
        this.tvAnswerByz = tvAnswerByz;
        this.tvAnswerByzCxts = tvAnswerByzCxts;
        this.tvAnswerByzHeightConfirm = tvAnswerByzHeightConfirm;
        this.tvAnswerByzYjjg = tvAnswerByzYjjg;
        this.tvAnswerByzYjsj = tvAnswerByzYjsj;
        this.tvAnswerHblxEx = tvAnswerHblxEx;
        this.tvAnswerHblxQt = tvAnswerHblxQt;
        this.tvAnswerHblxTlbqq = tvAnswerHblxTlbqq;
        this.tvAnswerHblxTs = tvAnswerHblxTs;
        this.tvAnswerHblxYx = tvAnswerHblxYx;
        this.tvAnswerHbsjAfter = tvAnswerHbsjAfter;
        this.tvAnswerHbsjFront = tvAnswerHbsjFront;
        this.tvAnswerJtyNo = tvAnswerJtyNo;
        this.tvAnswerJtyYes = tvAnswerJtyYes;
        this.tvAnswerTop = tvAnswerTop;
        this.tvAnswerXtyBrandConfirm = tvAnswerXtyBrandConfirm;
        this.tvAnswerXtyNo = tvAnswerXtyNo;
        this.tvAnswerXtyNot = tvAnswerXtyNot;
        this.tvAnswerXtyYes = tvAnswerXtyYes;
        this.tvAnswerYdsNo = tvAnswerYdsNo;
        this.tvAnswerYdsYes = tvAnswerYdsYes;
        this.tvAnswerYdsbNo = tvAnswerYdsbNo;
        this.tvAnswerYdsbYes = tvAnswerYdsbYes;
        this.tvAnswerYhy = tvAnswerYhy;
        this.tvAnswerYhyCcyyNo = tvAnswerYhyCcyyNo;
        this.tvAnswerYhyCcyyYes = tvAnswerYhyCcyyYes;
        this.tvAnswerYhyCountMany = tvAnswerYhyCountMany;
        this.tvAnswerYhyCountOne = tvAnswerYhyCountOne;
        this.tvAnswerYhyCountTwo = tvAnswerYhyCountTwo;
        this.tvAnswerYhyDate = tvAnswerYhyDate;
        this.tvAnswerYhyHeightConfirm = tvAnswerYhyHeightConfirm;
        this.tvAnswerYhyMcyj = tvAnswerYhyMcyj;
        this.tvAnswerYhyWeightConfirm = tvAnswerYhyWeightConfirm;
        this.tvAnswerYhyYcq = tvAnswerYhyYcq;
        this.tvAnswerYhyYcqNo = tvAnswerYhyYcqNo;
        this.tvBirth = tvBirth;
        this.tvByz = tvByz;
        this.tvComplete = tvComplete;
        this.tvSave = tvSave;
        this.tvYhy = tvYhy;
        this.viewEmpty = viewEmpty;
        // This last parameter is filled by bind with the same object it passes for
        // tvAnswerYhyCountTwo.
        this.tvAnswerYhyCountTow = tvAnswerYhyCountTow;
    }

    /**
     * Satisfies ViewBinding. It returns the stored root on every call, and nothing is inflated or
     * looked up again.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same object as the rootView given to bind, which, on the inflate paths, is the view
        // LayoutInflater produced from activity_answer.
        return rootLayout;
    }

    /**
     * Convenience form with no parent. With a null parent, LayoutInflater ignores the layout_*
     * attributes of the root element, so the root has no layout parameters until something adds it
     * to a container.
     */
    @NonNull
    public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the null parent is never
        // dereferenced on this path.
        return inflate(inflater, null, false);
    }

    /**
     * General form. The parent is optional for sizing, but it becomes required when attachToParent
     * is true.
     */
    @NonNull
    public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so LayoutInflater returns the new layout root
        // rather than the parent. A non-null parent still supplies layout parameters for that
        // root.
        View root = inflater.inflate(R.layout.activity_answer, parent, false);
        // Attachment is done here by hand instead. When attachToParent is true, parent must be
        // non-null, because addView is called on it directly.
        if (attachToParent) {
            // Added before bind runs, so if bind then throws for a missing view, the tree is
            // already inside the parent.
            parent.addView(root);
        }
        // Both inflate paths end in bind. An inflated tree that lacks any required ID therefore
        // fails with the same exception as a direct bind call.
        return bind(root);
    }

    /**
     * Works on any view tree, for example one inflated elsewhere, as long as every required ID is
     * found under rootView and rootView is a LinearLayout.
     */
    @NonNull
    public static ActivityAnswerBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is set before each findViewById so that,
        // after a break, it still names the view that was missing.
        int id;
// Labeled block: any null lookup breaks to the code after the block and skips the return, so
// reaching the return means every lookup succeeded. Example: if et_answer_age is found but
// et_answer_birth_height is not, the second check breaks with id still equal to
// R.id.et_answer_birth_height, and that is the name reported.
missingId: {
            id = R.id.et_answer_age;
            // findViewById checks rootView and its descendants. The result is cast implicitly to
            // the declared type, so a view of a different class under this ID throws
            // ClassCastException rather than being treated as missing.
            EditText etAnswerAge = rootView.findViewById(id);
            if (etAnswerAge == null) {
                break missingId;
            }

            // Each block below repeats the same three steps: record the ID, look it up, break on
            // null. Adding a view means adding a block, a field, a constructor parameter and an
            // argument in matching positions.
            id = R.id.et_answer_birth_height;
            EditText etAnswerBirthHeight = rootView.findViewById(id);
            if (etAnswerBirthHeight == null) {
                break missingId;
            }

            id = R.id.et_answer_byz_height;
            EditText etAnswerByzHeight = rootView.findViewById(id);
            if (etAnswerByzHeight == null) {
                break missingId;
            }

            id = R.id.et_answer_xty_brand;
            EditText etAnswerXtyBrand = rootView.findViewById(id);
            if (etAnswerXtyBrand == null) {
                break missingId;
            }

            id = R.id.et_answer_yhy_height;
            EditText etAnswerYhyHeight = rootView.findViewById(id);
            if (etAnswerYhyHeight == null) {
                break missingId;
            }

            id = R.id.et_answer_yhy_weight;
            EditText etAnswerYhyWeight = rootView.findViewById(id);
            if (etAnswerYhyWeight == null) {
                break missingId;
            }

            // The element with this ID must be a TagFlowLayout or a subclass, so the layout
            // depends on that library class being present.
            id = R.id.fl_perfect_channel;
            TagFlowLayout flPerfectChannel = rootView.findViewById(id);
            if (flPerfectChannel == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_birth;
            ImageView ivBirth = rootView.findViewById(id);
            if (ivBirth == null) {
                break missingId;
            }

            id = R.id.iv_byz;
            ImageView ivByz = rootView.findViewById(id);
            if (ivByz == null) {
                break missingId;
            }

            id = R.id.iv_finish;
            ImageView ivFinish = rootView.findViewById(id);
            if (ivFinish == null) {
                break missingId;
            }

            id = R.id.iv_yhy;
            ImageView ivYhy = rootView.findViewById(id);
            if (ivYhy == null) {
                break missingId;
            }

            // The lookup order decides which ID the message names when several are missing.
            // ll_answer_age is reached only after all the et_* and iv_* IDs have been found.
            id = R.id.ll_answer_age;
            LinearLayout llAnswerAge = rootView.findViewById(id);
            if (llAnswerAge == null) {
                break missingId;
            }

            id = R.id.ll_answer_birth;
            LinearLayout llAnswerBirth = rootView.findViewById(id);
            if (llAnswerBirth == null) {
                break missingId;
            }

            id = R.id.ll_answer_birth_date;
            LinearLayout llAnswerBirthDate = rootView.findViewById(id);
            if (llAnswerBirthDate == null) {
                break missingId;
            }

            id = R.id.ll_answer_birth_height;
            LinearLayout llAnswerBirthHeight = rootView.findViewById(id);
            if (llAnswerBirthHeight == null) {
                break missingId;
            }

            id = R.id.ll_answer_birth_sex;
            LinearLayout llAnswerBirthSex = rootView.findViewById(id);
            if (llAnswerBirthSex == null) {
                break missingId;
            }

            id = R.id.ll_answer_byz;
            LinearLayout llAnswerByz = rootView.findViewById(id);
            if (llAnswerByz == null) {
                break missingId;
            }

            id = R.id.ll_answer_byz_cxts;
            LinearLayout llAnswerByzCxts = rootView.findViewById(id);
            if (llAnswerByzCxts == null) {
                break missingId;
            }

            id = R.id.ll_answer_byz_height;
            LinearLayout llAnswerByzHeight = rootView.findViewById(id);
            if (llAnswerByzHeight == null) {
                break missingId;
            }

            id = R.id.ll_answer_byz_yjjg;
            LinearLayout llAnswerByzYjjg = rootView.findViewById(id);
            if (llAnswerByzYjjg == null) {
                break missingId;
            }

            id = R.id.ll_answer_byz_yjsj;
            LinearLayout llAnswerByzYjsj = rootView.findViewById(id);
            if (llAnswerByzYjsj == null) {
                break missingId;
            }

            id = R.id.ll_answer_common;
            LinearLayout llAnswerCommon = rootView.findViewById(id);
            if (llAnswerCommon == null) {
                break missingId;
            }

            id = R.id.ll_answer_hblx;
            LinearLayout llAnswerHblx = rootView.findViewById(id);
            if (llAnswerHblx == null) {
                break missingId;
            }

            id = R.id.ll_answer_hbsj;
            LinearLayout llAnswerHbsj = rootView.findViewById(id);
            if (llAnswerHbsj == null) {
                break missingId;
            }

            id = R.id.ll_answer_jty;
            LinearLayout llAnswerJty = rootView.findViewById(id);
            if (llAnswerJty == null) {
                break missingId;
            }

            id = R.id.ll_answer_state;
            LinearLayout llAnswerState = rootView.findViewById(id);
            if (llAnswerState == null) {
                break missingId;
            }

            id = R.id.ll_answer_xty;
            LinearLayout llAnswerXty = rootView.findViewById(id);
            if (llAnswerXty == null) {
                break missingId;
            }

            id = R.id.ll_answer_yds;
            LinearLayout llAnswerYds = rootView.findViewById(id);
            if (llAnswerYds == null) {
                break missingId;
            }

            id = R.id.ll_answer_ydsb;
            LinearLayout llAnswerYdsb = rootView.findViewById(id);
            if (llAnswerYdsb == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy;
            LinearLayout llAnswerYhy = rootView.findViewById(id);
            if (llAnswerYhy == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy_ccyy;
            LinearLayout llAnswerYhyCcyy = rootView.findViewById(id);
            if (llAnswerYhyCcyy == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy_count;
            LinearLayout llAnswerYhyCount = rootView.findViewById(id);
            if (llAnswerYhyCount == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy_height;
            LinearLayout llAnswerYhyHeight = rootView.findViewById(id);
            if (llAnswerYhyHeight == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy_mcyj;
            LinearLayout llAnswerYhyMcyj = rootView.findViewById(id);
            if (llAnswerYhyMcyj == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy_weight;
            LinearLayout llAnswerYhyWeight = rootView.findViewById(id);
            if (llAnswerYhyWeight == null) {
                break missingId;
            }

            id = R.id.ll_answer_yhy_ycq;
            LinearLayout llAnswerYhyYcq = rootView.findViewById(id);
            if (llAnswerYhyYcq == null) {
                break missingId;
            }

            id = R.id.ll_flow;
            LinearLayout llFlow = rootView.findViewById(id);
            if (llFlow == null) {
                break missingId;
            }

            // The only lookup whose ID spelling, sv_view, differs from its field name, scrollView.
            id = R.id.sv_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_answer_age_confirm;
            TextView tvAnswerAgeConfirm = rootView.findViewById(id);
            if (tvAnswerAgeConfirm == null) {
                break missingId;
            }

            // This tv_* ID, like tv_answer_byz and tv_answer_yhy further down, is fetched as a
            // LinearLayout container, unlike the TextView lookups around it.
            id = R.id.tv_answer_birth;
            LinearLayout tvAnswerBirth = rootView.findViewById(id);
            if (tvAnswerBirth == null) {
                break missingId;
            }

            id = R.id.tv_answer_birth_date;
            TextView tvAnswerBirthDate = rootView.findViewById(id);
            if (tvAnswerBirthDate == null) {
                break missingId;
            }

            id = R.id.tv_answer_birth_height_confirm;
            TextView tvAnswerBirthHeightConfirm = rootView.findViewById(id);
            if (tvAnswerBirthHeightConfirm == null) {
                break missingId;
            }

            id = R.id.tv_answer_birth_sex_man;
            TextView tvAnswerBirthSexMan = rootView.findViewById(id);
            if (tvAnswerBirthSexMan == null) {
                break missingId;
            }

            id = R.id.tv_answer_birth_sex_many;
            TextView tvAnswerBirthSexMany = rootView.findViewById(id);
            if (tvAnswerBirthSexMany == null) {
                break missingId;
            }

            id = R.id.tv_answer_birth_sex_woman;
            TextView tvAnswerBirthSexWoman = rootView.findViewById(id);
            if (tvAnswerBirthSexWoman == null) {
                break missingId;
            }

            id = R.id.tv_answer_byz;
            LinearLayout tvAnswerByz = rootView.findViewById(id);
            if (tvAnswerByz == null) {
                break missingId;
            }

            id = R.id.tv_answer_byz_cxts;
            TextView tvAnswerByzCxts = rootView.findViewById(id);
            if (tvAnswerByzCxts == null) {
                break missingId;
            }

            id = R.id.tv_answer_byz_height_confirm;
            TextView tvAnswerByzHeightConfirm = rootView.findViewById(id);
            if (tvAnswerByzHeightConfirm == null) {
                break missingId;
            }

            id = R.id.tv_answer_byz_yjjg;
            TextView tvAnswerByzYjjg = rootView.findViewById(id);
            if (tvAnswerByzYjjg == null) {
                break missingId;
            }

            id = R.id.tv_answer_byz_yjsj;
            TextView tvAnswerByzYjsj = rootView.findViewById(id);
            if (tvAnswerByzYjsj == null) {
                break missingId;
            }

            id = R.id.tv_answer_hblx_ex;
            TextView tvAnswerHblxEx = rootView.findViewById(id);
            if (tvAnswerHblxEx == null) {
                break missingId;
            }

            id = R.id.tv_answer_hblx_qt;
            TextView tvAnswerHblxQt = rootView.findViewById(id);
            if (tvAnswerHblxQt == null) {
                break missingId;
            }

            id = R.id.tv_answer_hblx_tlbqq;
            TextView tvAnswerHblxTlbqq = rootView.findViewById(id);
            if (tvAnswerHblxTlbqq == null) {
                break missingId;
            }

            id = R.id.tv_answer_hblx_ts;
            TextView tvAnswerHblxTs = rootView.findViewById(id);
            if (tvAnswerHblxTs == null) {
                break missingId;
            }

            id = R.id.tv_answer_hblx_yx;
            TextView tvAnswerHblxYx = rootView.findViewById(id);
            if (tvAnswerHblxYx == null) {
                break missingId;
            }

            id = R.id.tv_answer_hbsj_after;
            TextView tvAnswerHbsjAfter = rootView.findViewById(id);
            if (tvAnswerHbsjAfter == null) {
                break missingId;
            }

            id = R.id.tv_answer_hbsj_front;
            TextView tvAnswerHbsjFront = rootView.findViewById(id);
            if (tvAnswerHbsjFront == null) {
                break missingId;
            }

            id = R.id.tv_answer_jty_no;
            TextView tvAnswerJtyNo = rootView.findViewById(id);
            if (tvAnswerJtyNo == null) {
                break missingId;
            }

            id = R.id.tv_answer_jty_yes;
            TextView tvAnswerJtyYes = rootView.findViewById(id);
            if (tvAnswerJtyYes == null) {
                break missingId;
            }

            id = R.id.tv_answer_top;
            TextView tvAnswerTop = rootView.findViewById(id);
            if (tvAnswerTop == null) {
                break missingId;
            }

            id = R.id.tv_answer_xty_brand_confirm;
            TextView tvAnswerXtyBrandConfirm = rootView.findViewById(id);
            if (tvAnswerXtyBrandConfirm == null) {
                break missingId;
            }

            id = R.id.tv_answer_xty_no;
            TextView tvAnswerXtyNo = rootView.findViewById(id);
            if (tvAnswerXtyNo == null) {
                break missingId;
            }

            id = R.id.tv_answer_xty_not;
            TextView tvAnswerXtyNot = rootView.findViewById(id);
            if (tvAnswerXtyNot == null) {
                break missingId;
            }

            id = R.id.tv_answer_xty_yes;
            TextView tvAnswerXtyYes = rootView.findViewById(id);
            if (tvAnswerXtyYes == null) {
                break missingId;
            }

            id = R.id.tv_answer_yds_no;
            TextView tvAnswerYdsNo = rootView.findViewById(id);
            if (tvAnswerYdsNo == null) {
                break missingId;
            }

            id = R.id.tv_answer_yds_yes;
            TextView tvAnswerYdsYes = rootView.findViewById(id);
            if (tvAnswerYdsYes == null) {
                break missingId;
            }

            id = R.id.tv_answer_ydsb_no;
            TextView tvAnswerYdsbNo = rootView.findViewById(id);
            if (tvAnswerYdsbNo == null) {
                break missingId;
            }

            id = R.id.tv_answer_ydsb_yes;
            TextView tvAnswerYdsbYes = rootView.findViewById(id);
            if (tvAnswerYdsbYes == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy;
            LinearLayout tvAnswerYhy = rootView.findViewById(id);
            if (tvAnswerYhy == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_ccyy_no;
            TextView tvAnswerYhyCcyyNo = rootView.findViewById(id);
            if (tvAnswerYhyCcyyNo == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_ccyy_yes;
            TextView tvAnswerYhyCcyyYes = rootView.findViewById(id);
            if (tvAnswerYhyCcyyYes == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_count_many;
            TextView tvAnswerYhyCountMany = rootView.findViewById(id);
            if (tvAnswerYhyCountMany == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_count_one;
            TextView tvAnswerYhyCountOne = rootView.findViewById(id);
            if (tvAnswerYhyCountOne == null) {
                break missingId;
            }

            // The ID tv_answer_yhy_count_tow is looked up only once here. Its view later fills
            // both tvAnswerYhyCountTwo and tvAnswerYhyCountTow.
            id = R.id.tv_answer_yhy_count_tow;
            TextView tvAnswerYhyCountTwo = rootView.findViewById(id);
            if (tvAnswerYhyCountTwo == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_date;
            TextView tvAnswerYhyDate = rootView.findViewById(id);
            if (tvAnswerYhyDate == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_height_confirm;
            TextView tvAnswerYhyHeightConfirm = rootView.findViewById(id);
            if (tvAnswerYhyHeightConfirm == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_mcyj;
            TextView tvAnswerYhyMcyj = rootView.findViewById(id);
            if (tvAnswerYhyMcyj == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_weight_confirm;
            TextView tvAnswerYhyWeightConfirm = rootView.findViewById(id);
            if (tvAnswerYhyWeightConfirm == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_ycq;
            TextView tvAnswerYhyYcq = rootView.findViewById(id);
            if (tvAnswerYhyYcq == null) {
                break missingId;
            }

            id = R.id.tv_answer_yhy_ycq_no;
            TextView tvAnswerYhyYcqNo = rootView.findViewById(id);
            if (tvAnswerYhyYcqNo == null) {
                break missingId;
            }

            id = R.id.tv_birth;
            TextView tvBirth = rootView.findViewById(id);
            if (tvBirth == null) {
                break missingId;
            }

            id = R.id.tv_byz;
            TextView tvByz = rootView.findViewById(id);
            if (tvByz == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_yhy;
            TextView tvYhy = rootView.findViewById(id);
            if (tvYhy == null) {
                break missingId;
            }

            // Last required lookup. Passing this check means none of the earlier lookups returned
            // null.
            id = R.id.view_empty;
            RelativeLayout viewEmpty = rootView.findViewById(id);
            if (viewEmpty == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException if the root is not a LinearLayout,
            // and that happens only after every child lookup has passed. The arguments follow the
            // constructor's parameter order, with tvAnswerYhyCountTwo given again as the last one.
            return new ActivityAnswerBinding((LinearLayout) rootView, etAnswerAge,
                    etAnswerBirthHeight, etAnswerByzHeight, etAnswerXtyBrand, etAnswerYhyHeight,
                    etAnswerYhyWeight, flPerfectChannel, ivAdd, ivBirth, ivByz, ivFinish, ivYhy,
                    llAnswerAge, llAnswerBirth, llAnswerBirthDate, llAnswerBirthHeight,
                    llAnswerBirthSex, llAnswerByz, llAnswerByzCxts, llAnswerByzHeight,
                    llAnswerByzYjjg, llAnswerByzYjsj, llAnswerCommon, llAnswerHblx, llAnswerHbsj,
                    llAnswerJty, llAnswerState, llAnswerXty, llAnswerYds, llAnswerYdsb, llAnswerYhy,
                    llAnswerYhyCcyy, llAnswerYhyCount, llAnswerYhyHeight, llAnswerYhyMcyj,
                    llAnswerYhyWeight, llAnswerYhyYcq, llFlow, scrollView, tvAnswerAgeConfirm,
                    tvAnswerBirth, tvAnswerBirthDate, tvAnswerBirthHeightConfirm,
                    tvAnswerBirthSexMan, tvAnswerBirthSexMany, tvAnswerBirthSexWoman, tvAnswerByz,
                    tvAnswerByzCxts, tvAnswerByzHeightConfirm, tvAnswerByzYjjg, tvAnswerByzYjsj,
                    tvAnswerHblxEx, tvAnswerHblxQt, tvAnswerHblxTlbqq, tvAnswerHblxTs,
                    tvAnswerHblxYx, tvAnswerHbsjAfter, tvAnswerHbsjFront, tvAnswerJtyNo,
                    tvAnswerJtyYes, tvAnswerTop, tvAnswerXtyBrandConfirm, tvAnswerXtyNo,
                    tvAnswerXtyNot, tvAnswerXtyYes, tvAnswerYdsNo, tvAnswerYdsYes, tvAnswerYdsbNo,
                    tvAnswerYdsbYes, tvAnswerYhy, tvAnswerYhyCcyyNo, tvAnswerYhyCcyyYes,
                    tvAnswerYhyCountMany, tvAnswerYhyCountOne, tvAnswerYhyCountTwo,
                    tvAnswerYhyDate, tvAnswerYhyHeightConfirm, tvAnswerYhyMcyj,
                    tvAnswerYhyWeightConfirm, tvAnswerYhyYcq, tvAnswerYhyYcqNo, tvBirth, tvByz,
                    tvComplete, tvSave, tvYhy, viewEmpty,
            tvAnswerYhyCountTwo);
        }
        // Reached only through a break, when id holds the ID of the lookup that failed.
        // getResourceName turns that ID into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a missing required view with a NullPointerException. Only the first absent ID in
        // lookup order is reported, even when several views are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
