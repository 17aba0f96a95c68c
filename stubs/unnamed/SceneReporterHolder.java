// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's holder of the correction in force (no registry serves it). */
public class SceneReporterHolder {
    private static final SceneReporterHolder INSTANCE = new SceneReporterHolder();
    private SceneReporter reporter;

    public static SceneReporterHolder getInstance() { return INSTANCE; }

    public SceneReporter getReporter() { return reporter; }

    public void setReporter(SceneReporter reporter) { this.reporter = reporter; }
}
