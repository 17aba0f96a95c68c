// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's resistance-encryption switch (no registry serves it): on only under a licence that asks for it. */
public class EncryptConfig {
    public static boolean isEnabled() { return SdkLicense.isResistanceEncrypted(); }
}
