/*
 * Keeps one list and rebuilds it on each add: untouched segments are kept, overlapped ones are
 * replaced by their cloned parts outside the new segment, and the new segment is inserted in start
 * order.
 */
package unnamed;

import com.velnelor.tangmama.entity.BaseRateData;

import java.util.ArrayList;
import java.util.List;

/**
 * 按开始时间排好序、互不重叠的时间段（分钟）。add 的新段覆盖与它重叠的部分，被覆盖的旧段截短或拆开
 */
public class SegmentList<T extends RateSegment> {
    private final List<T> segments = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void add(T segment) {
        List<T> result = new ArrayList<>();
        for (T old : segments) {
            // Ends are exclusive, so a segment that only touches the new one at a boundary stays
            // whole.
            if (old.end() <= segment.start() || old.start() >= segment.end()) {
                result.add(old);
                continue;
            }
            if (old.start() < segment.start()) {
                // Cloning goes through BaseRateData, so segments must be BaseRateData instances.
                // Example: old [0,600) with new [300,480) gives [0,300), [300,480), [480,600).
                T head = (T) ((BaseRateData) old).clone();
                head.setEnd(segment.start());
                result.add(head);
            }
            if (old.end() > segment.end()) {
                T tail = (T) ((BaseRateData) old).clone();
                tail.setStart(segment.end());
                result.add(tail);
            }
        }
        int index = 0;
        // Kept parts stay in order, so inserting after every part that starts earlier keeps the
        // list sorted.
        while (index < result.size() && result.get(index).start() < segment.start()) {
            index++;
        }
        result.add(index, segment);
        segments.clear();
        segments.addAll(result);
    }

    public T get(int index) {
        return segments.get(index);
    }

    public int size() {
        return segments.size();
    }

    public List<T> getSegments() {
        // Returns the live list, so changes made through it bypass add's overlap handling.
        return segments;
    }
}
