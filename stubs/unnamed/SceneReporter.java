// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

/** Stand-in for the QN/Yolanda scale SDK's correction applied to a measurement before it is recomputed (no registry serves it). */
public interface SceneReporter {
    void report(ScaleMeasuredBean bean, boolean sitting, BleUser user);
}
