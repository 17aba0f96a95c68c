// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's holder of the decoder of the connected dual-mode scale (no registry serves it). */
public class SdkHolder {
    private static final SdkHolder INSTANCE = new SdkHolder();
    private MessageListener decoder;

    public static SdkHolder getInstance() { return INSTANCE; }

    public void register(MessageListener decoder) { this.decoder = decoder; }

    public MessageListener getDecoder() { return decoder; }
}
