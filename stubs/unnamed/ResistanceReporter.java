// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * Stand-in for the QN/Yolanda scale SDK's correction from a previous measurement (no registry serves it): the previous
 * adjusted resistances and, for eight-electrode data, its segment resistances. The vendor's blending
 * formula (with the threshold) is not available, so report only recomputes the measurement.
 */
public class ResistanceReporter implements SceneReporter {
    private final int res50, res500;
    private final double threshold;
    private double weight;
    private long measureTimeSeconds;
    private final double[] res20 = new double[5], res100 = new double[5];

    public ResistanceReporter(int res50, int res500, double threshold) {
        this.res50 = res50;
        this.res500 = res500;
        this.threshold = threshold;
    }

    public void setWeight(double weight) { this.weight = weight; }
    public void setMeasureTimeSeconds(long s) { this.measureTimeSeconds = s; }
    public void setRes20RightArm(double v) { res20[0] = v; }
    public void setRes20LeftArm(double v) { res20[1] = v; }
    public void setRes20Trunk(double v) { res20[2] = v; }
    public void setRes20RightLeg(double v) { res20[3] = v; }
    public void setRes20LeftLeg(double v) { res20[4] = v; }
    public void setRes100RightArm(double v) { res100[0] = v; }
    public void setRes100LeftArm(double v) { res100[1] = v; }
    public void setRes100Trunk(double v) { res100[2] = v; }
    public void setRes100RightLeg(double v) { res100[3] = v; }
    public void setRes100LeftLeg(double v) { res100[4] = v; }

    @Override
    public void report(ScaleMeasuredBean bean, boolean sitting, BleUser user) {
        bean.recalculate();
    }
}
