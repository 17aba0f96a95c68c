/*
 * Builds the share home screen: a banner carousel, a horizontal row of topics, and a tab strip
 * paired with a ViewPager2 whose pages are ShareListFragment instances, one per tab. initData
 * wires the views, creates ShareHomeViewModel and asks it for banners. Three LiveData streams then
 * drive the UI: banners decide whether the content or the empty layout shows, topics fill the row,
 * and tabs rebuild the pager. Taps on the toolbar icons and on the empty layout go through
 * onClick; topic taps open either the topic list or one topic's detail.
 */
package com.velnelor.tangmama.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentShareBinding;
import com.velnelor.tangmama.entity.share.ShareBannerData;
import com.velnelor.tangmama.entity.share.ShareTabData;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.ui.share.personal.ShareMeActivity;
import com.velnelor.tangmama.ui.share.topic.ShareTopicActivity;
import com.velnelor.tangmama.ui.share.topic.ShareTopicDetailActivity;
import com.velnelor.tangmama.util.decoration.HItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import org.jetbrains.annotations.NotNull;
import unnamed.SystemNoticeRouter;

public class ShareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in createContentView and used by every other method, so nothing here may run before
     * the content view exists.
     */
    private FragmentShareBinding binding;
    private ShareTopicAdapter topicAdapter;
    private ShareHomeViewModel viewModel;
    private ShareTabAdapter tabAdapter;

    /**
     * Replaces the pager's tabs with the server list and jumps back to the first page. More than
     * five tabs selects the scrollable tab mode; five or fewer selects the auto mode.
     */
    private void setTabs(List<ShareTabData> tabs) {
        if (tabs != null) {
            if (tabs.size() > 5) {
                binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                binding.tabLayout.setTabMode(TabLayout.MODE_AUTO);
            }
        }
        List<String> cateNames = ListUtils.map(tabs, ShareTabData::getCate_name);
        binding.tabLayout.setTitle(cateNames);
        // The adapter's own list is replaced in place rather than swapped, so the pager keeps the
        // same adapter and notifyDataSetChanged makes it recreate its pages from the new tabs.
        tabAdapter.tabs.clear();
        tabAdapter.tabs.addAll(tabs);
        tabAdapter.notifyDataSetChanged();
        // Returns to the first page so the selected position stays valid when the new list is
        // shorter than the old one.
        binding.viewPager.setCurrentItem(0);
    }

    public static ShareFragment newInstance() {
        Bundle args = new Bundle();
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentShareBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    /**
     * Builds a new BannerImageAdapter on each call, so a refresh replaces the old banners instead
     * of adding to them. Each page loads the bean's title image, and a tap routes the bean's url.
     */
    private void showBanners(List<ShareBannerData.ShareBannerBean> bannerBeans) {
        binding.bannerView.setAdapter(new BannerImageAdapter<ShareBannerData.ShareBannerBean>(bannerBeans) {
            @Override
            public void onBindView(BannerImageHolder holder, ShareBannerData.ShareBannerBean data, int position, int size) {
                ImageLoader.loadImage(activity, data.getTitle_img(), holder.imageView);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(activity))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.color_80FFFFFF)
                .setOnBannerListener(new OnBannerListener<ShareBannerData.ShareBannerBean>() {
                    @Override
                    public void OnBannerClick(ShareBannerData.ShareBannerBean data, int position) {
                        // A banner with no url is shown but does nothing when tapped.
                        if (data == null || TextUtils.isEmpty(data.getUrl())) {
                            return;
                        }
                        SystemNoticeRouter.route(activity, data.getUrl());
                    }
                })
                .addPageTransformer(new AlphaPageTransformer());
    }

    @Override
    public void initData() {
        // The order matters: the adapters must exist before observeViewModel registers observers
        // that write into them, and viewModel is only assigned inside observeViewModel, so
        // loadBanners has to come last.
        CommonUtils.fitStatusBar(requireActivity(), binding.titleLayout);
        bindClickListeners();
        initTopicList();
        initTabPager();
        observeViewModel();
        // Only the banners are requested here; ShareHomeViewModel requests tabs and topics after
        // the banner call succeeds.
        viewModel.loadBanners();
    }

    private void bindClickListeners() {
        binding.shareMsgImage.setOnClickListener(this);
        binding.shareSendImage.setOnClickListener(this);
        binding.shareEmptyLayout.setOnClickListener(this);
    }

    private void initTopicList() {
        topicAdapter = new ShareTopicAdapter();
        topicAdapter.setOnItemClickListener(this::onTopicClick);
        binding.topicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.topicRecyclerView.addItemDecoration(new HItemDecoration(
                AutoSizeUtils.dp2px(activity, 10),
                AutoSizeUtils.dp2px(activity, 5)
        ));
        binding.topicRecyclerView.setAdapter(topicAdapter);
    }

    private void observeViewModel() {
        // Scoped to this fragment, so the same ViewModel instance and its last values come back
        // for as long as this fragment lives.
        viewModel = new ViewModelProvider(this).get(ShareHomeViewModel.class);
        viewModel.getBanners().observe(this, this::updateBannerVisibility);
        viewModel.getTopics().observe(this, this::updateTopicVisibility);
        viewModel.getTabs().observe(this, this::setTabs);
    }

    private void initTabPager() {
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        // Puts 16dp, converted to pixels, between pages while swiping.
        binding.viewPager.setPageTransformer(new MarginPageTransformer(AutoSizeUtils.dp2px(activity, 16)));
        tabAdapter = new ShareTabAdapter(this);
        binding.viewPager.setAdapter(tabAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab highlight in step when the user swipes pages instead of tapping
                // tabs.
                binding.tabLayout.getTabAt(position).select();
            }
        });
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter by the tapped position, so it matches what was bound by
        // convert.
        ShareTopicData shareTopicData = topicAdapter.getItem(position);
        // Integer.MIN_VALUE marks the trailing "more topics" entry
        if (shareTopicData.getTopic_id() == Integer.MIN_VALUE) {
            ShareTopicActivity.start(activity);
        } else {
            ShareTopicDetailActivity.start(activity, shareTopicData.getTopic_id());
        }
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_share_empty) {
            // Disabled so repeated taps do not start more requests; updateBannerVisibility enables
            // it again when any banner result, success or failure, arrives.
            binding.shareEmptyLayout.setEnabled(false);
            viewModel.loadBanners();
        } else if (id == R.id.iv_share_msg) {
            ShareMeActivity.start(activity);
        } else if (id == R.id.iv_share_send) {
            ShareSendActivity.launch(activity);
        }
    }

    public class ShareTopicAdapter extends BaseQuickAdapter<ShareTopicData, BaseViewHolder> {
        /**
         * Computed once when the adapter is built in initTopicList, after the fragment is
         * attached, because it needs activity.
         */
        private final int cornerRadius = AutoSizeUtils.dp2px(activity, 5);

        public ShareTopicAdapter() {
            // Starts with no data; updateTopicVisibility fills it through setList.
            super(R.layout.item_share_topic, null);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, ShareTopicData shareTopicData) {
            // The "more" entry shows only its plain name, while real topics get the share_02
            // format around the name plus a rounded cover image.
            if (shareTopicData.getTopic_id() == Integer.MIN_VALUE) {
                holder.setText(R.id.tv_share_topic, shareTopicData.getName());
            } else {
                holder.setText(R.id.tv_share_topic, getString(R.string.share_02, shareTopicData.getName()));
                ImageLoader.loadRoundImage(activity, shareTopicData.getTitle_img(), (ImageView) holder.findView(R.id.iv_share_topic), cornerRadius);
            }
        }
    }

    /**
     * A list of zero items hides the row and leaves the adapter's old items in place. A successful
     * loadTopics always adds one entry, so the row is hidden only when a list with no items
     * arrives.
     */
    private void updateTopicVisibility(List<ShareTopicData> topicData) {
        if (topicData.size() > 0) {
            binding.topicRecyclerView.setVisibility(View.VISIBLE);
            topicAdapter.setList(topicData);
        } else {
            binding.topicRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * A null list means the banner request failed, so the whole content area is swapped for the
     * tappable empty layout. An empty list means success with no banners: the content stays and
     * only the carousel hides.
     */
    private void updateBannerVisibility(List<ShareBannerData.ShareBannerBean> bannerData) {
        binding.shareEmptyLayout.setEnabled(true);
        if (bannerData == null) {
            binding.coordinatorLayout.setVisibility(View.GONE);
            binding.shareEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.coordinatorLayout.setVisibility(View.VISIBLE);
            binding.shareEmptyLayout.setVisibility(View.GONE);
            if (bannerData.size() > 0) {
                binding.bannerView.setVisibility(View.VISIBLE);
                showBanners(bannerData);
            } else {
                binding.bannerView.setVisibility(View.GONE);
            }
        }
    }

    public static class ShareTabAdapter extends FragmentStateAdapter {

        /**
         * Filled only by setTabs; the pager reads its size and its items by position.
         */
        private List<ShareTabData> tabs = new ArrayList<>();

        public ShareTabAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets its own ShareListFragment, built from the tab at that position.
            return ShareListFragment.newInstance(tabs.get(position));
        }


        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }
}
