/*
 * Constants for Bluetooth LE GATT work: service and characteristic UUIDs kept as strings in the
 * 128-bit Bluetooth base UUID form, and two int constants. The client characteristic configuration
 * descriptor UUID is the only one already parsed into a java.util.UUID; the others need
 * UUID.fromString before use.
 */
package unnamed;

import java.util.UUID;

public interface BleGattUuids {
    String SERVICE_FFE0 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_FFE1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_FFE3 = "0000ffe3-0000-1000-8000-00805f9b34fb";

    String CHARACTERISTIC_FFE4 = "0000ffe4-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_FFE2 = "0000ffe2-0000-1000-8000-00805f9b34fb";

    String SERVICE_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_FFF2 = "0000fff2-0000-1000-8000-00805f9b34fb";

    String SERVICE_ABF0 = "0000abf0-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_ABF1 = "0000abf1-0000-1000-8000-00805f9b34fb";
    String CHARACTERISTIC_ABF2 = "0000abf2-0000-1000-8000-00805f9b34fb";

    int MODE_THREE = 3;
    int MODE_FOUR = 4;

    UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
