/*
 * Hosts a tabbed ViewPager2 of video categories, with one VideoListFragment page per sub-category.
 * initData creates TitleModel and starts loading categories, then observeData registers observers,
 * sets the pager adapter and links tabs to pages, and finally the selection listener restyles tab
 * titles. When categories arrive, they set the tab mode, the page list and the first page. The
 * first page also depends on the intent extra "key" (category id). A positive "key1" (share id)
 * loads share info whose first item opens VideoPlayActivity with the category name found for
 * "key".
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityTecVideoBinding;
import com.velnelor.tangmama.entity.video.VideoCategories;
import com.velnelor.tangmama.ui.video.model.TitleModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareInfo;

public class TecVideoActivity extends BaseActivity {
    private ActivityTecVideoBinding binding;
    private TabLayoutMediator tabMediator;
    public TitleModel titleModel;
    private CategoryPagerAdapter pagerAdapter;

    /**
     * Set only when a tab matches the "key" extra; otherwise it stays null when passed to
     * VideoPlayActivity.
     */
    private String categoryName;

    @Override
    public View createContentView() {
        binding = ActivityTecVideoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initData() {
        // Loading starts before the observers exist; LiveData still hands its latest value to an
        // observer registered later.
        initViewModel();
        initViews();
        observeData();
        setupTabListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

    private void setupTabListener() {
        binding.videoTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Works on the custom view set in configureTab; a tab without one fails in
                // updateTabView.
                updateTabView(tab.getCustomView(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initViews() {

    }

    private void initViewModel() {
        titleModel = new ViewModelProvider(this).get(TitleModel.class);
        titleModel.loadCategories();
    }

    private void observeData() {
        titleModel.getCategories().observe(this, new Observer<VideoCategories>() {
            @Override
            public void onChanged(VideoCategories videoCategories) {
                // A null sub-category list is treated as empty, which gives no pages.
                List<VideoCategories.SubCategoriesBean> subCategories = videoCategories.getSub_categories();
                if (subCategories == null) {
                    subCategories = new ArrayList<>();
                }
                if (subCategories != null) {
                    // More than four categories scroll: 5 tabs scroll, while 4 share the width in
                    // fixed mode.
                    if (subCategories.size() > 4) {
                        binding.videoTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        binding.videoTabs.setTabMode(TabLayout.MODE_FIXED);
                    }

                }

                // The list is replaced in place and the adapter notified. The attached mediator
                // then rebuilds the tabs through configureTab.
                pagerAdapter.categories.clear();
                pagerAdapter.categories.addAll(subCategories);
                pagerAdapter.notifyDataSetChanged();
                //选中某个Tab
                int id = getIntent().getIntExtra("key", 0);

                //分享ID
                int shareVideo = getIntent().getIntExtra("key1", 0);
                if (shareVideo > 0) {
                    Log.e("getShare", "url" +shareVideo);
                    // The share lookup is deferred 100 ms on the tab view. By then the loop below
                    // has already set categoryName, which the share observer passes on.
                    binding.videoTabs.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleModel.loadShareInfo(shareVideo);
                        }
                    }, 100);

                }
                if (id > 0) {
                    for (int i = 0; i < subCategories.size(); i++) {
                        VideoCategories.SubCategoriesBean item = subCategories.get(i);
                        // Ids compare as strings, so extra 12 matches cate_id "12". The first
                        // match selects its page and names the category; with no match, the
                        // current page stays.
                        if (item.getCate_id().equals("" + id)) {
                            binding.vpView.setCurrentItem(i);
                            categoryName = item.getCate_name();
                            break;
                        }
                    }
                } else {
                    // Without a category id, page 0 is selected only when there are more than two
                    // categories.
                    if (subCategories.size() > 2) {
                        binding.vpView.setCurrentItem(0);
                    }
                }
            }
        });


        titleModel.getShareInfo().observe(this, new Observer<ShareInfo>() {
            @Override
            public void onChanged(ShareInfo shareInfo) {
                Log.e("getVideoData-----", shareInfo.toString());
                //跳转到详情
                if (shareInfo.getItems().size() > 0) {
                    ShareInfo.ShareItem item = shareInfo.getItems().get(0);
                    Log.e("getVideoData", item.toString());
                    VideoPlayActivity.startWithShareInfo(getApplication(), item.videoId, shareInfo.getMemberId(), 0, item.videoUrl, shareInfo.getTitle(), shareInfo.getCoverUrl(), shareInfo.getNickName(), categoryName, shareInfo.getAvatar());

                }

            }
        });


        // attach() needs the ViewPager2 to have an adapter already, so setAdapter must come before
        // it.
        pagerAdapter = new CategoryPagerAdapter(this);
        binding.vpView.setAdapter(pagerAdapter);

        new TabLayoutMediator(binding.videoTabs, binding.vpView, (tab, position) -> {
            configureTab(tab, position);
        }).attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // 设置 Tab 的标题
        tab.setText(pagerAdapter.categories.get(position).getCate_name());
        // Inflated with no parent, so the XML root's layout params are dropped; only the TextView
        // found inside becomes the custom view.
        View customView = LayoutInflater.from(this).inflate(R.layout.main_top_item, null);
        TextView titleView = customView.findViewById(R.id.tv_top_item);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(getResources().getColor(R.color.color_target_reset));

        // Copies the tab's own text, which was just set from the category name.
        titleView.setText(tab.getText()); // 从 TabLayout 获取文本
        tab.setCustomView(titleView);
    }

    private void updateTabView(View customView, boolean isSelected) {
        // The custom view is that TextView itself, and findViewById returns the view itself when
        // its id matches.
        TextView tabTitle = customView.findViewById(R.id.tv_top_item);
        tabTitle.setSelected(isSelected);
        // 3. 设置选中状态下的颜色
        int selectedColor = getResources().getColor(R.color.color_FB558D);  // 选中颜色
        int unSelectedColor = getResources().getColor(R.color.color_666666);
        tabTitle.setTextColor(isSelected ? selectedColor : unSelectedColor);

        // 4. 设置选中状态下的文字大小
        float selectedTextSize = 18f;  // 选中时的文字大小
        float unSelectedTextSize = 14f;
        // setTextSize(float) uses sp, matching the 14 sp set in configureTab.
        tabTitle.setTextSize(isSelected ? selectedTextSize : unSelectedTextSize);

        // 5. 设置字体样式（例如加粗）
        tabTitle.getPaint().setFakeBoldText(isSelected);  // 选中时加粗
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TecVideoActivity.class));
    }

    public static class CategoryPagerAdapter extends FragmentStateAdapter {
        public List<VideoCategories.SubCategoriesBean> categories = new ArrayList<>();

        public CategoryPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Names come back in the same order as categories, one per tab.
         */
        public List<String> getCategoryNames() {
            List<String> titles = new ArrayList<>();
            for (VideoCategories.SubCategoriesBean item : categories) {
                titles.add(item.getCate_name());
            }
            return titles;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Log.e("TAG", "createFragment: " + position);
            // Each page is built from the current categories entry, so the list must be filled
            // before the pager asks for that position.
            return VideoListFragment.newInstance(categories.get(position));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Both extras are checked for > 0, so zero means none. start() sets neither extra, so the
     * activity opens with no forced tab and no share lookup.
     */
    public static Intent createIntent(Context context, int categoryId, int shareInfoId) {
        Intent intent = new Intent(context, TecVideoActivity.class);
        intent.putExtra("key", categoryId);
        intent.putExtra("key1", shareInfoId);

        return intent;

    }

}
