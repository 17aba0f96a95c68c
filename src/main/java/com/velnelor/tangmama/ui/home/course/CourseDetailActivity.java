/*
 * Shows one course: a header with its title, learner count, progress and the class to resume,
 * above a list of its classes grouped under sticky category headers. Each row offers audio
 * playback or, when the class is locked, a route to purchase. initData creates the view model and
 * the adapter, and each onResume requests the course detail again. The detail observer fills the
 * header, flattens the category groups into the single list that the adapter and the sticky
 * headers both read, redraws, and then opens the class passed in the launch intent once. While
 * resumed, the activity listens to the audio player and turns its state into loading-dialog
 * updates, row redraws and ring progress.
 */
package com.velnelor.tangmama.ui.home.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityCourseDetailBinding;
import com.velnelor.tangmama.databinding.ItemCourseDetail01Binding;
import com.velnelor.tangmama.entity.CourseDetailData;
import com.velnelor.tangmama.widget.CircularProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayerManager;
import com.umeng.analytics.MobclickAgent;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadingDialog;
import org.jetbrains.annotations.NotNull;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gavin.com.library.listener.PowerGroupListener;
import unnamed.TextUtils2;

/**
 * Handles header button clicks itself; row clicks go through the adapter listeners set in
 * initAdapter.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

   /**
    * Anonymous adapter built in initAdapter over the view model's class list; it is redrawn with
    * notifyDataSetChanged whenever the detail or the player state changes.
    */
   private BaseQuickAdapter adapter;
   private CourseDetailViewModel viewModel;
   private ActivityCourseDetailBinding binding;
   private LoadingDialog loadingDialog;
   /**
    * Read from extra key1, where 0 means nothing to open; it is reset to 0 after the first match
    * so later refreshes do not reopen the class.
    */
   private int pendingClassId; // 待打开的课堂ID
   /**
    * Ring of the most recently bound row whose class is playing; onProgressChanged writes into it,
    * and it keeps pointing at that view until another playing row is bound.
    */
   private CircularProgressView progressView;

    /**
     * Course id goes under key and the class to open under key1; initData reads both with 0 as the
     * default.
     */
    public static Intent newIntent(Context context, int courseId, int classID) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("key", courseId);
        intent.putExtra("key1", classID);
        return intent;
    }

    /**
     * Launches without extras, so courseId reads as 0 and setCourseId is skipped.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CourseDetailActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int courseId) {
        Intent starter = new Intent(context, CourseDetailActivity.class);
        starter.putExtra("key", courseId);
        context.startActivity(starter);
    }

    /**
     * Same extras as newIntent; a classID above 0 opens that class once the detail has arrived.
     */
    public static void start(Context context, int courseId, int classID) {
        Intent starter = new Intent(context, CourseDetailActivity.class);
        starter.putExtra("key", courseId);
        starter.putExtra("key1", classID);
        context.startActivity(starter);
    }

    /**
     * Applies its own ImmersionBar setup with light status-bar icons and pads rlTitle for the
     * status bar before returning false.
     */
    @Override
    public boolean isImmersionEnabled() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        CommonUtils.fitStatusBar(this, binding.rlTitle);
        return false;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(context);
        bindClickListeners();
        observeViewModel();
        initAdapter();
        int courseId = getIntent().getIntExtra("key", 0);
        if (courseId > 0) {
            viewModel.setCourseId(courseId);
        }
        pendingClassId = getIntent().getIntExtra("key1", 0);
    }

    /**
     * Binds each flattened class row, wires the play and open clicks, and attaches the sticky
     * category headers.
     */
    private void initAdapter() {
        adapter = new BaseQuickAdapter<CourseDetailData.ClassItemsBean.ClassListBean, BaseViewHolder>(R.layout.item_course_detail_02, viewModel.getClassList()) {


            @Override
            public void convert(@NotNull BaseViewHolder holder, CourseDetailData.ClassItemsBean.ClassListBean item) {
                holder.setText(R.id.tv_course_detail_name, item.getClass_title());
                StringBuilder builder = new StringBuilder();
                builder.append(CommonUtils.formatAudioTime(item.getClass_audio_time()));
                builder.append("  |  ");
                builder.append(item.getClass_learn_status() == 0 ? getString(R.string.home_14) : getString(R.string.home_12));
                // The two access types use different title colors and background pairs; in both,
                // the bordered variant marks the class equal to last_learn_class.
                if (item.getIs_access_type() == 0) {
                    holder.setTextColorRes(R.id.tv_course_detail_name, R.color.color_999999);
                    CourseDetailData value = viewModel.getCourseDetail().getValue();
                    if (value.getLast_learn_class() == item.getClass_id()) {
                        holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_1_f5f5f5_fa6c8d);
                    } else {
                        holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_f5f5f5);
                    }
                    builder.append("  |  ");
                    builder.append(item.getAccess_tips());
                } else {
                    holder.setTextColorRes(R.id.tv_course_detail_name, R.color.color_666666);
                    CourseDetailData value = viewModel.getCourseDetail().getValue();
                    if (value.getLast_learn_class() == item.getClass_id()) {
                        holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_1_fff5f7_fa6c8d);
                    } else {
                        holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_fff5f7);
                    }
                }
                // Locked rows show the lock icon, with its image chosen by access type, and hide
                // the play area; unlocked rows show the play area.
                if (item.getClass_lock_status() == 1) {
                    builder.append("  |  ");
                    builder.append(item.getClass_lock_tips());
                    holder.setGone(R.id.iv_course_detail_lock, false);
                    holder.setGone(R.id.rl_course_detail_play, true);
                    holder.setImageResource(R.id.iv_course_detail_lock, item.getIs_access_type() == 0 ? R.mipmap.ic_course_07 : R.mipmap.ic_course_06);
                } else {
                    holder.setGone(R.id.iv_course_detail_lock, true);
                    holder.setGone(R.id.rl_course_detail_play, false);
                    // The class the player reports as playing shows the progress ring instead of
                    // the play icon, animated from the player's current progress over 200 ms. The
                    // ring is kept in progressView for onProgressChanged.
                    if (AudioPlayerManager.getInstance().isPlaying(item.getClass_id())) {
                        holder.setGone(R.id.iv_course_detail_play, true);
                        holder.setGone(R.id.cpv_course_detail, false);
                        progressView = holder.getView(R.id.cpv_course_detail);
                        progressView.animateProgress(AudioPlayerManager.getInstance().getProgress(), 200L);
                    } else {
                        holder.setGone(R.id.iv_course_detail_play, false);
                        holder.setGone(R.id.cpv_course_detail, true);
                        holder.setImageResource(R.id.iv_course_detail_play, R.mipmap.ic_course_08);
                    }
                }
                holder.setText(R.id.tv_course_detail_content, builder.toString());
            }
        };
        // Only the play area is registered for child clicks, so taps there start audio while taps
        // elsewhere on the row reach the item click listener.
        adapter.addChildClickViewIds(R.id.rl_course_detail_play);
        // 播放操作
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Plays this row's class audio by id and source; playback state comes back through
                // the listener registered in onResume, which redraws the rows.
                CourseDetailData.ClassItemsBean.ClassListBean item = (CourseDetailData.ClassItemsBean.ClassListBean) adapter.getData().get(position);
                AudioPlayerManager.getInstance().play(item.getClass_id(), item.getClass_audio_src());
            }
        });

        // 打开子课堂
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Locked classes log the purchase analytics event and open the purchase screen;
                // unlocked ones open the class detail. The observer applies the same lock test to
                // pendingClassId.
                CourseDetailData.ClassItemsBean.ClassListBean item = (CourseDetailData.ClassItemsBean.ClassListBean) adapter.getData().get(position);
                if (item.getClass_lock_status() == 1) {
                    MobclickAgent.onEvent(context, "number_course_into_purchase");

                    CourseBuyActivity.launch(context, item.getClass_id());
                } else {
                    CourseSonDetailActivity.launch(context, item.getClass_id());
                }
            }
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        // The decoration reads the same class list the adapter shows, so headers line up with rows
        // after each replace.
        binding.rvView.addItemDecoration(createStickyDecoration());
        binding.rvView.setAdapter(adapter);
    }

    /**
     * Builds headers from each row's course_title, which the observer overwrites with the row's
     * category, so consecutive classes of one category share a header; headers are 40 dp high on
     * white.
     */
    private PowerfulStickyDecoration createStickyDecoration() {

        return PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            // Positions past the end of the list return null here and in getGroupView.
            @Override
            public String getGroupName(int position) {
                //获取头部的内容(id)
                if (viewModel.getClassList().size() > position) {
                    return viewModel.getClassList().get(position).getCourse_title();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                if (viewModel.getClassList().size() > position) {
                    // Inflates a new header layout on each call and sets its title to the row's
                    // category.
                    ItemCourseDetail01Binding detailBinding = ItemCourseDetail01Binding.inflate(getLayoutInflater());
                    detailBinding.titleText.setText(viewModel.getClassList().get(position).getCourse_title());
                    return detailBinding.getRoot();
                }
                return null;
            }
        }).setGroupHeight(DensityUtils.dp2px(40f)).setGroupBackground(ContextCompat.getColor(context, R.color.white)).setCacheEnable(false).setOnClickListener(new OnGroupClickListener() {
            // Header clicks only log the category at the clicked adapter position.
            @Override
            public void onClick(int adapterPosition, int position) {
                //头部onClick事件回调
                Log.e(tag, "onGroupClick: " + viewModel.getClassList().get(adapterPosition).getCourse_title());
            }
        }).build();
    }

    /**
     * 数据观测注册
     */
    @SuppressLint("SetTextI18n")
    private void observeViewModel() {
        // Creates the view model here, so this method must run before anything that reads
        // viewModel.
        viewModel = new ViewModelProvider(this).get(CourseDetailViewModel.class);
        viewModel.getCourseDetail().observe(this, new Observer<CourseDetailData>() {
            // Each non-null detail refreshes the header, rebuilds the list and may open the
            // pending class; a null detail changes nothing.
            @Override
            public void onChanged(CourseDetailData data) {
                if (data != null) {
                    //课程标题
                    binding.tvCourseTitle.setText(data.getCourse_title());
                    //学习人数
                    binding.tvCourseCount.setText(data.getCourse_student_count());
                    //学习进度
                    binding.tvCoursePace.setText(data.getLearning_progress() + "%");
                    //取最后一次听的课
                    if(data.getLast_learn_class()==0){//课首页默认第一个数据
                        // With no last class, the first class of the first group becomes the
                        // selection shown in the header, provided both the group list and that
                        // group's class list are non-empty; otherwise the header fields keep their
                        // previous content.
                        if(data.getClass_items().size()>0&&data.getClass_items().get(0).getClass_list().size()>0){
                            viewModel.setSelectedIndex(data.getClass_items().get(0).getClass_list().get(0).getClass_id());
                            ImageLoader.loadRoundImage(context, ImageUrls.getFullUrl(data.getClass_items().get(0).getClass_list().get(0).getClass_banner()), binding.ivCourseLogo, DensityUtils.dp2px(5f));
                            binding.tvCourseTitleSub.setText(data.getClass_items().get(0).getClass_category() + "-" + data.getClass_items().get(0).getClass_list().get(0).getClass_title());
                            binding.tvCourseDesc.setText(TextUtils2.join("、", data.getClass_items().get(0).getClass_list().get(0).getClass_knowledge_point()));
                        }
                    }else{//有上次听过的课
                        // The last learned class id becomes the selection even if no row matches.
                        // The nested scan fills the banner, the "category-title" line and the
                        // knowledge points joined with "、" from the matching class, and leaves
                        // them unchanged when nothing matches.
                        viewModel.setSelectedIndex(data.getLast_learn_class());
                        for (int i = 0; i < data.getClass_items().size(); i++) {
                            for (int j = 0; j < data.getClass_items().get(i).getClass_list().size(); j++) {
                                if(data.getLast_learn_class()==data.getClass_items().get(i).getClass_list().get(j).getClass_id()){
                                    ImageLoader.loadRoundImage(context, ImageUrls.getFullUrl(data.getClass_items().get(i).getClass_list().get(j).getClass_banner()), binding.ivCourseLogo, DensityUtils.dp2px(5f));
                                    binding.tvCourseTitleSub.setText(data.getClass_items().get(i).getClass_category() + "-" + data.getClass_items().get(i).getClass_list().get(j).getClass_title());
                                    binding.tvCourseDesc.setText(TextUtils2.join("、", data.getClass_items().get(i).getClass_list().get(j).getClass_knowledge_point()));
                                }
                            }
                        }
                    }
                    // Flattens groups in order, stamping each class with its group category. For
                    // example, groups A{c1,c2} and B{c3} become [c1,c2,c3] with titles A,A,B,
                    // giving two sticky headers. An empty group list leaves the previous rows in
                    // place.
                    if(!data.getClass_items().isEmpty()){
                        List<CourseDetailData.ClassItemsBean.ClassListBean> classListBean =new  ArrayList<>();
                        for (int i = 0; i < data.getClass_items().size(); i++) {
                            for (int j = 0; j < data.getClass_items().get(i).getClass_list().size(); j++) {
                                CourseDetailData.ClassItemsBean.ClassListBean item = data.getClass_items().get(i).getClass_list().get(j);
                                item.setCourse_title(data.getClass_items().get(i).getClass_category());
                                classListBean.add(item);
                            }
                        }
                        viewModel.replaceClassList(classListBean);
                        CourseDetailActivity.this.adapter.notifyDataSetChanged();
                    }
                    // Opens the intent's class after the list is built, using the same lock test
                    // as a row click. It clears pendingClassId so that the detail reloaded on
                    // every onResume does not open the class again; a class id absent from the
                    // list stays pending.
                    if (pendingClassId > 0) {//延时启动
                        for (int i = 0; i < viewModel.getClassList().size(); i++) {
                            CourseDetailData.ClassItemsBean.ClassListBean item = viewModel.getClassList().get(i);
                            if (pendingClassId == item.getClass_id()) {
                                if (item.getClass_lock_status() == 1) {
                                    CourseBuyActivity.launch(context, pendingClassId);
                                } else {
                                    CourseSonDetailActivity.launch(context, pendingClassId);
                                }
                                pendingClassId = 0;
                            }
                        }
                    }
                }
            }
        });
        // Mirrors the view model's busy flag with the base activity's loading dialog.
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * Back, sort and continue buttons share onClick.
     */
    private void bindClickListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.ivCourseSort.setOnClickListener(this);
        binding.tvCourseContinue.setOnClickListener(this);//继续学习
    }

    /**
     * Creates the binding that the other methods read their views from.
     */
    @Override
    public View createContentView() {
        binding = ActivityCourseDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Back finishes the activity. Continue opens the class whose id the observer stored through
     * setSelectedIndex when a detail is present, and otherwise requests the detail again.
     */
    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_finish) {
            finish();
        } else if (viewId == R.id.iv_course_sort) {

        } else if (viewId == R.id.tv_course_continue) {
            if (viewModel.getCourseDetail().getValue() != null) {
                CourseSonDetailActivity.launch(context, viewModel.getSelectedIndex());
            } else {
                addDisposable(viewModel.requestCourseDetail());
            }
        }
    }

    /**
     * Requests the detail on every resume, so returning from a class or purchase screen refreshes
     * learned status, lock state and the last class. The player listener is set here and replaced
     * with null in onPause, so callbacks stop while the screen is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        addDisposable(viewModel.requestCourseDetail());
        AudioPlayerManager.getInstance().setListener(new AudioPlayerManager.AudioPlayerListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                // At 100 the buffering dialog hides; below that its message shows the percentage,
                // so 45 shows "45%".
                if (percent == 100) {
                    loadingDialog.hide();
                } else {
                    loadingDialog.setMessage(percent + "%");
                }
            }

            @Override
            public void onStateChanged(int state) {

                // Loading shows the dialog; any other state redraws every row so play icons and
                // the progress ring follow the new state.
                if (state == AudioPlayerManager.STATE_LOADING) {
                    loadingDialog.setMessage("加载中");
                    loadingDialog.show();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressChanged(int position) {
                // Updates only the ring captured during binding, which stays null until a playing
                // row has been bound.
                if (progressView != null) {
                    progressView.setProgress(AudioPlayerManager.getInstance().getProgress());
                }
            }

            @Override
            public void onPlayComplete(int position) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered again in onResume.
        AudioPlayerManager.getInstance().setListener(null);
    }

    /**
     * Alternative adapter over the same list that adds load-more support and, for an unlocked
     * class, swaps the play icon image by playing state instead of showing a progress ring. It
     * reads viewModel in its constructor, so it must be built after observeViewModel.
     */
    public class CourseClassAdapter extends BaseQuickAdapter<CourseDetailData.ClassItemsBean.ClassListBean, BaseViewHolder>
            implements LoadMoreModule {

        public CourseClassAdapter() {
            super(R.layout.item_course_detail_02, viewModel.getClassList());
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, CourseDetailData.ClassItemsBean.ClassListBean item) {
            holder.setText(R.id.tv_course_detail_name, item.getClass_title());
            StringBuilder builder = new StringBuilder();
            builder.append(CommonUtils.formatAudioTime(item.getClass_audio_time()));
            builder.append("  |  ");
            builder.append(item.getClass_learn_status() == 0 ? getString(R.string.home_14) : getString(R.string.home_12));
            if (item.getIs_access_type() == 0) {
                holder.setTextColorRes(R.id.tv_course_detail_name, R.color.color_999999);
                CourseDetailData value = viewModel.getCourseDetail().getValue();
                if (value.getLast_learn_class() == item.getClass_id()) {
                    holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_1_f5f5f5_fa6c8d);
                } else {
                    holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_f5f5f5);
                }
                builder.append("  |  ");
                builder.append(item.getAccess_tips());
            } else {
                holder.setTextColorRes(R.id.tv_course_detail_name, R.color.color_666666);
                CourseDetailData value = viewModel.getCourseDetail().getValue();
                if (value.getLast_learn_class() == item.getClass_id()) {
                    holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_1_fff5f7_fa6c8d);
                } else {
                    holder.setBackgroundResource(R.id.rl_course_detail, R.drawable.bg_5_fff5f7);
                }
            }
            // In this adapter the locked case hides iv_course_detail_play rather than the whole
            // play area.
            if (item.getClass_lock_status() == 1) {
                builder.append("  |  ");
                builder.append(item.getClass_lock_tips());
                holder.setGone(R.id.iv_course_detail_lock, false);
                holder.setGone(R.id.iv_course_detail_play, true);
                holder.setImageResource(R.id.iv_course_detail_lock, item.getIs_access_type() == 0 ? R.mipmap.ic_course_07 : R.mipmap.ic_course_06);
            } else {
                holder.setGone(R.id.iv_course_detail_lock, true);
                holder.setGone(R.id.iv_course_detail_play, false);
                holder.setImageResource(R.id.iv_course_detail_play, AudioPlayerManager.getInstance().isPlaying(item.getClass_id()) ? R.mipmap.ic_course_04 : R.mipmap.ic_course_08);
            }
            holder.setText(R.id.tv_course_detail_content, builder.toString());
        }
    }
}
