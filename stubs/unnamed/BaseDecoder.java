// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the QN/Yolanda scale SDK's base of its protocol decoders (no registry serves it): the scale and user being
 * measured, the decoder's callback, a main-thread handler, the measuring state, and the plain
 * field decoding the frames share (16-bit values, weights and resistances at a resolution).
 * Frames arrive through onMessage, then onCharacteristicChanged, onNotification and decode; each
 * decoder reads them at its own entry point.
 */
public abstract class BaseDecoder implements MessageListener {
    protected BleScale bleScale;
    protected BleUser bleUser;
    protected final Object decoderCallback;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected int state;
    /** The state under the name the compatible height-scale decoder reads; kept equal to state. */
    protected int measureType;
    protected int currentWeightUnit;
    protected int currentMeasureMode;
    protected int firmwareVersion;
    protected int protocolVersion;
    protected int bleVersion;

    protected BaseDecoder(BleScale scale, BleUser user, Object callback) {
        this.bleScale = scale;
        this.bleUser = user;
        this.decoderCallback = callback;
    }

    @Override
    public void onMessage(UUID uuid, byte[] data) {
        onCharacteristicChanged(uuid, data);
    }

    public void onCharacteristicChanged(UUID uuid, byte[] data) {
        onNotification(uuid, data);
    }

    public void onNotification(UUID uuid, byte[] data) {
        decode(uuid, data);
    }

    public void decode(UUID uuid, byte[] data) {
    }

    public void setState(int state) {
        this.state = state;
        this.measureType = state;
    }

    public void updateState(int state) {
        setState(state);
    }

    public int getState() {
        return state;
    }

    protected static int u16(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    public double decodeWeight(int raw, double divisor) {
        return raw / divisor;
    }

    /** A raw weight at a ratio (10 or 100 counts per kg). */
    public double convertWeight(int raw, double ratio) {
        return raw / ratio;
    }

    public int decodeImpedance(byte hi, byte lo) {
        return u16(hi, lo);
    }

    public double decodeResistance(byte hi, byte lo, double resolution) {
        return u16(hi, lo) * resolution;
    }

    public int decodeResistance(byte hi, byte lo) {
        return u16(hi, lo);
    }

    /** A measurement of this scale: weight, time and the two whole-body resistances. */
    public BleScaleData createScaleData(double weight, Date time, int resistance50, int resistance500, boolean pending) {
        BleScaleData data = new BleScaleData();
        data.setHasMeasured(pending);
        data.setWeight(weight);
        data.setMeasureTime(time);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        fillScaleData(data);
        return data;
    }

    public BleScaleData buildScaleData(double weight, Date time, int resistance50, int resistance500, boolean pending) {
        return createScaleData(weight, time, resistance50, resistance500, pending);
    }

    /** The scale's address and algorithm on a measurement. */
    public void fillScaleData(BleScaleData data) {
        if (bleScale != null) {
            data.setMac(bleScale.getMac());
            if (data.getMethod() == 0) data.setMethod(bleScale.getAlgorithm());
        }
    }

    /** The measurement for the user, with what can be computed for them. */
    public ScaleMeasuredBean buildMeasuredBean(BleScaleData data, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(data);
        bean.setUser(user);
        if (bleScale != null) bean.setScaleType(bleScale.getDeviceType());
        return bean.calculate();
    }

    public void doOnDestroy() {
    }

    public void onDestroy() {
        doOnDestroy();
    }
}
