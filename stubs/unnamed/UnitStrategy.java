// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScaleData;

/** Stand-in for the QN/Yolanda scale SDK's choice of the weight and unit sent back to a scale with a result (no registry serves it). */
public interface UnitStrategy {
    double getWeight(BleScaleData data);

    int getUnit(BleScaleData data);
}
