// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's holder of the app's unit choice (no registry serves it); none set means the default. */
public class UnitStrategyHolder {
    private static final UnitStrategyHolder INSTANCE = new UnitStrategyHolder();
    private UnitStrategy strategy;

    public static UnitStrategyHolder getInstance() { return INSTANCE; }

    public UnitStrategy getStrategy() { return strategy; }

    public void setStrategy(UnitStrategy strategy) { this.strategy = strategy; }
}
