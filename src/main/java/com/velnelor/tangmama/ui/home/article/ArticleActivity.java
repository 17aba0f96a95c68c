/*
 * Shows article categories as tabs over a ViewPager2, with one ArticleFragment page per category.
 * initData first forwards any non-empty "key" extra to WebActivity. It then wires the search icon,
 * the adapter and the TabLayoutMediator, and starts observing categories from ArticleModel. When
 * the category list arrives, the adapter's list is replaced and notifyDataSetChanged lets the
 * mediator rebuild the tabs, calling configureTab for each position. The selection listener
 * switches each tab between a 14sp normal style and an 18sp bold style.
 */
package com.velnelor.tangmama.ui.home.article;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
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
import com.velnelor.tangmama.databinding.ActivityArticleBinding;
import com.velnelor.tangmama.entity.ArticleClassify;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity {

    private ActivityArticleBinding binding;

    private ClassifyAdapter classifyAdapter;

    /**
     * Builds a launch intent whose "key" extra initData later passes straight to
     * WebActivity.startWeb; start() sets no extra, so that step is skipped.
     */
    public static Intent newIntent(Context context, String extra) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("key", extra);
        return intent;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ArticleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivityArticleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

        // 检查意图中是否包含额外数据，并且该数据不为空
        String key = getIntent().getStringExtra("key");
        if (key != null && !key.isEmpty()) {
            WebActivity.startWeb(this, key);
        }

        binding.titleView.setRightIcon(R.mipmap.ic_home_new_01);
        // Tapping the title bar's right icon opens ArticleSearchActivity.
        binding.titleView.setRightClickListener(v -> ArticleSearchActivity.start(context));

        // 初始化ViewPager2的适配器
        classifyAdapter = new ClassifyAdapter(ArticleActivity.this);
        binding.vpView.setAdapter(classifyAdapter);
        // The mediator gets tab titles through configureTab, which indexes
        // classifyAdapter.classifies by position, so tab count and adapter list must stay the same
        // size; an empty list builds no tabs.
        new TabLayoutMediator(binding.articleTabs, binding.vpView, this::configureTab).attach();

        // 设置TAB模式和选择监听器
        setupTabListener();

        // 加载数据
        observeClassifies();

    }

    // 配置标签的方法
    private void configureTab(@NonNull TabLayout.Tab tab, int position) {
        // 设置默认的标签文本
        tab.setText(classifyAdapter.classifies.get(position).getName());

        // 创建自定义视图
        View customView = LayoutInflater.from(context).inflate(R.layout.main_top_item, null);
        // This TextView becomes the tab's custom view, and the selection listener later finds it
        // again by the same id.
        TextView textView = customView.findViewById(R.id.tv_top_item);

        // 设置文本大小和颜色
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_target_reset));
        textView.setText(tab.getText());

        // 将自定义视图设置到TAB
        tab.setCustomView(textView);
    }

    // 设置TAB选择监听器的方法
    private void setupTabListener() {
        // Scrollable is only the starting mode; observeClassifies picks the final mode from the
        // category count once data arrives.
        binding.articleTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.articleTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 设置选择后的样式
                View customView = tab.getCustomView();
                // The custom view is this TextView itself, and View.findViewById returns the view
                // itself when its own id matches, so the lookup yields that TextView.
                TextView textView = customView.findViewById(R.id.tv_top_item);
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.color_FB558D));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                TextPaint paint = textView.getPaint();
                // Fake bold thickens the drawn strokes of the current font rather than switching
                // to a bold typeface.
                paint.setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tv_top_item);
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.color_666666));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                TextPaint paint = textView.getPaint();
                paint.setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    private void observeClassifies() {
        ArticleModel viewModel = new ViewModelProvider(this).get(ArticleModel.class);
        viewModel.loadClassifies();
        viewModel.getClassifies().observe(this, new Observer<List<ArticleClassify>>() {
            @Override
            public void onChanged(List<ArticleClassify> categoryTabs) {
                if (categoryTabs != null) {
                    // More than four categories scroll, and four or fewer share the width in fixed
                    // mode; for example, 5 tabs scroll while 3 are stretched evenly.
                    if (categoryTabs.size() > 4) {
                        binding.articleTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        binding.articleTabs.setTabMode(TabLayout.MODE_FIXED);
                    }
                }

                // The list is cleared even when the value is null, which leaves zero pages and
                // zero tabs. notifyDataSetChanged then makes ViewPager2 and the mediator rebuild
                // from the new list.
                classifyAdapter.classifies.clear();
                if (categoryTabs != null) {
                    classifyAdapter.classifies.addAll(categoryTabs);
                }
                classifyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pages are created from the public classifies list, which the activity mutates directly; each
     * position passes one category's type to ArticleFragment.
     */
    public static class ClassifyAdapter extends FragmentStateAdapter {

        public List<ArticleClassify> classifies = new ArrayList<>();

        /**
         * Returns a new list of names in the same order as the pages.
         */
        public List<String> getClassifyNames() {
            List<String> names = new ArrayList<>();
            for (ArticleClassify category : classifies) {
                names.add(category.getName());
            }
            return names;
        }

        public ClassifyAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return ArticleFragment.newInstance(classifies.get(position).getType());
        }

        @Override
        public int getItemCount() {
            return classifies.size();
        }
    }
}
