/*
 * Binds the activity_share_detail layout, a LinearLayout root holding a RecyclerView, a
 * ShareOperationView, a SmartRefreshLayout and a TitleView, to typed final fields. inflate loads
 * the layout detached, attaches it on request and passes the root to bind. bind finds the four
 * views in order and builds the instance only when all are present. A missing view makes bind
 * throw a NullPointerException naming that view's resource, instead of returning a binding with
 * null fields.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.velnelor.tangmama.widget.share.ShareOperationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ActivityShareDetailBinding 为 activity_share_detail.xml 布局的视图绑定类。
 * 提供对布局中各个视图的直接引用，以便更方便地进行操作。
 */
public final class ActivityShareDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root; // 根布局

    @NonNull
    public final RecyclerView recyclerView; // 列表视图
    /**
     * Typed as ShareOperationView, so the sop_view ID must sit on that class or a subclass, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ShareOperationView shareOperationView; // 分享操作视图
    /**
     * Bound to srl_view. Only the reference is held here: no refresh or load listeners are set by
     * this class.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout; // 用于刷新的视图
    @NonNull
    public final TitleView titleView; // 标题视图

    private ActivityShareDetailBinding(@NonNull LinearLayout root,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull ShareOperationView shareOperationView,
                                       @NonNull SmartRefreshLayout refreshLayout,
                                       @NonNull TitleView titleView) {
        this.root = root; // 初始化根布局
        this.recyclerView = recyclerView; // 初始化 RecyclerView
        this.shareOperationView = shareOperationView; // 初始化分享操作视图
        this.refreshLayout = refreshLayout; // 初始化刷新视图
        this.titleView = titleView; // 初始化标题视图
    }

    /**
     * 获取布局的根视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root; // 返回根布局
    }

    /**
     * 静态方法，通过绑定视图创建 ActivityShareDetailBinding 对象
     */
    @NonNull
    public static ActivityShareDetailBinding bind(@NonNull View rootView) {
        // The lookup order is rv_view, sop_view, srl_view, title_view. For example, if srl_view is
        // absent, id holds srl_view when the chain stops and title_view is not searched.
        int id; // 视图ID变量
        id = R.id.rv_view; // RecyclerView 的 ID
        RecyclerView recyclerView = rootView.findViewById(id); // 查找 RecyclerView
        if (recyclerView != null) {
            id = R.id.sop_view; // ShareOperationView 的 ID
            ShareOperationView shareOperationView = rootView.findViewById(id); // 查找分享操作视图
            if (shareOperationView != null) {
                id = R.id.srl_view; // SmartRefreshLayout 的 ID
                SmartRefreshLayout refreshLayout = rootView.findViewById(id); // 查找刷新视图
                if (refreshLayout != null) {
                    id = R.id.title_view; // TitleView 的 ID
                    TitleView titleView = rootView.findViewById(id); // 查找标题视图
                    if (titleView != null) {
                        // The cast needs the layout root to be a LinearLayout; a root of another
                        // type throws ClassCastException here even though all four views were
                        // found.
                        return new ActivityShareDetailBinding((LinearLayout) rootView, recyclerView,
                                shareOperationView, refreshLayout, titleView); // 返回绑定对象
                    }
                }
            }
        }
        // Resolves id, still set to the failed lookup, into package:type/entry text for the
        // message.
        String missingId = rootView.getResources().getResourceName(id); // 获取丢失视图的资源名称
        throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛出异常
    }

    /**
     * 从布局中创建 ActivityShareDetailBinding
     */
    @NonNull
    public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false); // 调用带父视图的方法
    }

    /**
     * 从布局中创建 ActivityShareDetailBinding
     */
    @NonNull
    public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // With attach false, inflate returns the layout root that bind casts. parent only supplies
        // layout params, and attachment happens below when requested.
        View root = inflater.inflate(R.layout.activity_share_detail, parent, false); // 加载布局
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null. The view
            // is added before bind runs, so it stays attached even if bind throws.
            parent.addView(root); // 如果需要，将根视图添加到父视图中
        }
        return bind(root); // 返回绑定后的对象
    }
}
