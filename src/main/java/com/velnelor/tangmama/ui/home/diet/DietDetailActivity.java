/*
 * Shows one food's detail screen. It is opened with a food id and a display name, asks
 * DietDetailViewModel to load the detail, then fills in the header, the GI/GL tags, a health label
 * and a nutrient list whose values scale with the gram amount picked on a scale widget. The view
 * model owns the nutrient list and the adapter holds that same list, so each change to it is
 * followed here by notifyDataSetChanged. The widget is reset to 100 before each load, which
 * matches the unscaled values the loaded data starts with. Clicks toggle the favorite, request a
 * share link that ShareHelper then shares, open a full-screen picture preview, or expand the list
 * to every nutrient.
 */
package com.velnelor.tangmama.ui.home.diet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityDietDetailBinding;
import com.velnelor.tangmama.entity.DietDetailData;
import com.velnelor.tangmama.entity.DietDetailItemData;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.ui.viewmodel.ShareViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import org.jetbrains.annotations.NotNull;
import unnamed.DensityUtils;
import unnamed.ShareDialog;
import unnamed.ShareHelper;

public class DietDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in createContentView; every other method reaches the views through it.
     */
    private ActivityDietDetailBinding binding;
    private DietDetailViewModel viewModel;
    private ShareDialog shareDialog;

    /**
     * Raw-typed adapter over the view model's fast item list. It holds that list itself, so the
     * view model changes rows in place and the code here only has to notify.
     */
    private BaseQuickAdapter adapter;
    /**
     * Last loaded detail. It stays null until the first successful load, which is why
     * updateNutrition and the favorite and picture clicks check it.
     */
    private DietDetailData detailData;
    private String dietId;
    private ShareHelper shareHelper;
    private ShareViewModel shareViewModel;


    /**
     * The id goes under "key" and is sent with every request. The name goes under "key1" and is
     * shown as the scrolling title before the detail arrives.
     */
    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, DietDetailActivity.class);
        intent.putExtra("key", id);
        intent.putExtra("key1", name);
        context.startActivity(intent);
    }

    /**
     * Rescales the header values and the list to a gram amount, taking the stored values as per
     * 100. For example, scale 150 with bsVal 3 shows 3 * 150 / 100 = 4.50. Does nothing before the
     * first load.
     */
    @SuppressLint("SetTextI18n")
    private void updateNutrition(int scale) {
        if (detailData == null) {
            return;
        }
        binding.tvDietWidgetSugar.setText("每" + scale + "克增加血糖");
        // The pattern always prints two decimals and at least one integer digit; this formatter
        // uses the device locale.
        binding.tvDietSugar.setText(new DecimalFormat("######0.00").format(detailData.bsVal * scale / 100f));
        binding.tvDietNum.setText(new DecimalFormat("######0.00").format(detailData.eqVal * scale / 100f));
        binding.tvDietWidgetNutrition.setText("每" + scale + "克");

        // The view model rewrites the fastItemList values in place, so the adapter must be told to
        // redraw.
        viewModel.convertAllItemData(scale);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs viewModel, so it must run after observeDietViewModel. It binds the list from
     * getFastItems, which later loads fill in place.
     */
    private void setupAdapter() {
        adapter = new BaseQuickAdapter<DietDetailItemData, BaseViewHolder>(R.layout.item_diet_detail, viewModel.getFastItems()) {
            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, DietDetailItemData s) {
                baseViewHolder.setText(R.id.tv_diet_nutrition, s.getName());
                // An empty value shows 无. Otherwise the stored string is parsed and printed with
                // two decimals plus its unit, so "4.5" with unit "g" gives 4.50g.
                if (TextUtils.isEmpty(s.getValue())){
                    baseViewHolder.setText(R.id.tv_diet_value, "无");
                }else {
                    baseViewHolder.setText(R.id.tv_diet_value, new DecimalFormat("######0.00").format(Float.valueOf(s.getValue())) + s.getUnit());
                }
                baseViewHolder.setText(R.id.tv_diet_note, s.getNote());
                // Rows whose name contains 碳水化合物 get the highlight color. The else branch resets
                // the color because a recycled holder keeps its last one.
                if (s.getName().contains("碳水化合物")) {
                    baseViewHolder.setTextColorRes(R.id.tv_diet_nutrition, R.color.color_FAAF2B);
                    baseViewHolder.setTextColorRes(R.id.tv_diet_value, R.color.color_FAAF2B);
                } else {
                    baseViewHolder.setTextColorRes(R.id.tv_diet_nutrition, R.color.color_666666);
                    baseViewHolder.setTextColorRes(R.id.tv_diet_value, R.color.color_666666);
                }
            }
        };
        binding.rvDiet.setLayoutManager(new LinearLayoutManager(context));
        binding.rvDiet.setAdapter(adapter);
    }

    private void setupListeners() {
        binding.nsView.setNestedScrollingEnabled(false);
        binding.ivFinish.setOnClickListener(this);
        binding.ivDietCollect.setOnClickListener(this);
        binding.ivDietShare.setOnClickListener(this);
        binding.ivDietPic.setOnClickListener(this);
        binding.rlDietMore.setOnClickListener(this);
        // Every scale change updates the shown number and reruns updateNutrition, which ignores
        // events that come before the first load.
        binding.hsDietWidget.setOnScrollListener(scale -> {
            binding.tvDietWidget.setText(String.valueOf(scale));
            updateNutrition(scale);
        });
    }

    private void observeShareViewModel() {
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        shareViewModel.getShareLink().observe(this, this::shareLink);
        shareViewModel.getBusyState().observe(this, this::onShareLoadingChanged);
    }

    private void observeDietViewModel() {
        viewModel = new ViewModelProvider(this).get(DietDetailViewModel.class);
        // Runs once per successful load. The view model has already refilled the fast list by
        // then, so the final notify shows the first four rows.
        viewModel.getDetail().observe(this, new Observer<DietDetailData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(DietDetailData data) {
                detailData = data;
                // 0 means not a favorite; any other value shows the favorite icon.
                binding.ivDietCollect.setImageResource(data.is_favorite == 0 ? R.mipmap.ic_diet_sort_06 : R.mipmap.ic_diet_sort_07);
                ImageLoader.loadRoundImage(context, data.thumb_img, binding.ivDietPic, DensityUtils.dp2px(5f));

                binding.tvDietName.setText(data.title);
                // These are shown unscaled. The widget is at 100 at load time, where
                // updateNutrition would give the same numbers, only formatted to two decimals.
                binding.tvDietSugar.setText(String.valueOf(data.bsVal));
                binding.tvDietNum.setText(String.valueOf(data.eqVal));
                updateHealthLight(data);
                applyIndexColor(binding.tvDietGi, data.gi);
                applyIndexColor(binding.tvDietGl, data.gl);
                // applyIndexColor hides a tag whose value is empty, so text is set only on the
                // tags it left visible.
                if (binding.tvDietGi.getVisibility() == View.VISIBLE) {
                    binding.tvDietGi.setText("GI-升糖指数 " + data.gi);
                }
                if (binding.tvDietGl.getVisibility() == View.VISIBLE) {
                    binding.tvDietGl.setText("GL-升糖负荷 " + data.gl);
                }
                // Reveals the expand row, which hides itself again when clicked and shows all
                // nutrients.
                binding.rlDietMore.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        // Fires only after the server reports success for a favorite request. It flips the local
        // flag to the value onClick sent, then updates the icon and shows a toast.
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                detailData.is_favorite = detailData.is_favorite == 0 ? 1 : 0;
                binding.ivDietCollect.setImageResource(detailData.is_favorite == 0 ? R.mipmap.ic_diet_sort_06 : R.mipmap.ic_diet_sort_07);
                showLongToast(detailData.is_favorite == 0 ? "已取消收藏" : "已收藏");
            }
        });
        viewModel.getBusyState().observe(this, this::onDetailLoadingChanged);
        observeShareViewModel();
    }

    /**
     * Resets the widget to 100 so the loaded values, which are unscaled, match the displayed
     * scale.
     */
    private void loadDetail() {
        binding.hsDietWidget.setCurScale(100);
        addDisposable(viewModel.loadDietDetail(dietId));
    }

    /**
     * Share loading and detail loading both drive the same base-activity load dialog.
     */
    private void onShareLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void onDetailLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * Colors a GI or GL tag by its value: below 55 gets one color, above 70 another, and 55 to 70
     * inclusive the third, so "62" takes the last branch. An empty value hides the tag, and a
     * non-numeric string makes parseFloat throw NumberFormatException.
     */
    private void applyIndexColor(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        float num = Float.parseFloat(value);
        if (num < 55) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_00B9CD));
            view.setBackgroundResource(R.drawable.bg_5_1_ffffff_00b9cd);
        } else if (num > 70) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_F0463D));
            view.setBackgroundResource(R.drawable.bg_5_1_ffffff_f0463d);
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_45CD45));
            view.setBackgroundResource(R.drawable.bg_5_1_ffffff_45cd45);
        }
    }

    /**
     * A value of 0 hides the label with INVISIBLE, which keeps its space. Values 1, 2 and 3 each
     * set a label and background. Any other value leaves the label visible with whatever it showed
     * before.
     */
    private void updateHealthLight(DietDetailData data) {
        if (data == null) {
            return;
        }
        if (data.health_light == 0) {
            binding.tvDietPropose.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tvDietPropose.setVisibility(View.VISIBLE);
        switch (data.health_light) {
            case 1:
                binding.tvDietPropose.setBackgroundResource(R.drawable.bg_2_45cd45);
                binding.tvDietPropose.setText("可多吃");
                break;
            case 2:
                binding.tvDietPropose.setBackgroundResource(R.drawable.bg_2_faaf2b);
                binding.tvDietPropose.setText("适量吃");
                break;
            case 3:
                binding.tvDietPropose.setBackgroundResource(R.drawable.bg_2_f0463d);
                binding.tvDietPropose.setText("谨慎吃");
                break;
            default:
                break;
        }
    }

    private void setupShareDialog() {
        shareDialog.show(1, new ShareDialog.ViewCallback() {
            @Override
            public void onBind(View view) {
                LinearLayout shareToWX = view.findViewById(R.id.ll_share_wx);
                LinearLayout shareToPYQ = view.findViewById(R.id.ll_share_pyq);
                LinearLayout shareToQQ = view.findViewById(R.id.ll_share_qq);

                shareToWX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLongToast("分享到微信");
                    }
                });
            }
        });
    }

    /**
     * Called when the share view model publishes a link after updateShareLink.
     */
    private void shareLink(ShareLinkData link) {
        shareHelper.share(link);
    }


    @Override
    public void initData() {
        // dietId is used by every later request; it is null if the activity was started without
        // "key".
        dietId = getIntent().getStringExtra("key");
        binding.tvDietTitle.setText(getIntent().getStringExtra("key1"));
        // Marquee scrolling only runs while the single-line TextView is selected, hence
        // setSelected(true).
        binding.tvDietTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.tvDietTitle.setSingleLine(true);
        binding.tvDietTitle.setSelected(true);
        binding.tvDietTitle.setFocusable(true);
        binding.tvDietTitle.setFocusableInTouchMode(true);

        // Listeners come first, then observers, then the adapter, because setupAdapter needs the
        // viewModel that observeDietViewModel creates.
        setupListeners();
        observeDietViewModel();
        setupAdapter();

        // Posted, so the load starts only after initData returns, when shareDialog, shareHelper
        // and the adapter all exist.
        binding.hsDietWidget.post(this::loadDetail);
        shareDialog = new ShareDialog(context);
        shareHelper = new ShareHelper(context);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.iv_diet_collect) {
            if (detailData == null) {
                return;
            }
            // Sends the opposite of the current flag. The local flag flips only when finishState
            // reports success.
            addDisposable(viewModel.toggleFavorite(dietId, detailData.is_favorite == 0 ? 1 : 0));
        } else if (id == R.id.iv_diet_share) {
            // The link arrives later through getShareLink and is handed to shareLink.
            addDisposable(shareViewModel.updateShareLink(dietId, "3"));
        } else if (id == R.id.iv_diet_pic) {
            // Before any detail has loaded, tapping the picture retries the load instead of
            // opening the preview.
            if (detailData == null) {
                addDisposable(viewModel.loadDietDetail(dietId));
                return;
            }
            // Builds a one-item list from the thumbnail path and opens the picture library's
            // full-screen preview at index 0.
            List<LocalMedia> media = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(detailData.thumb_img);
            localMedia.setPosition(0);
            media.add(localMedia);
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(ImageEngineFactory.create())
                    .openExternalPreview(0, media);
        } else if (id == R.id.rl_diet_more) {
            // Hides the expand row and fills the list with all nutrients rescaled to the current
            // widget value, so the added rows match the ones already shown.
            binding.rlDietMore.setVisibility(View.GONE);
            viewModel.refreshFastItems(binding.hsDietWidget.getCurScale());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createContentView() {
        // initData reads binding, so this inflation must already have run.
        binding = ActivityDietDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

}
