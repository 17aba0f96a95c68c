/*
 * Binds the activity_set_info layout, whose root is a ScrollView, to typed final fields. These
 * cover a login text, a back image, numbered containers and texts for three plans, and containers,
 * rows and texts whose IDs carry bbcs, byz and yhy. Both inflate overloads load the layout
 * detached, optionally add it to a parent, then hand the root to bind. bind searches for each
 * required view in one fixed chain and calls the private constructor only when the whole chain
 * completes. The instance keeps no other state: callers read the public fields and take the
 * ScrollView from getRoot.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * ActivitySetInfoBinding 是 XML 布局文件的视图绑定类，用于提供与布局中视图的直接引用。
 */
public final class ActivitySetInfoBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the ScrollView that bind received and
     * cast, so it contains every view bind found, because findViewById only searches rootView and
     * its descendants.
     */
    @NonNull
    private final ScrollView root; // 根视图

    /**
     * Held as a TextView even though its ID is btn_login. bind assigns the generic findViewById
     * result to this type, so a layout that puts a view of another type under that ID fails with
     * ClassCastException inside bind.
     */
    @NonNull
    public final TextView btnLogin; // 登录按钮
    /**
     * Bound to iv_back. Like the other public fields it is final and set once by the constructor,
     * so after the layout changes a new instance from bind is needed.
     */
    @NonNull
    public final ImageView ivBack; // 返回按钮
    /**
     * Bound to ll_01, while layout02 comes from ll_02. Both are checked early in bind, so a layout
     * missing either one fails before any plan or state view is searched.
     */
    @NonNull
    public final LinearLayout layout01; // 第一个布局
    @NonNull
    public final LinearLayout layout02; // 第二个布局
    /**
     * layoutPlan01 to layoutPlan03 come from ll_plan_01 to ll_plan_03. These are different IDs
     * from ll_plan_1 to ll_plan_3, which feed llPlan1 to llPlan3, so renaming one set in the
     * layout does not change the lookups of the other.
     */
    @NonNull
    public final LinearLayout layoutPlan01; // 第一个计划布局
    @NonNull
    public final LinearLayout layoutPlan02; // 第二个计划布局
    @NonNull
    public final LinearLayout layoutPlan03; // 第三个计划布局
    /**
     * The three layoutState pairs map to ll_state_bbcs, ll_state_byz and ll_state_yhy, each
     * followed by its _info container. bind looks up all six one after another in that order.
     */
    @NonNull
    public final LinearLayout layoutStateBbcs;
    @NonNull
    public final LinearLayout layoutStateBbcsInfo;
    @NonNull
    public final LinearLayout layoutStateByz;
    @NonNull
    public final LinearLayout layoutStateByzInfo;
    @NonNull
    public final LinearLayout layoutStateYhy;
    @NonNull
    public final LinearLayout layoutStateYhyInfo;
    /**
     * The five RelativeLayout fields come from IDs with the rl_state prefix: one under bbcs, three
     * under byz and one under yhy. Their suffixes match the TextView fields tvStateBbcsBbsr,
     * tvStateByzCxts, tvStateByzMcyj, tvStateByzYjzq and tvStateYhyYcq, which bind looks up
     * separately and much later in the chain.
     */
    @NonNull
    public final RelativeLayout rlStateBbcsBbsr;
    @NonNull
    public final RelativeLayout rlStateByzCxts;
    @NonNull
    public final RelativeLayout rlStateByzMcyj;
    @NonNull
    public final RelativeLayout rlStateByzYjzq;
    @NonNull
    public final RelativeLayout rlStateYhyYcq;
    /**
     * Bound to tv_01, the only plain numbered text view; it is looked up right after the
     * RelativeLayout group.
     */
    @NonNull
    public final TextView tv01; // 文本视图1
    @NonNull
    public final TextView tvPlan01; // 文本视图：计划1
    @NonNull
    public final TextView tvPlan02; // 文本视图：计划2
    @NonNull
    public final TextView tvPlan03; // 文本视图：计划3
    /**
     * The six sugar text fields form one pair per plan number. Each pair is a Dt and a Zj view,
     * bound to tv_plan_N_sugar_dt and tv_plan_N_sugar_zj for N from 1 to 3.
     */
    @NonNull
    public final TextView tvPlan1SugarDt;
    @NonNull
    public final TextView tvPlan1SugarZj;
    @NonNull
    public final TextView tvPlan2SugarDt;
    @NonNull
    public final TextView tvPlan2SugarZj;
    @NonNull
    public final TextView tvPlan3SugarDt;
    @NonNull
    public final TextView tvPlan3SugarZj;
    /**
     * Bound to tv_plan_yds_bang; tvPlanYdsDz comes from tv_plan_yds_dz. The pair is checked just
     * before the state text views.
     */
    @NonNull
    public final TextView tvPlanYdsBang;
    @NonNull
    public final TextView tvPlanYdsDz;
    @NonNull
    public final TextView tvStateBbcsBbsr;
    /**
     * The three sex text views are bound to tv_state_bbcs_sex_01 through _03 and are looked up in
     * that order.
     */
    @NonNull
    public final TextView tvStateBbcsSex01;
    @NonNull
    public final TextView tvStateBbcsSex02;
    @NonNull
    public final TextView tvStateBbcsSex03;
    /**
     * The byz text fields come from tv_state_byz_cxts, _mcyj and _yjzq, and each shares its suffix
     * with one of the rl_state_byz row fields.
     */
    @NonNull
    public final TextView tvStateByzCxts;
    @NonNull
    public final TextView tvStateByzMcyj;
    @NonNull
    public final TextView tvStateByzYjzq;
    /**
     * Bound to tv_state_yhy_calculate. tvStateYhyTime and tvStateYhyYcq follow, and the tip view
     * closes the yhy text group.
     */
    @NonNull
    public final TextView tvStateYhyCalculate;
    @NonNull
    public final TextView tvStateYhyTime;
    /**
     * Bound to R.id.tv_state_yhy_ycq.
     */
    @NonNull
    public final TextView tvStateYhyYcq;

    /**
     * Bound to ll_plan_1, one of the last three lookups in bind, so its absence is reported only
     * after every earlier view in the chain has been found.
     */
    @NonNull
    public final LinearLayout llPlan1;

    @NonNull
    public final LinearLayout llPlan2;

    @NonNull
    public final LinearLayout llPlan3;

    @NonNull
    public final LinearLayout llStateBbcs;

    @NonNull
    public final LinearLayout llStateBbcsContent;

    @NonNull
    public final LinearLayout llStateByz;

    @NonNull
    public final LinearLayout llStateByzContent;

    @NonNull
    public final LinearLayout llStateYhy;

    @NonNull
    public final LinearLayout llStateYhyContent;

    @NonNull
    public final TextView tvStateYhyTip;

    /**
     * Private, so instances come only from bind, which passes arguments by position. Many adjacent
     * parameters share a type, so swapping two of them would still compile; any edit here must
     * keep the call in bind aligned with this list.
     */
    private ActivitySetInfoBinding(@NonNull ScrollView root, @NonNull TextView btnLogin, @NonNull ImageView ivBack,
                                   @NonNull LinearLayout layout01, @NonNull LinearLayout layout02, @NonNull LinearLayout layoutPlan01,
                                   @NonNull LinearLayout layoutPlan02, @NonNull LinearLayout layoutPlan03, @NonNull LinearLayout layoutStateBbcs,
                                   @NonNull LinearLayout layoutStateBbcsInfo, @NonNull LinearLayout layoutStateByz, @NonNull LinearLayout layoutStateByzInfo,
                                   @NonNull LinearLayout layoutStateYhy, @NonNull LinearLayout layoutStateYhyInfo, @NonNull RelativeLayout rlStateBbcsBbsr,
                                   @NonNull RelativeLayout rlStateByzCxts, @NonNull RelativeLayout rlStateByzMcyj, @NonNull RelativeLayout rlStateByzYjzq,
                                   @NonNull RelativeLayout rlStateYhyYcq, @NonNull TextView tv01, @NonNull TextView tvPlan01, @NonNull TextView tvPlan02,
                                   @NonNull TextView tvPlan03, @NonNull TextView tvPlan1SugarDt, @NonNull TextView tvPlan1SugarZj,
                                   @NonNull TextView tvPlan2SugarDt, @NonNull TextView tvPlan2SugarZj, @NonNull TextView tvPlan3SugarDt,
                                   @NonNull TextView tvPlan3SugarZj, @NonNull TextView tvPlanYdsBang, @NonNull TextView tvPlanYdsDz,
                                   @NonNull TextView tvStateBbcsBbsr, @NonNull TextView tvStateBbcsSex01, @NonNull TextView tvStateBbcsSex02,
                                   @NonNull TextView tvStateBbcsSex03, @NonNull TextView tvStateByzCxts, @NonNull TextView tvStateByzMcyj,
                                   @NonNull TextView tvStateByzYjzq, @NonNull TextView tvStateYhyCalculate, @NonNull TextView tvStateYhyTime,
                                   @NonNull TextView tvStateYhyYcq,
        @NonNull LinearLayout llPlan1,
        @NonNull LinearLayout llPlan2,
        @NonNull LinearLayout llPlan3,
        @NonNull LinearLayout llStateBbcs,
        @NonNull LinearLayout llStateBbcsContent,
        @NonNull LinearLayout llStateByz,
        @NonNull LinearLayout llStateByzContent,
        @NonNull LinearLayout llStateYhy,
        @NonNull LinearLayout llStateYhyContent,
        @NonNull TextView tvStateYhyTip) {
        // The assignments only copy references: no view is inspected or modified, so construction
        // does nothing to the layout itself.
        this.root = root;
        this.btnLogin = btnLogin;
        this.ivBack = ivBack;
        this.layout01 = layout01;
        this.layout02 = layout02;
        this.layoutPlan01 = layoutPlan01;
        this.layoutPlan02 = layoutPlan02;
        this.layoutPlan03 = layoutPlan03;
        this.layoutStateBbcs = layoutStateBbcs;
        this.layoutStateBbcsInfo = layoutStateBbcsInfo;
        this.layoutStateByz = layoutStateByz;
        this.layoutStateByzInfo = layoutStateByzInfo;
        this.layoutStateYhy = layoutStateYhy;
        this.layoutStateYhyInfo = layoutStateYhyInfo;
        this.rlStateBbcsBbsr = rlStateBbcsBbsr;
        this.rlStateByzCxts = rlStateByzCxts;
        this.rlStateByzMcyj = rlStateByzMcyj;
        this.rlStateByzYjzq = rlStateByzYjzq;
        this.rlStateYhyYcq = rlStateYhyYcq;
        this.tv01 = tv01;
        this.tvPlan01 = tvPlan01;
        this.tvPlan02 = tvPlan02;
        this.tvPlan03 = tvPlan03;
        this.tvPlan1SugarDt = tvPlan1SugarDt;
        this.tvPlan1SugarZj = tvPlan1SugarZj;
        this.tvPlan2SugarDt = tvPlan2SugarDt;
        this.tvPlan2SugarZj = tvPlan2SugarZj;
        this.tvPlan3SugarDt = tvPlan3SugarDt;
        this.tvPlan3SugarZj = tvPlan3SugarZj;
        this.tvPlanYdsBang = tvPlanYdsBang;
        this.tvPlanYdsDz = tvPlanYdsDz;
        this.tvStateBbcsBbsr = tvStateBbcsBbsr;
        this.tvStateBbcsSex01 = tvStateBbcsSex01;
        this.tvStateBbcsSex02 = tvStateBbcsSex02;
        this.tvStateBbcsSex03 = tvStateBbcsSex03;
        this.tvStateByzCxts = tvStateByzCxts;
        this.tvStateByzMcyj = tvStateByzMcyj;
        this.tvStateByzYjzq = tvStateByzYjzq;
        this.tvStateYhyCalculate = tvStateYhyCalculate;
        this.tvStateYhyTime = tvStateYhyTime;
        this.tvStateYhyYcq = tvStateYhyYcq;
        // The llPlan assignments follow tvStateYhyYcq as in the parameter list, and tvStateYhyTip
        // is assigned last because it is the last parameter.
        this.llPlan1 = llPlan1;
        this.llPlan2 = llPlan2;
        this.llPlan3 = llPlan3;
        this.llStateBbcs = llStateBbcs;
        this.llStateBbcsContent = llStateBbcsContent;
        this.llStateByz = llStateByz;
        this.llStateByzContent = llStateByzContent;
        this.llStateYhy = llStateYhy;
        this.llStateYhyContent = llStateYhyContent;
        this.tvStateYhyTip = tvStateYhyTip;
    }

    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView cast in bind, not a copy, so changes made through it act on the
        // inflated tree.
        return root;
    }

    /**
     * 从视图中绑定到绑定集合
     */
    @NonNull
    public static ActivitySetInfoBinding bind(@NonNull View rootView) {
        // bind performs 44 lookups in a fixed chain. id is reassigned right before each one, so
        // when a lookup fails it holds that view's ID and the exception reports it.
        int id;
        // btn_login is checked first, so for a root that contains none of these views the
        // exception names btn_login.
        id = R.id.btn_login;
        // The found view is kept in a local scoped to this if block. Nesting keeps every earlier
        // local in scope down to the innermost return, where all of them are passed to the
        // constructor.
        TextView btnLogin = rootView.findViewById(id);
        if (btnLogin != null) {
            // Each nested if stops the chain at the first null. On success the next ID is stored
            // in id and searched, so after a failure no later view is looked up.
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack != null) {
                // ll_01 and ll_02 are the third and fourth lookups, and both are assigned as
                // LinearLayout to match layout01 and layout02.
                id = R.id.ll_01;
                LinearLayout layout01 = rootView.findViewById(id);
                if (layout01 != null) {
                    id = R.id.ll_02;
                    LinearLayout layout02 = rootView.findViewById(id);
                    if (layout02 != null) {
                        // The ll_plan_0N trio comes next, as lookups 5 to 7. For example, if
                        // ll_plan_02 is missing, btn_login through ll_plan_01 have been found, id
                        // holds ll_plan_02, and ll_plan_03 is not searched.
                        id = R.id.ll_plan_01;
                        LinearLayout layoutPlan01 = rootView.findViewById(id);
                        // As at every level, a null here skips past all remaining closing braces
                        // straight to the exception, with id still set to ll_plan_01.
                        if (layoutPlan01 != null) {
                            id = R.id.ll_plan_02;
                            LinearLayout layoutPlan02 = rootView.findViewById(id);
                            if (layoutPlan02 != null) {
                                id = R.id.ll_plan_03;
                                LinearLayout layoutPlan03 = rootView.findViewById(id);
                                if (layoutPlan03 != null) {
                                    // Lookups 8 to 13 alternate between a state container and its
                                    // _info container, for bbcs, byz and yhy in that order.
                                    id = R.id.ll_state_bbcs;
                                    LinearLayout layoutStateBbcs = rootView.findViewById(id);
                                    if (layoutStateBbcs != null) {
                                        id = R.id.ll_state_bbcs_info;
                                        LinearLayout layoutStateBbcsInfo = rootView.findViewById(id);
                                        if (layoutStateBbcsInfo != null) {
                                            id = R.id.ll_state_byz;
                                            LinearLayout layoutStateByz = rootView.findViewById(id);
                                            if (layoutStateByz != null) {
                                                id = R.id.ll_state_byz_info;
                                                LinearLayout layoutStateByzInfo = rootView.findViewById(id);
                                                if (layoutStateByzInfo != null) {
                                                    id = R.id.ll_state_yhy;
                                                    LinearLayout layoutStateYhy = rootView.findViewById(id);
                                                    if (layoutStateYhy != null) {
                                                        id = R.id.ll_state_yhy_info;
                                                        LinearLayout layoutStateYhyInfo = rootView.findViewById(id);
                                                        if (layoutStateYhyInfo != null) {
                                                            // The five rl_state RelativeLayouts are lookups 14
                                                            // to 18. Their IDs must sit on RelativeLayout or a
                                                            // subclass, because each result is assigned to that
                                                            // type.
                                                            id = R.id.rl_state_bbcs_bbsr;
                                                            // rl_state_bbcs_bbsr is the only bbcs row; its text,
                                                            // tv_state_bbcs_bbsr, is checked much later, at
                                                            // lookup 31.
                                                            RelativeLayout rlStateBbcsBbsr = rootView.findViewById(id);
                                                            if (rlStateBbcsBbsr != null) {
                                                                id = R.id.rl_state_byz_cxts;
                                                                RelativeLayout rlStateByzCxts = rootView.findViewById(id);
                                                                if (rlStateByzCxts != null) {
                                                                    id = R.id.rl_state_byz_mcyj;
                                                                    RelativeLayout rlStateByzMcyj = rootView.findViewById(id);
                                                                    if (rlStateByzMcyj != null) {
                                                                        id = R.id.rl_state_byz_yjzq;
                                                                        RelativeLayout rlStateByzYjzq = rootView.findViewById(id);
                                                                        if (rlStateByzYjzq != null) {
                                                                            id = R.id.rl_state_yhy_ycq;
                                                                            RelativeLayout rlStateYhyYcq = rootView.findViewById(id);
                                                                            if (rlStateYhyYcq != null) {
                                                                                // tv_01 is lookup 19 and starts the TextView part of
                                                                                // the chain, which runs through lookup 41.
                                                                                id = R.id.tv_01;
                                                                                TextView tv01 = rootView.findViewById(id);
                                                                                if (tv01 != null) {
                                                                                    // tv_plan_01 to tv_plan_03 are lookups 20 to 22,
                                                                                    // mirroring the ll_plan_0N containers found earlier.
                                                                                    id = R.id.tv_plan_01;
                                                                                    TextView tvPlan01 = rootView.findViewById(id);
                                                                                    if (tvPlan01 != null) {
                                                                                        id = R.id.tv_plan_02;
                                                                                        TextView tvPlan02 = rootView.findViewById(id);
                                                                                        if (tvPlan02 != null) {
                                                                                            id = R.id.tv_plan_03;
                                                                                            TextView tvPlan03 = rootView.findViewById(id);
                                                                                            if (tvPlan03 != null) {
                                                                                                // The sugar pairs follow plan by plan, dt then zj:
                                                                                                // plan 1 is lookups 23 and 24, plan 2 is 25 and 26,
                                                                                                // and plan 3 is 27 and 28.
                                                                                                id = R.id.tv_plan_1_sugar_dt;
                                                                                                TextView tvPlan1SugarDt = rootView.findViewById(id);
                                                                                                if (tvPlan1SugarDt != null) {
                                                                                                    id = R.id.tv_plan_1_sugar_zj;
                                                                                                    TextView tvPlan1SugarZj = rootView.findViewById(id);
                                                                                                    if (tvPlan1SugarZj != null) {
                                                                                                        id = R.id.tv_plan_2_sugar_dt;
                                                                                                        TextView tvPlan2SugarDt = rootView.findViewById(id);
                                                                                                        if (tvPlan2SugarDt != null) {
                                                                                                            id = R.id.tv_plan_2_sugar_zj;
                                                                                                            TextView tvPlan2SugarZj = rootView.findViewById(id);
                                                                                                            if (tvPlan2SugarZj != null) {
                                                                                                                id = R.id.tv_plan_3_sugar_dt;
                                                                                                                TextView tvPlan3SugarDt = rootView.findViewById(id);
                                                                                                                if (tvPlan3SugarDt != null) {
                                                                                                                    // tv_plan_3_sugar_zj closes the sugar pairs, so a
                                                                                                                    // missing plan 3 zj view is reported only after the
                                                                                                                    // other five sugar views are found.
                                                                                                                    id = R.id.tv_plan_3_sugar_zj;
                                                                                                                    TextView tvPlan3SugarZj = rootView.findViewById(id);
                                                                                                                    if (tvPlan3SugarZj != null) {
                                                                                                                        // The yds pair, bang then dz, makes up lookups 29
                                                                                                                        // and 30.
                                                                                                                        id = R.id.tv_plan_yds_bang;
                                                                                                                        TextView tvPlanYdsBang = rootView.findViewById(id);
                                                                                                                        if (tvPlanYdsBang != null) {
                                                                                                                            id = R.id.tv_plan_yds_dz;
                                                                                                                            TextView tvPlanYdsDz = rootView.findViewById(id);
                                                                                                                            if (tvPlanYdsDz != null) {
                                                                                                                                // The bbcs texts are lookups 31 to 34: the bbsr text
                                                                                                                                // first, then the three sex views in order.
                                                                                                                                id = R.id.tv_state_bbcs_bbsr;
                                                                                                                                TextView tvStateBbcsBbsr = rootView.findViewById(id);
                                                                                                                                if (tvStateBbcsBbsr != null) {
                                                                                                                                    id = R.id.tv_state_bbcs_sex_01;
                                                                                                                                    TextView tvStateBbcsSex01 = rootView.findViewById(id);
                                                                                                                                    if (tvStateBbcsSex01 != null) {
                                                                                                                                        id = R.id.tv_state_bbcs_sex_02;
                                                                                                                                        TextView tvStateBbcsSex02 = rootView.findViewById(id);
                                                                                                                                        if (tvStateBbcsSex02 != null) {
                                                                                                                                            id = R.id.tv_state_bbcs_sex_03;
                                                                                                                                            TextView tvStateBbcsSex03 = rootView.findViewById(id);
                                                                                                                                            if (tvStateBbcsSex03 != null) {
                                                                                                                                                // The byz texts are lookups 35 to 37 in the order
                                                                                                                                                // cxts, mcyj, yjzq, matching the rl_state_byz rows
                                                                                                                                                // found at 15 to 17.
                                                                                                                                                id = R.id.tv_state_byz_cxts;
                                                                                                                                                TextView tvStateByzCxts = rootView.findViewById(id);
                                                                                                                                                if (tvStateByzCxts != null) {
                                                                                                                                                    id = R.id.tv_state_byz_mcyj;
                                                                                                                                                    TextView tvStateByzMcyj = rootView.findViewById(id);
                                                                                                                                                    if (tvStateByzMcyj != null) {
                                                                                                                                                        id = R.id.tv_state_byz_yjzq;
                                                                                                                                                        TextView tvStateByzYjzq = rootView.findViewById(id);
                                                                                                                                                        if (tvStateByzYjzq != null) {
                                                                                                                                                            // The yhy texts are lookups 38 to 41: calculate,
                                                                                                                                                            // time, ycq, then the tip view.
                                                                                                                                                            id = R.id.tv_state_yhy_calculate;
                                                                                                                                                            TextView tvStateYhyCalculate = rootView.findViewById(id);
                                                                                                                                                            if (tvStateYhyCalculate != null) {
                                                                                                                                                                id = R.id.tv_state_yhy_time;
                                                                                                                                                                TextView tvStateYhyTime = rootView.findViewById(id);
                                                                                                                                                                if (tvStateYhyTime != null) {
                                                                                                                                                                    id = R.id.tv_state_yhy_ycq;
                                                                                                                                                                    // tv_state_yhy_ycq shares its suffix with
                                                                                                                                                                    // rl_state_yhy_ycq, found at lookup 18. The row and
                                                                                                                                                                    // its text are checked separately, so each one must
                                                                                                                                                                    // be present.
                                                                                                                                                                    TextView tvStateYhyYcq = rootView.findViewById(id);
                                                                                                                                                                    if (tvStateYhyYcq != null) {
                                                                                                                                                                        id = R.id.tv_state_yhy_tip;
                                                                                                                                                                        // The tip view is searched before the llPlan
                                                                                                                                                                        // containers but passed last to the constructor.
                                                                                                                                                                        // Moving this lookup would change which ID is
                                                                                                                                                                        // reported when several views are missing, but not
                                                                                                                                                                        // the result when all are present.
                                                                                                                                                                        TextView tvStateYhyTip = rootView.findViewById(id);
                                                                                                                                                                        if (tvStateYhyTip != null) {
                                                                                                                                                                            // ll_plan_1 to ll_plan_3 are the final lookups, 42
                                                                                                                                                                            // to 44. A layout that lacks only ll_plan_3 gets
                                                                                                                                                                            // through 43 lookups before bind throws with id
                                                                                                                                                                            // naming ll_plan_3.
                                                                                                                                                                            id = R.id.ll_plan_1;
                                                                                                                                                                            LinearLayout llPlan1 = rootView.findViewById(id);
                                                                                                                                                                            if (llPlan1 != null) {
                                                                                                                                                                                id = R.id.ll_plan_2;
                                                                                                                                                                                LinearLayout llPlan2 = rootView.findViewById(id);
                                                                                                                                                                                if (llPlan2 != null) {
                                                                                                                                                                                    id = R.id.ll_plan_3;
                                                                                                                                                                                    LinearLayout llPlan3 = rootView.findViewById(id);
                                                                                                                                                                                    if (llPlan3 != null) {

                                                                                                                                                                        // Reached only when every lookup in the chain
                                                                                                                                                                        // succeeds. The cast requires the layout root to be
                                                                                                                                                                        // a ScrollView, and the arguments bind by position
                                                                                                                                                                        // to the constructor's parameters, so their order
                                                                                                                                                                        // here must follow that list exactly.
                                                                                                                                                                        return new ActivitySetInfoBinding((ScrollView) rootView,
                                                                                                                                                                                btnLogin, ivBack, layout01, layout02, layoutPlan01,
                                                                                                                                                                                layoutPlan02, layoutPlan03, layoutStateBbcs,
                                                                                                                                                                                layoutStateBbcsInfo, layoutStateByz, layoutStateByzInfo,
                                                                                                                                                                                layoutStateYhy, layoutStateYhyInfo, rlStateBbcsBbsr,
                                                                                                                                                                                rlStateByzCxts, rlStateByzMcyj, rlStateByzYjzq,
                                                                                                                                                                                rlStateYhyYcq, tv01, tvPlan01, tvPlan02, tvPlan03,
                                                                                                                                                                                tvPlan1SugarDt, tvPlan1SugarZj, tvPlan2SugarDt,
                                                                                                                                                                                tvPlan2SugarZj, tvPlan3SugarDt, tvPlan3SugarZj,
                                                                                                                                                                                tvPlanYdsBang, tvPlanYdsDz, tvStateBbcsBbsr,
                                                                                                                                                                                tvStateBbcsSex01, tvStateBbcsSex02, tvStateBbcsSex03,
                                                                                                                                                                                tvStateByzCxts, tvStateByzMcyj, tvStateByzYjzq,
                                                                                                                                                                                tvStateYhyCalculate, tvStateYhyTime, tvStateYhyYcq,
            llPlan1,
            llPlan2,
            llPlan3,
            layoutStateBbcs,
            layoutStateBbcsInfo,
            layoutStateByz,
            layoutStateByzInfo,
            layoutStateYhy,
            layoutStateYhyInfo,
            tvStateYhyTip);
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the 44 lookups returned null. getResourceName turns the
        // numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though no dereference failed, so callers that
        // handle a missing-view error must catch this type. The message carries the resource name;
        // for example, it ends in id/tv_01 when tv_01 is the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 根据布局加载绑定集合
     */
    @NonNull
    public static ActivitySetInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so inflate creates no layout params for
        // the root and leaves its placement to whoever adds it to a container.
        return inflate(inflater, null, false);
    }

    /**
     * 根据父视图加载绑定集合
     */
    @NonNull
    public static ActivitySetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the ScrollView itself rather
        // than parent, which bind needs for its cast. A non-null parent is used here only to build
        // the root's layout params.
        View root = inflater.inflate(R.layout.activity_set_info, parent, false);
        // attachToParent true with a null parent fails at addView, so a caller that asks for
        // attachment must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so when a view is missing the root has already been added to
        // parent by the time the exception propagates.
        return bind(root);
    }
}
