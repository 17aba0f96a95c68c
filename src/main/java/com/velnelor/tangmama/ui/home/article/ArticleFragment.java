/*
 * Shows one article category: the first three articles of the latest refresh fill a banner, and
 * the rest fill a list below it. initData reads the category id, subscribes to ArticleModel and
 * starts the first refresh, then builds the banner and the list adapter. Pull-to-refresh calls
 * refreshArticles, which replaces both banner and list. Load-more calls loadMoreArticles, whose
 * pages arrive on getBanners and are appended to the list. Two more LiveData values close the
 * refresh and load-more indicators, and tapping a banner page or a list row opens the article
 * detail page in WebActivity.
 */
package com.velnelor.tangmama.ui.home.article;

import android.graphics.Typeface;
import unnamed.ImageUrls;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentArticleBinding;
import com.velnelor.tangmama.entity.ArticleType;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.umeng.analytics.MobclickAgent;
import unnamed.ImageLoader;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
public class ArticleFragment extends BaseFragment {

    private FragmentArticleBinding binding;
    private String tagTypeId;
    private BaseQuickAdapter adapter;
    private ArticleModel viewModel;
    private List<ArticleType> types = new ArrayList<>();

    /**
     * The id goes into the arguments bundle so it survives fragment recreation, and initData reads
     * it back under the same key.
     */
    public static ArticleFragment newInstance(String tagTypeID) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("tagTypeID", tagTypeID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentArticleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Requires the arguments set by newInstance; without them getArguments returns null here.
        tagTypeId = getArguments().getString("tagTypeID");

        observeData();
        setupBanner();
        setupAdapter();
    }

    private void setupAdapter() {
        // Each row shows the title, tag, view and reply counts, and a cover with 5dp rounded
        // corners and a placeholder image.
        adapter = new BaseQuickAdapter<ArticleType, BaseViewHolder>(R.layout.item_article_type) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, ArticleType item) {
                // 设置标题
                helper.setText(R.id.tv_title, item.getTitle());
                // 设置标签
                helper.setText(R.id.tv_tag, item.getTag_name());
                // 设置阅读数
                helper.setText(R.id.tv_read_count, String.format("%s阅读", item.getView_count()));
                // 设置回复数
                helper.setText(R.id.tv_read_reply, String.format("%s回复", item.getReply_count()));
                // 加载图片
                ImageLoader.loadRoundImage(
                        activity,
                        item.getTitle_img(),
                        (ImageView) helper.getView(R.id.iv_article),
                        AutoSizeUtils.dp2px(activity, 5),
                        R.mipmap.ic_holder_article
                );
            }
        };
        // Row clicks go through onItemClick, which looks up the tapped item by position in the
        // adapter's own data.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupBanner() {
        // Indicator dots are 7dp wide with 7dp gaps, placed 12dp from the right edge and 6dp from
        // the bottom, all converted to pixels.
        int space = AutoSizeUtils.dp2px(activity, 7);
        int marginRight = AutoSizeUtils.dp2px(activity, 12);
        int marginBottom = AutoSizeUtils.dp2px(activity, 6);

        // 创建并设置自定义字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AlimamaShuHeiTi-Bold.ttf");
        // The banner starts with an empty list, and observeData later replaces it with up to three
        // articles; addBannerLifecycleObserver lets the banner follow this fragment's lifecycle.
        binding.banner.setAdapter(new ArticleBannerAdapter(new ArrayList<ArticleType>(), typeface))
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(activity))
                .setIndicatorSpace(space)
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)  // 设置指示点在右侧
                .setIndicatorWidth(space, space)
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, marginRight, marginBottom))  // 设置指示点的位置
                .setIndicatorSelectedColorRes(R.color.color_FB558D)
                .setIndicatorNormalColorRes(R.color.color_000000_A32)
                .setOnBannerListener((data, position) -> onBannerClick(data, position))
                .addPageTransformer(new AlphaPageTransformer());
    }

    private void observeData() {
        viewModel = new ViewModelProvider(this).get(ArticleModel.class);
        // The first page is requested right away; a null or empty id makes refreshArticles return
        // without any request.
        viewModel.refreshArticles(tagTypeId);
        viewModel.getArticles().observe(this, new Observer<List<ArticleType>>() {
            @Override
            public void onChanged(List<ArticleType> newData) {
                // For example, 10 articles give 3 banner pages and 7 list rows. With 3 or fewer,
                // all go to the banner and the list is emptied.
                if (newData.size() > 3) {
                    binding.banner.setDatas(newData.subList(0, 3));
                    adapter.setList(newData.subList(3, newData.size()));
                } else {
                    binding.banner.setDatas(newData.subList(0, newData.size()));
                    adapter.setList(new ArrayList<ArticleType>());
                }
                // The list is hidden when it ends up empty, for example with three or fewer
                // articles, so only the banner stays visible.
                binding.recyclerView.setVisibility(adapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Load-more pages are published on this LiveData and appended after the rows already
        // shown; they never reach the banner.
        viewModel.getBanners().observe(this, new Observer<List<ArticleType>>() {
            @Override
            public void onChanged(List<ArticleType> newData) {
                adapter.addData(newData);
            }
        });

        // The success flag is not used; any emission ends a running refresh.
        viewModel.getLoadingState().observe(this, success -> finishRefresh(success));

        viewModel.getListData().observe(this, listData -> handleLoadState(listData));

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refreshArticles(tagTypeId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreArticles(tagTypeId);
            }
        });
    }

    private void handleLoadState(LoadState state) {
        // END only closes a load-more that is still running; outside a load it does nothing.
        if (state == LoadState.END) {
            if (binding.refreshLayout.isLoading()) {
                binding.refreshLayout.finishLoadMore();
            }
        } else if (state == LoadState.NO_MORE) {
            // ArticleModel posts NO_MORE for any page shorter than 10 items, and this marks the
            // layout as having no further pages.
            binding.refreshLayout.setNoMoreData(true);
        }
    }

    private void finishRefresh(Boolean success) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
            // Visibility is recomputed here too, because a refresh can end on error with no new
            // articles.
            binding.recyclerView.setVisibility(adapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes only the list rows, since banner items are handled by
        // onBannerClick.
        ArticleType data = (ArticleType) adapter.getData().get(position);
        // The detail path carries the article id as a query parameter, and ImageUrls.getFullUrl
        // turns it into a full URL for WebActivity.
        String url = ImageUrls.getFullUrl("/html/app/html/#/articleDetail?id=" + data.getId());
        WebActivity.startWeb(activity, url);
    }

    private void onBannerClick(Object obj, int position) {
        // The analytics event is logged on every tap, even when the item is then skipped.
        MobclickAgent.logEvent(activity, "number_home_banner");
        ArticleType item = (ArticleType) obj;
        // Items without an id open nothing.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        String url = ImageUrls.getFullUrl("/html/app/html/#/articleDetail?id=" + item.getId());
        WebActivity.startWeb(activity, url);
    }


}
