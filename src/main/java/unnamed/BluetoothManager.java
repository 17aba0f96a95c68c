package unnamed;

/** BluetoothHelper under another name. */
public class BluetoothManager extends BluetoothHelper {
}
