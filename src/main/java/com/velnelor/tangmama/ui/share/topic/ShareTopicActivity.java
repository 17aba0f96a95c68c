/*
 * Lets the user pick a share topic from category tabs, each tab page built from one category, and
 * can hand the chosen topic back to the caller as an activity result. initData wires the click
 * listeners, creates the pager adapter and tab mediator, subscribes to ShareTopicViewModel and
 * passes it the type read from the "key" extra. It then posts the category load so it runs after
 * the tab strip is laid out. Categories from the ViewModel refill the adapter list, which
 * configureTab also reads for tab titles. A selected topic, either from the ViewModel or from the
 * search screen, ends the activity with its id and name.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareTopicBinding;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.entity.share.topic.ShareTopicCategoryData;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题页
 */
public class ShareTopicActivity extends BaseActivity implements View.OnClickListener {

    private ActivityShareTopicBinding binding;

    private TopicCategoryAdapter categoryAdapter;
    private ShareTopicViewModel viewModel;
    private TabLayoutMediator tabLayoutMediator;

    @Override
    public View createContentView() {

        binding = ActivityShareTopicBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    private void bindClickListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.llTopicSearch.setOnClickListener(this);
    }

    private void setupViewPager() {
        categoryAdapter = new TopicCategoryAdapter(this);
        binding.vpTopic.setAdapter(categoryAdapter);

        // The mediator names each tab through configureTab, which indexes
        // categoryAdapter.categories, so tabs only line up while that list matches the adapter's
        // item count.
        tabLayoutMediator = new TabLayoutMediator(binding.tlTopic, binding.vpTopic, this::configureTab);
        tabLayoutMediator.attach();
    }

    private void observeViewModel() {
        // Observers are registered here and in no other method, so they must exist before
        // loadCategories runs and before setSelectedType is called in initData.
        viewModel = new ViewModelProvider(this).get(ShareTopicViewModel.class);
        viewModel.getCategories().observe(this, this::showCategories);
        viewModel.getSelectedTopic().observe(this, this::onTopicSelected);
        viewModel.getBusyState().observe(this, this::handleLoading);
    }

    private void loadCategories() {
        addDisposable(viewModel.loadCategories());
    }

    private void showCategories(List<ShareTopicCategoryData> data) {
        // A null list is ignored and the current tabs stay. Six or more categories switch the
        // strip to scrolling tabs, while five or fewer use automatic sizing.
        if (null != data) {
            if (data.size() > 5) {
                binding.tlTopic.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                binding.tlTopic.setTabMode(TabLayout.MODE_AUTO);
            }
            // The adapter list is swapped in place and the whole pager is refreshed, then the
            // pager jumps back to the first category.
            categoryAdapter.categories.clear();
            categoryAdapter.categories.addAll(data);
            categoryAdapter.notifyDataSetChanged();
            binding.vpTopic.setCurrentItem(0);
        }
    }

    private void onTopicSelected(ShareTopicData topic) {
        finishWithResult(topic.getTopic_id(), topic.getName());
    }

    private void handleLoading(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void finishWithResult(long topicId, String name) {
        Intent intent = new Intent();
        // Callers read the topic id as a long under "key" and the name under "key1".
        // onActivityResult forwards the search screen's result with the same keys.
        intent.putExtra("key", topicId);
        intent.putExtra("key1", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void configureTab(TabLayout.Tab tab, int i) {
        tab.setText(categoryAdapter.categories.get(i).getName());
        // Long-clicks are disabled on every tab view, and on API 26 and later the tooltip is
        // cleared as well.
        tab.view.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // No tooltip on the tab
            tab.view.setTooltipText(null);
        }
    }

    public static void startForResult(Activity def, int requestCode) {
        Intent intent = new Intent(def, ShareTopicActivity.class);
        // Type 2 is passed here, while start() sends no extra, so initData falls back to type 1.
        intent.putExtra("key", 2);
        def.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        bindClickListeners();
        setupViewPager();
        observeViewModel();

        int initialType = getIntent().getIntExtra("key", 1);
        viewModel.setSelectedType(initialType);

        // Posting to the tab layout delays the request until after the current layout pass.
        // addDisposable ties the request to the activity's lifetime.
        binding.tlTopic.post(this::loadCategories);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Request code 1 matches the search launch in onClick. A result without an id yields
            // -1.
            if (requestCode == 1 && null != data) {
                finishWithResult(data.getLongExtra("key", -1), data.getStringExtra("key1"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }

        int i = view.getId();
        if (i == R.id.iv_finish) {
            finish();
        } else if (i == R.id.ll_topic_search) {
            //话题搜索
            ShareTopicSearchActivity.startForResult(this, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching unbinds the tab layout from the pager. The null check covers a destroy that
        // happens before setupViewPager ran.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }

    public static class TopicCategoryAdapter extends FragmentStateAdapter {

        /**
         * The outer activity writes this list directly. Its order sets both the page order and the
         * tab titles.
         */
        private List<ShareTopicCategoryData> categories = new ArrayList<>();

        public TopicCategoryAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return ShareTopicListFragment.newInstance(categories.get(position));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
