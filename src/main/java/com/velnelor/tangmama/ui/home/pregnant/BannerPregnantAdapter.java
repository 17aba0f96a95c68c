/*
 * Builds the banner pages for the days of one pregnancy week. Each page title combines the week
 * number in Chinese numerals with the date of the matching day in the shared PregnantWeekData. The
 * page also shows the baby and mother change texts from its PregnantData row.
 */
package com.velnelor.tangmama.ui.home.pregnant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.pregnant.PregnantData;
import com.velnelor.tangmama.entity.pregnant.PregnantWeekData;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerPregnantAdapter extends BannerAdapter<PregnantData, BannerPregnantAdapter.PregnantBannerViewHolder> {
    /**
     * Supplies the per-day dates; the page position is used as the index into its getWeekDays
     * list.
     */
    private PregnantWeekData weekData;

    public BannerPregnantAdapter(List<PregnantData> mDatas, PregnantWeekData weekData) {
        super(mDatas);
        this.weekData = weekData;
    }

    /**
     * Only values 0 through 7 have an entry; any other week number falls outside the array.
     */
    public String toChineseWeek(int week) {
        String[] chineseWeek = {"零", "一", "二", "三", "四", "五", "六", "七"};
        return chineseWeek[week];
    }

    @Override
    public void onBindView(PregnantBannerViewHolder holder, PregnantData data, int position, int size) {
        // If the lookup for this position throws, for example when the position is past the end of
        // the day list, the title uses the date of the last listed day instead. With seven rows
        // but six days, page 6 shows the date of day index 5.
        try {
            holder.titleView.setText(holder.itemView.getContext().getString(R.string.pregnant_detail_11, toChineseWeek(data.getWeek_num()), weekData.getWeekDays().get(position).getDateMd()));
        } catch (Exception e) {
            holder.titleView.setText(holder.itemView.getContext().getString(R.string.pregnant_detail_11,
                    toChineseWeek(data.getWeek_num()), weekData.getWeekDays().get(weekData.getWeekDays().size() - 1).getDateMd()));
        }
        holder.babyChangeView.setText(data.getBaby_change());
        holder.momChangeView.setText(data.getMother_change());
    }

    @Override
    public PregnantBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates the banner item layout through the banner library's helper.
        return new PregnantBannerViewHolder(BannerUtils.getView(parent,R.layout.item_home_pregnant_banner));
    }

    public static class PregnantBannerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TextView babyChangeView;

        public TextView momChangeView;

        public PregnantBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_pregnant_title);
            babyChangeView = itemView.findViewById(R.id.tv_baby_change);
            momChangeView = itemView.findViewById(R.id.tv_mom_change);
        }
    }
}
