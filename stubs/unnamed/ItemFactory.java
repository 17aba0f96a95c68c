// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.out.QNScaleItemData;
import com.qn.device.out.QNUser;

/**
 * Stand-in for the QN/Yolanda scale SDK's builder of the extra metric items (no registry serves it). Items 33 and 34 are the
 * resistances; the others come from the vendor's formulas, which are not available, and read 0.
 */
public class ItemFactory {
    public static QNScaleItemData createItem(QNUser user, BleScaleData data, int type) {
        return createItemFlagged(user, data, type, false);
    }

    public static QNScaleItemData createItemFlagged(QNUser user, BleScaleData data, int type, boolean eight) {
        QNScaleItemData item = new QNScaleItemData();
        item.setType(type);
        item.setName(type == 33 ? "resistance 50" : type == 34 ? "resistance 500" : "item " + type);
        item.setValue(type == 33 ? data.getResistance50() : type == 34 ? data.getResistance500() : 0);
        item.setDisplayFlag(0);
        return item;
    }
}
