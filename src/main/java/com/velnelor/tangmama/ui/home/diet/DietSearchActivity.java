/*
 * Search screen for foods. Submitting the text field or tapping a history tag opens
 * DietListActivity with that text and records it via addHistory. A second tag group, filled from
 * getHistoryData(), opens the list without recording. observeViewModel must run before
 * initHistoryTags because it creates the ViewModel that the history adapter reads. The history
 * adapter is built once, and the finishState observer redraws it with notifyDataChanged; onResume
 * reloads history so terms added here show on return.
 */
package com.velnelor.tangmama.ui.home.diet;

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
import com.velnelor.tangmama.databinding.ActivityDietSearchBinding;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import com.zhy.view.flowlayout.TagAdapter;
/**
 * 类描述：食材搜索页面
 */

public class DietSearchActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDietSearchBinding binding;
    private TagAdapter<String> historyAdapter;
    private TagAdapter<String> resultAdapter;
    private DietSearchViewModel viewModel;


    private void initHistoryTags() {
        // Built once over the list from getHistoryList(); later changes are shown through
        // notifyDataChanged in the finishState observer rather than by building a new adapter.
        historyAdapter = new TagAdapter<String>(viewModel.getHistoryList()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag layout is inflated against the flow layout for its layout params only;
                // attachToRoot is false because TagFlowLayout adds the view.
                View inflate = getLayoutInflater().inflate(R.layout.item_diet_search, binding.tflDietSearchLately, false);
                TextView tv_diet_search = (TextView) inflate.findViewById(R.id.tv_diet_search);
                tv_diet_search.setText(s);
                return inflate;
            }
        };
        binding.tflDietSearchLately.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                DietListActivity.start(context, viewModel.getHistoryList().get(position));
                // The tapped term is recorded again after the list screen is started.
                viewModel.addHistory(viewModel.getHistoryList().get(position));
                return true;
            }
        });
        binding.tflDietSearchLately.setAdapter(historyAdapter);
    }

    private void bindListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.ivDietSearchClear.setOnClickListener(this);
        binding.etDietSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(DietSearchActivity.this);
                    // An empty trimmed query still opens the list in keyword mode, and loadFoods
                    // then sends no keyword.
                    DietListActivity.start(context, binding.etDietSearch.getText().toString().trim());
                    viewModel.addHistory(binding.etDietSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void initResultTags(List<String> data) {
        // A new adapter and click listener are built on each emission, and the click handler reads
        // from that emission's list.
        resultAdapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.item_diet_search, binding.tflDietSearchLately, false);
                TextView tv_diet_search = (TextView) view.findViewById(R.id.tv_diet_search);
                tv_diet_search.setText(s);
                return view;
            }
        };
        binding.tflDietSearchHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tags in this group open the list without adding to history.
                DietListActivity.start(context, data.get(position));
                return true;
            }
        });
        binding.tflDietSearchHot.setAdapter(resultAdapter);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(DietSearchViewModel.class);
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean dietAssistantData) {
                // The posted value is ignored; the history section is shown and redrawn only when
                // the history list has entries.
                if (viewModel.getHistoryList().size() == 0) {
                    binding.llDietSearchLately.setVisibility(View.GONE);
                } else {
                    binding.llDietSearchLately.setVisibility(View.VISIBLE);
                    historyAdapter.notifyDataChanged();
                }
            }
        });
        viewModel.getHistoryData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> containDietData) {
                // An empty result hides the whole section instead of showing an empty tag group.
                if (containDietData.size() == 0) {
                    binding.llDietSearchHot.setVisibility(View.GONE);
                } else {
                    binding.llDietSearchHot.setVisibility(View.VISIBLE);
                    initResultTags(containDietData);
                }
            }
        });

        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DietSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        bindListeners();
        observeViewModel();
        initHistoryTags();
        // The result is delivered through getHistoryData, whose observer fills the second tag
        // group.
        addDisposable(viewModel.search());
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.iv_diet_search_clear) {
            viewModel.clearHistory();
        }
    }

    @Override
    public void onResume() {
        // History is reloaded on every resume, including the return from DietListActivity after a
        // search was recorded.
        super.onResume();
        viewModel.loadHistory();
    }

    @Override
    public View createContentView() {
        // Every other method reads binding, so this must run before initData.
        binding = ActivityDietSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
