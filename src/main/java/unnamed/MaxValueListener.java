package unnamed;

/**
 * Told by DecimalInputFilter when an edit would go over the field's maximum (given as text).
 */
public interface MaxValueListener {
    void onMaxValueExceeded(String maxValue);
}
