// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's licence file contents once unpacked (no registry serves it): app id, packages, check mode, authorised models. */
public class LicenseData {
    private String appId;
    private String packageNames;
    private long updateTimestamp;
    private int checkMode;
    private final List<AuthDevice> authDevices = new ArrayList<>();
    private boolean resistanceEncrypted;
    private boolean proteinSupported;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPackageNames() { return packageNames; }
    public void setPackageNames(String packageNames) { this.packageNames = packageNames; }
    public long getUpdateTimestamp() { return updateTimestamp; }
    public void setUpdateTimestamp(long updateTimestamp) { this.updateTimestamp = updateTimestamp; }
    public int getCheckMode() { return checkMode; }
    public void setCheckMode(int checkMode) { this.checkMode = checkMode; }
    public List<AuthDevice> getAuthDevices() { return authDevices; }
    public boolean isResistanceEncrypted() { return resistanceEncrypted; }
    public void setResistanceEncrypted(boolean v) { this.resistanceEncrypted = v; }
    public boolean isProteinSupported() { return proteinSupported; }
    public void setProteinSupported(boolean v) { this.proteinSupported = v; }

    @Override
    public String toString() {
        return "LicenseData{appId=" + appId + ", packageNames=" + packageNames + ", updateTimestamp=" + updateTimestamp
                + ", checkMode=" + checkMode + ", authDevices=" + authDevices.size() + "}";
    }

    /** A scale model the licence allows, with its licence value. */
    public static class AuthDevice {
        private final String modelId;
        private final String value;

        public AuthDevice(String modelId, String value) {
            this.modelId = modelId;
            this.value = value;
        }

        public String getModelId() { return modelId; }
        public String getValue() { return value; }
    }
}
