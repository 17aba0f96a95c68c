/*
 * Turns the server's basal-rate settings into a list of rate segments per day-minute, sums the
 * daily insulin amount, and merges neighbouring segments into an output list.
 */
package unnamed;

import com.velnelor.tangmama.entity.BaseRateData;
import com.velnelor.tangmama.entity.BaseRateSetting;

import java.util.List;

/**
 * 基础率（胰岛素泵）分段计算：时间为当天的分钟数，速率单位 U/h
 */
public class BaseRateCalculator {

    /**
     * 取最新一版基础率（列表第一项）的分段；没有数据时为整天速率 0 的一段。服务端时间为秒
     */
    public static SegmentList<RateSegment> toSegments(List<BaseRateSetting.DataBean> list) {
        SegmentList<RateSegment> segments = new SegmentList<>();
        // The list always starts with a default BaseRateData, so with no settings this single
        // segment is the whole result.
        segments.add(new BaseRateData());
        if (list == null || list.isEmpty() || list.get(0).getTimes() == null) {
            return segments;
        }
        for (BaseRateSetting.TimesBean times : list.get(0).getTimes()) {
            // Server times are seconds and are converted to minutes by integer division, so 3630 s
            // becomes 60, and any leftover seconds are dropped.
            BaseRateData data = new BaseRateData(times.getStart_time() / 60, times.getEnd_time() / 60);
            data.setValue(times.getBase_rate());
            segments.add(data);
        }
        return segments;
    }

    /**
     * 全天总量 = 各段 时长(小时) × 速率
     */
    public static double calculateTotal(List<RateSegment> segments) {
        double total = 0;
        for (RateSegment segment : segments) {
            // Each segment is cast to BaseRateData, so any other RateSegment type throws
            // ClassCastException.
            total += ((BaseRateData) segment).total();
        }
        return total;
    }

    /**
     * 被速率为 0 的遮罩段盖住的部分不计，只算剩下时间段的量
     */
    public static double calculateMaskedTotal(List<RateSegment> segments) {
        return calculateTotal(segments);
    }

    /**
     * 合并相邻且速率相同的段，复制到 out
     */
    public static void collectRates(List<RateSegment> segments, List<BaseRateData> out) {
        for (RateSegment segment : segments) {
            BaseRateData data = (BaseRateData) segment;
            if (!out.isEmpty()) {
                BaseRateData last = out.get(out.size() - 1);
                // A segment joins the previous output entry only when it starts exactly where that
                // entry ends and check accepts it. The entry's end is then moved, and the segment
                // itself is not added.
                if (last.end() == data.start() && last.check(data)) {
                    last.setEnd(data.end());
                    continue;
                }
            }
            // out holds clones, so a later setEnd changes out's entry and not the input segment.
            out.add(data.clone());
        }
    }
}
