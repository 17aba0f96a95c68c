package unnamed;

/** BluetoothHelper under another name. */
public class BleManager extends BluetoothHelper {
}
