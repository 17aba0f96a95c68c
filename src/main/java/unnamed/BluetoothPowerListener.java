package unnamed;

/**
 * Stand-in for the QN scale SDK's Bluetooth state listener, which no registry serves. The SDK side
 * calls onStateChange or onStateChanged; a screen overrides onStateChanged or onBleStateChange.
 */
public interface BluetoothPowerListener {

    default void onStateChange(PowerState state) {
        onStateChanged(state);
    }

    default void onStateChanged(PowerState state) {
        onBleStateChange(state);
    }

    default void onBleStateChange(PowerState state) {
    }
}
