/*
 * Gives typed access to six views of the activity_search layout: the search input, two image
 * buttons, the recent-search container, its TagFlowLayout and its title text. inflate loads the
 * layout without attaching it, optionally adds it to the parent, then calls bind. bind checks each
 * view in a fixed order and builds the immutable binding only when every lookup succeeds. If any
 * view is absent, bind throws instead of returning a partial binding, so the public fields are
 * non-null whenever an instance exists.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * ActivitySearchBinding 是 XML 布局文件的视图绑定类，用于提供与布局中视图的直接引用。
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * getRoot returns this field, which is the same view that was passed to bind and cast there.
     */
    @NonNull
    private final LinearLayout root; // 根视图

    @NonNull
    public final EditText searchInput; // 搜索输入框
    @NonNull
    public final ImageView finishButton; // 完成按钮
    @NonNull
    public final ImageView clearSearchButton; // 清除搜索按钮
    @NonNull
    public final LinearLayout searchLatelyLayout; // 最近搜索布局
    @NonNull
    public final TagFlowLayout searchLatelyTags; // 流式布局，用于显示最近搜索标签
    @NonNull
    public final TextView searchLatelyTitle; // 最近搜索标题

    private ActivitySearchBinding(@NonNull LinearLayout root,
                                  @NonNull EditText searchInput,
                                  @NonNull ImageView finishButton,
                                  @NonNull ImageView clearSearchButton,
                                  @NonNull LinearLayout searchLatelyLayout,
                                  @NonNull TagFlowLayout searchLatelyTags,
                                  @NonNull TextView searchLatelyTitle) {
        this.root = root;
        this.searchInput = searchInput;
        this.finishButton = finishButton;
        this.clearSearchButton = clearSearchButton;
        this.searchLatelyLayout = searchLatelyLayout;
        this.searchLatelyTags = searchLatelyTags;
        this.searchLatelyTitle = searchLatelyTitle;
    }

    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * 从视图中绑定到绑定集合
     */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // The lookups run in the order et_search, iv_finish, iv_search_clear, ll_search_lately,
        // tfl_search_lately, tv_diet_search_lately. id tracks the current lookup, so the failure
        // message names the first missing view, and views after it are not searched.
        int id; // 视图ID
        id = R.id.et_search; // 搜索输入框ID
        EditText searchInput = rootView.findViewById(id); // 查找搜索输入框
        if (searchInput != null) {
            id = R.id.iv_finish; // 完成按钮ID
            ImageView finishButton = rootView.findViewById(id); // 查找完成按钮
            if (finishButton != null) {
                id = R.id.iv_search_clear; // 清除搜索按钮ID
                ImageView clearSearchButton = rootView.findViewById(id); // 查找清除搜索按钮
                if (clearSearchButton != null) {
                    id = R.id.ll_search_lately; // 最近搜索布局ID
                    LinearLayout searchLatelyLayout = rootView.findViewById(id); // 查找最近搜索布局
                    if (searchLatelyLayout != null) {
                        id = R.id.tfl_search_lately; // 流式布局ID
                        TagFlowLayout searchLatelyTags = rootView.findViewById(id); // 查找流式布局
                        if (searchLatelyTags != null) {
                            id = R.id.tv_diet_search_lately; // 最近搜索标题ID
                            TextView searchLatelyTitle = rootView.findViewById(id); // 查找最近搜索标题
                            if (searchLatelyTitle != null) {
                                // Reached only after all six lookups return non-null; the cast
                                // needs the layout root to be a LinearLayout.
                                return new ActivitySearchBinding((LinearLayout) rootView,
                                        searchInput, finishButton, clearSearchButton,
                                        searchLatelyLayout, searchLatelyTags, searchLatelyTitle); // 成功绑定视图
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID into a package:type/entry string. For example,
        // when the finish button is absent, the string ends in id/iv_finish.
        String missingId = rootView.getResources().getResourceName(id); // 获取缺失视图的ID名称
        throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛出异常提示缺失的视图
    }

    /**
     * 根据布局加载绑定集合
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so inflate builds no layout params for the root, and the
        // caller is left to attach it.
        return inflate(inflater, null, false);
    }

    /**
     * 根据布局加载绑定集合，并指定是否附加到父视图
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attach is false here so that inflate returns the layout root rather than parent. parent,
        // when given, still supplies the layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_search, parent, false); // 加载布局
        if (attachToParent) {
            // Runs only when attachToParent is true, so in that case parent must be non-null.
            parent.addView(root); // 如果需要，附加到父视图
        }
        return bind(root); // 绑定视图
    }
}
