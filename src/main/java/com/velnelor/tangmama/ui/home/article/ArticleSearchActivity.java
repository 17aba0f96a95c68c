/*
 * Runs the article search screen. A keyword comes from the search box or from a tapped history
 * chip and goes to ArticleModel, whose LiveData fills a quick adapter that highlights that keyword
 * in titles and summaries. Searched keywords build up in a history list, which is saved under the
 * "commonFlow" preference key and shown as chips with the newest first. initData needs the binding
 * from createContentView. It then loads the history, creates the view model in mode 1, and only
 * after that wires the list and listeners, because setupResultList observes the view model's
 * LiveData. Load-more asks again for the last keyword, and load states close the footer.
 */
package com.velnelor.tangmama.ui.home.article;

import android.content.Context;
import unnamed.ImageUrls;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityArticleSearchBinding;
import com.velnelor.tangmama.databinding.ItemFlowBinding;
import com.velnelor.tangmama.entity.ArticleType;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppPreferences;
import unnamed.DateUtils2;
import unnamed.ImageLoader;
import unnamed.LoadState;
import unnamed.TextUtils2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import org.jetbrains.annotations.NotNull;
public class ArticleSearchActivity extends BaseActivity {
    public ActivityArticleSearchBinding binding;
    private ArticleModel viewModel;
    private BaseQuickAdapter adapter;
    /**
     * Replaced in initData by the list read from preferences, and saved back whenever
     * performSearch appends a new keyword.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Holds only the current keyword; each bound row passes it to highlightKeywords, so rows bound
     * after a new search highlight the new word.
     */
    public List<String> searchKeywords = new ArrayList<>();
    /**
     * Last searched keyword, reused by load-more; the box's clear icon resets it to an empty
     * string.
     */
    private String keyword;

    private void addTagView(String tag) {
        // Builds one chip. Its click searches again for the text stored as the view tag below, so
        // the tag must match the shown text.
        ItemFlowBinding b = ItemFlowBinding.inflate(getLayoutInflater());
        b.channelText.setText(tag);
        b.channelText.setOnClickListener(v -> {
            String searchKey = (String) v.getTag();
            performSearch(searchKey);
        });
        b.channelText.setTag(tag);
        binding.flCommon.setVisibility(View.VISIBLE);
        binding.rlCommon.setVisibility(View.VISIBLE);
        // Inserted at index 0, so the newest chip comes first. When the flow passes 8 children the
        // last, oldest chip is removed, so a 9th insert leaves 8.
        binding.flCommon.addView(b.getRoot(), 0);
        if (binding.flCommon.getChildCount() > 8) {
            binding.flCommon.removeViewAt(binding.flCommon.getChildCount() - 1);
        }
    }

    private void setupResultList() {
        (adapter = new BaseQuickAdapter<ArticleType, BaseViewHolder>(R.layout.item_article_search) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, ArticleType article) {
                holder.setText(R.id.tv_title, TextUtils2.highlightKeywords(searchKeywords,
                        article.getTitle(), null));
                holder.setText(R.id.tv_tag, article.getTag_name());
                holder.setText(R.id.tv_summary, TextUtils2.highlightKeywords(searchKeywords,
                        article.getSummary(), null));
                try {
                    // add_time is taken as seconds and scaled to milliseconds, so "1600000000"
                    // becomes 1600000000000. A missing or non-numeric value throws during parsing
                    // and the time is left blank.
                    holder.setText(R.id.tv_time, DateUtils2.formatTime(Long.parseLong(article.getAdd_time()) * 1000));
                } catch (Exception e) {
                    holder.setText(R.id.tv_time, "");
                }
                ImageLoader.loadRoundImage(context, article.getTitle_img(),
                        holder.getView(R.id.iv_article), AutoSizeUtils.dp2px(context, 5), R.mipmap.ic_holder_article);
            }
        }).setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));

        binding.rvArticle.setLayoutManager(new LinearLayoutManager(context));
        binding.rvArticle.setAdapter(adapter);

        // Each new article list replaces the adapter contents, and both branches end with the list
        // visible and ll02 hidden.
        viewModel.getArticles().observe(this, new Observer<List<ArticleType>>() {
            @Override
            public void onChanged(List<ArticleType> articleList) {
                adapter.setList(articleList);
                if (articleList.size() > 0) {
                    binding.ll02.setVisibility(View.GONE);
                    binding.rvArticle.setVisibility(View.VISIBLE);
                } else {
                    binding.rvArticle.setVisibility(View.VISIBLE);
                    binding.ll02.setVisibility(View.GONE);
                }
            }
        });
        // Only load-more is enabled here; a new first page comes from performSearch.
        binding.srlView.setEnableRefresh(false);
        viewModel.getBanners().observe(this, new Observer<List<ArticleType>>() {
            @Override
            public void onChanged(List<ArticleType> banners) {
                // Banner items are appended after the articles already shown instead of replacing
                // them.
                adapter.addData(banners);
            }
        });
        viewModel.getListData().observe(this, loadState ->
                handleLoadState(loadState)
        );

        binding.srlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages the last keyword, so it relies on performSearch having set keyword.
                viewModel.loadMoreArticles(keyword);
            }
        });
    }

    private void bindListeners() {
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is searched, then added as a new tag if it is not empty
                    // and not yet in history.
                    KeyboardUtils.hideSoftInput(ArticleSearchActivity.this);
                    String searchKey = binding.etSearch.getText().toString().trim();
                    // Must be worked out before performSearch, which appends the key to history.
                    // Checking afterwards would always find the key, and no chip would ever be
                    // added.
                    boolean isNew = !TextUtils.isEmpty(searchKey) && !history.contains(searchKey);
                    performSearch(searchKey);
                    if (isNew) {
                        addTagView(searchKey);
                    }
                    // Returning true consumes the search action; other actions pass through.
                    return true;
                }
                return false;
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box has text.
                if (null != s && s.length() > 0) {
                    binding.ivEtDel.setVisibility(View.VISIBLE);
                } else {
                    binding.ivEtDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the history section, empties the list and chips, and removes the saved key
                // so the history stays empty on the next launch.
                binding.rlCommon.setVisibility(View.GONE);
                history.clear();
                binding.flCommon.removeAllViews();
                AppPreferences.getInstance().remove("commonFlow");
            }
        });

        binding.ivEtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings back ll02 and hides results; with keyword emptied, a later load-more asks
                // for an empty keyword.
                binding.ll02.setVisibility(View.VISIBLE);
                binding.rvArticle.setVisibility(View.GONE);
                binding.etSearch.setText(""); // 清空搜索框
                keyword = "";
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ArticleSearchActivity.class));
    }

    /**
     * 文章item点击，跳转
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The detail page is a web route built from the tapped article's id, made into a full URL
        // by ImageUrls.getFullUrl and opened in WebActivity.
        String url = ImageUrls.getFullUrl("/html/tangmama/html/#/articleDetail?id=" + ((ArticleType) baseQuickAdapter.getData().get(i)).getId());
        WebActivity.startWeb(context, url);
    }

    private void handleLoadState(LoadState loadState) {
        // END closes the load-more footer only if one is running. NO_MORE marks the list as
        // exhausted until performSearch resets it, and other states change nothing.
        if (loadState == LoadState.END) {
            if (binding.srlView.isLoading()) {
                binding.srlView.finishLoadMore();
            }
        } else if (loadState == LoadState.NO_MORE) {
            binding.srlView.setNoMoreData(true);
        }
    }

    private void performSearch(String searchKey) {
        // Resetting the no-more flag first lets a new search page again after an earlier one ran
        // out.
        binding.srlView.setNoMoreData(false);
        viewModel.refreshArticles(searchKey);
        keyword = searchKey;
        searchKeywords.clear();
        searchKeywords.add(keyword);
        // An empty keyword counts as already present, so it is never stored.
        boolean isExit = TextUtils.isEmpty(keyword);
        for (String tag : history) {
            if (TextUtils.equals(keyword, tag)) {
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            // Appends at the end and trims from the front once the size reaches 8, so adding to 7
            // entries gives 8 and then 7. The saved list holds at most 7 keywords.
            history.add(keyword);
            if (history.size() >= 8) {
                history.remove(0);
            }
            AppPreferences.getInstance().putList("commonFlow", history);
        }
    }

    @Override
    public void initData() {
        // Chips are built from the saved history, and the section stays hidden when the history is
        // empty.
        history = AppPreferences.getInstance().getList("commonFlow");
        for (int i = 0; i < history.size(); i++) {
            addTagView(history.get(i));
        }
        if (history.size() == 0) {
            binding.flCommon.setVisibility(View.GONE);
            binding.rlCommon.setVisibility(View.GONE);
        }
        // Created before setupResultList, which observes this model's LiveData.
        viewModel = new ViewModelProvider(this).get(ArticleModel.class);
        viewModel.setMode(1);
        setupResultList();
        bindListeners();
    }

    @Override
    public View createContentView() {
        binding = ActivityArticleSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
