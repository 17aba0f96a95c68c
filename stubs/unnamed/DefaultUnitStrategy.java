// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScaleData;

/** Stand-in for the QN/Yolanda scale SDK's default unit choice (no registry serves it): the measured weight, in the unit the settings hold. */
public class DefaultUnitStrategy implements UnitStrategy {
    @Override
    public double getWeight(BleScaleData data) { return data.getWeight(); }

    @Override
    public int getUnit(BleScaleData data) { return ConfigManager.getInstance().getConfig().getUnit(); }
}
