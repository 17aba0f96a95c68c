/*
 * Shows a search box and a flow of recent search keywords, each of which opens an article search
 * in WebActivity. A keyword typed with the IME search action, or tapped in the flow, is saved
 * through SearchViewModel.addHistory, which writes only to preferences. Every onResume reloads the
 * list from preferences into the list instance the TagAdapter holds. The finishState observer then
 * hides the recent-searches section when the list is empty, or refreshes the tags.
 */
package com.velnelor.tangmama.ui.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivitySearchBinding;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import unnamed.UrlConstants;
import com.zhy.view.flowlayout.TagAdapter;
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySearchBinding binding;
    private SearchViewModel viewModel;
    private TagAdapter tagAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    private void initTagFlow() {
        // The adapter keeps the very list getHistory returns. SearchViewModel refills that list in
        // place, so notifyDataChanged shows new entries without a new adapter.
        tagAdapter = new TagAdapter<String>(viewModel.getHistory()) {
            @Override
            public View getView(FlowLayout parent, int position, String history) {
                View view = getLayoutInflater().inflate(R.layout.item_diet_search, binding.searchLatelyTags, false);
                ((TextView) view.findViewById(R.id.tv_diet_search)).setText(history);
                return view;
            }
        };
        binding.searchLatelyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag searches again and moves the keyword to the front in storage; the
                // shown order changes only at the next loadHistory.
                WebActivity.startWeb(context, UrlConstants.buildSearchArticleUrl(viewModel.getHistory().get(position)));
                viewModel.addHistory(viewModel.getHistory().get(position));
                return true;
            }
        });
        binding.searchLatelyTags.setAdapter(tagAdapter);
    }

    private void initClickListeners() {
        binding.finishButton.setOnClickListener(this);
        binding.clearSearchButton.setOnClickListener(this);
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    // The URL uses the raw text while the saved keyword is trimmed, so "  soup "
                    // is searched with its spaces but stored as "soup".
                    WebActivity.startWeb(context, UrlConstants.buildSearchArticleUrl(binding.searchInput.getText().toString()));
                    viewModel.addHistory(binding.searchInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Runs after both clearHistory and loadHistory. The Boolean value is ignored; the
                // list size alone decides between hiding the section and refreshing the tags.
                if (viewModel.getHistory().size() == 0) {
                    binding.searchLatelyLayout.setVisibility(View.GONE);
                } else {
                    binding.searchLatelyLayout.setVisibility(View.VISIBLE);
                    // tagAdapter is set in initTagFlow, so finishState must not fire before
                    // initData has finished.
                    tagAdapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        initClickListeners();
        // observeViewModel creates viewModel, which initTagFlow reads, so it has to run first.
        observeViewModel();
        initTagFlow();
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) return;
        int id = view.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.iv_search_clear) {
            viewModel.clearHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up keywords added while WebActivity was in front, since addHistory
        // does not touch the in-memory list.
        viewModel.loadHistory();
    }

    @Override
    public View createContentView() {
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
