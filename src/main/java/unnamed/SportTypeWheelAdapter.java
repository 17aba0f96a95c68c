/*
 * Feeds a list of sport types to a wheel picker. The list is held by reference, not copied, so
 * later changes to it are what the wheel sees.
 */
package unnamed;

import com.contrarywind.adapter.WheelAdapter;
import com.velnelor.tangmama.entity.SportTypeData;

import java.util.List;

/** Wheel of sport types; the wheel shows each one's picker text. */
public class SportTypeWheelAdapter implements WheelAdapter<SportTypeData> {

    private final List<SportTypeData> items;

    public SportTypeWheelAdapter(List<SportTypeData> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public SportTypeData getItem(int index) {
        // Out-of-range indexes, including -1 and the count itself, return null instead of
        // throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(SportTypeData o) {
        return items.indexOf(o);
    }
}
