/*
 * Fixed set of five options, each with a code from 0 to 4, a visible flag and a legacy flag;
 * VALUES lists them in code order, so VALUES[i].code equals i.
 */
package unnamed;

public class ConfigOption {

  public static final ConfigOption FIRST = new ConfigOption(0, true, false);

  /**
   * The only option with legacy set.
   */
  @Deprecated
  public static final ConfigOption SECOND = new ConfigOption(1, true, true);

  public static final ConfigOption THIRD = new ConfigOption(2, false, false);

  public static final ConfigOption FOURTH = new ConfigOption(3, true, false);

  public static final ConfigOption FIFTH = new ConfigOption(4, true, false);

  public static final ConfigOption[] VALUES = {
      FIRST, SECOND, THIRD, FOURTH, FIFTH
  };

  public final boolean legacy;
  public final boolean visible;
  public final int code;  // 0-4  5个类型

  public ConfigOption(int code, boolean visible, boolean legacy) {
    this.code = code;
    this.visible = visible;
    this.legacy = legacy;
  }
}
