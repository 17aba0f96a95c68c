/*
 * Wraps the activity_scan_device_eg layout so code reaches its title view and its tv_complete text
 * view through typed final fields. Both inflate overloads load the layout and hand its root to
 * bind, which finds the two views in order and then calls the private constructor. bind also works
 * on a root that was inflated elsewhere.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

/**
 * ActivityScanDeviceEgBinding 为 XML 布局的视图绑定包装类，便于在代码中访问视图。
 */
public final class ActivityScanDeviceEgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root; // 根视图

    @NonNull
    public final TitleView titleView; // 标题栏自定义视图
    @NonNull
    public final TextView completeText; // “完成”按钮

    private ActivityScanDeviceEgBinding(@NonNull LinearLayout root,
            @NonNull TitleView titleView, @NonNull TextView completeText) {
        this.root = root;
        this.titleView = titleView;
        this.completeText = completeText;
    }

    /**
     * 获取布局的根视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * 从 View 中绑定到绑定集合
     */
    @NonNull
    public static ActivityScanDeviceEgBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a failed one it still names the missing view.
        // For example, when only the title view is found, id holds tv_complete.
        int id;
        id = R.id.title_view; // 标题视图 ID
        TitleView titleView = rootView.findViewById(id); // 查找标题视图
        if (titleView != null) {
            id = R.id.tv_complete; // “完成”按钮 ID
            TextView completeText = rootView.findViewById(id); // 查找“完成”按钮
            if (completeText != null) {
                // The cast requires rootView to be the layout's LinearLayout root; a root of any
                // other view type fails here with ClassCastException.
                return new ActivityScanDeviceEgBinding((LinearLayout) rootView, titleView, completeText); // 成功返回绑定对象
            }
        }
        String missingId = rootView.getResources().getResourceName(id); // 获取未找到的视图 ID 名称
        throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛出异常提示缺失视图
    }

    /**
     * 根据布局加载绑定集合
     */
    @NonNull
    public static ActivityScanDeviceEgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 根据布局加载绑定集合
     */
    @NonNull
    public static ActivityScanDeviceEgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout root itself rather than
        // parent, and bind needs that root. parent still supplies the layout params, and a true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_scan_device_eg, parent, false); // 加载布局
        if (attachToParent) {
            parent.addView(root); // 如果需要，添加到父视图
        }
        return bind(root); // 绑定根视图
    }
}
