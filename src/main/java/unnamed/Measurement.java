/*
 * Mutable pair of a numeric value and its RulerUnit.
 */
package unnamed;

public class Measurement {

  public double value;
  public RulerUnit unit;

  public RulerUnit getUnit() {
    return unit;
  }

  public double getValue() {
    return value;
  }

  public void setUnit(RulerUnit unit) {
    this.unit = unit;
  }

  public void setValue(double value) {
    this.value = value;
  }
}
