package unnamed;

import com.velnelor.tangmama.entity.share.blood.BgDetectedPoint;
import com.velnelor.tangmama.entity.share.blood.BgState;

/**
 * Maps a shared reading's server codes to its display enums. The codes follow the enums' order:
 * bg_status 0 none, 1 a little low ... 7 very high; check_status 0 none, 1 fasting ... 7 before
 * sleep, 8 wee hours, 9 random. An unknown code maps to NONE.
 */
public class BloodMappings {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public BgState bgState(int status) {
            BgState[] states = BgState.values();
            return status >= 0 && status < states.length ? states[status] : BgState.NONE;
        }

        public BgDetectedPoint detectedPoint(int checkStatus) {
            BgDetectedPoint[] points = BgDetectedPoint.values();
            return checkStatus >= 0 && checkStatus < points.length ? points[checkStatus] : BgDetectedPoint.NONE;
        }
    }
}
