/*
 * Lays out one editable row per time segment, 24 hourly or 48 half-hourly, split into two halves
 * each preceded by a title row, so the adapter has segmentCount + 2 positions. getRateAt maps
 * adapter positions back to indexes in the rates list by skipping the titles. EditBaseRateHolder
 * edits the BaseRateData objects directly and reports changes through Listener, and
 * copyValueToEmptyRows fills zero rows from the nearest non-zero row above. resetRates rebuilds
 * the list for a new mode, and setRateValues loads values into it in index order.
 */
package com.velnelor.tangmama.ui.mine.personal.base_rate.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.BaseRateData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DecimalInputFilter2;

/**
 * 编辑基础胰岛素界面的Adapter
 */
public class EditBaseRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {
    /** 内容项 */
    public static final int TYPE_ITEM = 0;
    /** 标题项 上午 下午 */
    public static final int TYPE_TITLE = 1;
    /** 一小时一个分段：0-1 .... 23-24 */
    public static final int MODE_HOURLY = 1;
    /** 30分钟一个分段：0-30 30-60 ... 1410-1440 */
    public static final int MODE_HALF_HOURLY = 2;

    /**
     * Marker annotation with no members and no declared retention; it shows which int holds a mode
     * but does not restrict its values.
     */
    public @interface Mode {

    }

    /**
     * 监听基础胰岛素的改变
     */
    public interface Listener {
        /**
         * 改变
         * @param position 传入局部位置
         * @param newValue 改变之后的值
         */
        void onRateChanged(int position, double newValue);

        /**
         * 复制
         */
        void onCopied();
    }

    /** 数值过滤器, 用于检测是否是有效数字 */
    private final InputFilter valueFilter;
    /** 数据列表 */
    private final List<BaseRateData> rates;
    /** 分段的项数 */
    private int segmentCount;

    private final Context context;
    /** Adapter的监听  */
    private final Listener listener;

    /**
     * A mode other than the two constants gives zero segments, which leaves only the two title
     * rows.
     */
    public EditBaseRateAdapter(Context context, int mode, Listener listener) {
        this.context = context;
        this.listener = listener;
        segmentCount = segmentCountFor(mode);
        rates = new ArrayList<>();
        for (int i = 0; i < segmentCount; i++) {
            rates.add(createRate(mode, i));
        }
        // This single filter instance is handed to every item holder.
        valueFilter = new DecimalInputFilter2(0, 3.3, 3);
    }

    /**
     * 创建每一个分段的数据
     * @param mode 模式 分段（一小时一个，30一个）
     * @param i 索引
     * @return 分段数据
     */
    public BaseRateData createRate(int mode, int i) {
        // Segment i covers minutes i·60 to (i+1)·60, or i·30 to (i+1)·30; for half-hourly i = 47
        // that is 1410–1440. Unknown modes get an empty 0–0 segment.
        if (MODE_HOURLY == mode) {
            return new BaseRateData(i * 60, (i + 1) * 60);
        } else if (MODE_HALF_HOURLY == mode) {
            return new BaseRateData(i * 30, (i + 1) * 30);
        }
        return new BaseRateData(0, 0);
    }

    /**
     * 根据数据位置获取分段数据
     */
    public BaseRateData getRateAt(int position) {
        BaseRateData rate = null;
        try {
            // Items before the second title shift by one, items after it by two. Hourly example:
            // titles sit at 0 and 13, so position 1 gives rates[0], 12 gives rates[11] and 14
            // gives rates[12]. Position 0 and positions past the end throw inside get and return
            // null; position 13 is not greater than 13 and gives rates[12].
            rate = position > segmentCount / 2 + 1 ? rates.get(position - 2) : rates.get(position - 1);
        } catch (Exception e) {
            // 标题项或越界的位置没有对应的分段
        }
        return rate;
    }

    /**
     * 根据位置获取分段数据在列表中的索引
     */
    public int indexOfRate(int position) {
        BaseRateData rate = getRateAt(position);
        // Returns -1 when getRateAt gives null, since the list only ever holds segments built by
        // createRate.
        return rates.indexOf(rate);
    }

    /**
     * 自动填充默认值
     */
    public void copyValueToEmptyRows(int position) {
        List<BaseRateData> list = new ArrayList<>();
        double valueToCopy = 0;
        BaseRateData rate;
        // Walks upward from the clicked row, collecting zero-valued rows until the first non-zero
        // row, whose value then fills them all. With values 0.5, 0, 0 at positions 1 to 3,
        // clicking 3 fills positions 2 and 3 with 0.5. If every row up to the top is zero, 0 is
        // written.
        while (position >= 0) {
            rate = getRateAt(position);
            if (rate != null) {
                if (0 == (valueToCopy = rate.getValue())) {
                    list.add(rate);
                } else {
                    break;
                }
            }
            position--;
        }
        for (int i = 0, l = list.size(); i < l; i++) {
            list.get(i).setValue(valueToCopy);
        }
        // Full refresh, because any number of rows above the clicked one may have changed.
        notifyDataSetChanged();
    }

    /**
     * The view is not notified here; call setRateValues or notify the adapter afterwards.
     */
    public void resetRates(int mode) {
        rates.clear();
        segmentCount = segmentCountFor(mode);
        for (int i = 0; i < segmentCount; i++) {
            rates.add(createRate(mode, i));
        }
    }

    /**
     * Array index i goes to rates[i]. An array longer than the current list throws
     * IndexOutOfBoundsException, and a shorter one leaves the remaining rows untouched.
     */
    public void setRateValues(double[] rates) {
        for (int i = 0, len = rates.length; i < len; i++) {
            this.rates.get(i).setValue(rates[i]);
        }
        notifyDataSetChanged();
    }

    public List<BaseRateData> getData() {
        return rates;
    }

    @Override
    public int getItemCount() {
        return segmentCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else if (position == segmentCount / 2 + 1) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ((EditBaseRateHolder)holder).bind(getRateAt(position));
                break;
            case TYPE_TITLE:
                EditBaseRateTitleHolder holder1 = (EditBaseRateTitleHolder)holder;
                holder1.setTitle(position == 0 ? context.getResources().getString(R.string.base_rate_07) : context.getResources().getString(R.string.base_rate_08));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_base_rate, parent, false);
                holder = new EditBaseRateHolder(view, this, listener, valueFilter);
                break;
            default:
            // Unknown view types fall through to a title holder.
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_base_rate_title, parent, false);
                holder = new EditBaseRateTitleHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 返回分段个数
     * @param mode 模式 1：一小时一分组， 2： 30分钟一分组
     * @return 段数
     */
    public int segmentCountFor(int mode) {
        if (MODE_HOURLY == mode) {
            return 24;
        } else if (MODE_HALF_HOURLY == mode) {
            return 48;
        }
        return 0;
    }

}
