package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类是一个管理适配器项的工具类，用于添加、清空、查询这些适配器项。
 * 主要的功能包括:
 * - 添加单个适配器项
 * - 清空所有适配器项
 * - 获取所有的适配器项
 * - 获取第一个或最后一个适配器项
 */
public class AdapterItemList {

    // 这个列表用于存储所有的适配器项
    @NonNull
    private final List<AdapterItem> items = new ArrayList<>();

    /**
     * 向列表中添加一个新的适配器项，由适配器和对应的数据对象构成
     *
     * @param adapter 适配器
     * @param data    数据对象
     * @return 返回当前对象，支持链式调用
     */
    @NonNull
    public AdapterItemList add(@NonNull final RecyclerView.Adapter adapter, @Nullable final Object data) {
        // data may be null; the pair is wrapped in a new AdapterItem.
        return addItem(new AdapterItem(adapter, data));
    }

    /**
     * 向列表中添加一个新的适配器项
     *
     * @param item 适配器项
     * @return 返回当前对象，支持链式调用
     */
    @NonNull
    public AdapterItemList addItem(@NonNull final AdapterItem item) {
        // No duplicate check: the same item can be added more than once, and insertion order is
        // kept.
        items.add(item);
        return this;
    }

    /**
     * 向列表中添加一个新的适配器项，由适配器和数据对象组成的Pair
     *
     * @param pair Pair对象，由适配器和数据对象组成
     * @return 返回当前对象，支持链式调用
     */
    @NonNull
    public AdapterItemList addPair(@NonNull final AdapterPair pair) {
        // The pair itself must be non-null; its two fields are passed through unchanged.
        return add(pair.adapter, pair.data);
    }

    /**
     * 清空列表中的所有适配器项
     *
     * @return 返回当前对象，支持链式调用
     */
    @NonNull
    public AdapterItemList clear() {
        items.clear();
        return this;
    }

    /**
     * 获取列表中的第一个适配器项
     *
     * @return 返回列表中的第一个适配器项，如果列表为空则返回null
     */
    @Nullable
    public AdapterItem first() {
        if (!items.isEmpty()) {
            return items.get(0);
        }

        return null;
    }

    /**
     * 判断列表是否为空
     *
     * @return 如果列表为空则返回true，否则返回false
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 获取列表中的最后一个适配器项
     *
     * @return 返回列表中的最后一个适配器项，如果列表为空则返回null
     */
    @Nullable
    public AdapterItem last() {
        AdapterItem lastItem = null;

        if (!items.isEmpty()) {
            lastItem = items.get(items.size() - 1);
        }

        return lastItem;
    }

    /**
     * 获取列表中的所有适配器项
     *
     * @return 返回列表中的所有适配器项
     */
    @NonNull
    public List<AdapterItem> getItems() {
        // Returns the backing list itself, not a copy, so changes made through it change this
        // object.
        return items;
    }
}
