/*
 * BLE controller named "TAPE" that owns one characteristic and a TapeGattCallback. The callback
 * fills and clears the characteristic and reaches the listener through the static accessors here.
 * The callback is created during field initialisation, so it exists before the constructor body
 * runs.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

public class TapeGattDevice extends BaseBleController<TapeGattDevice.TapeListener> {
    private BluetoothGattCharacteristic characteristic;
    private final BaseBleController<TapeGattDevice.TapeListener>.BaseGattCallback gattCallback = new TapeGattCallback(this);

    @Override
    public BaseBleController<TapeGattDevice.TapeListener>.BaseGattCallback getGattCallback() {
        return this.gattCallback;
    }

    @Override
    public void configure() {
        this.name = "TAPE";
    }

    public TapeGattDevice(Context context) {
        super(context);
    }

    // Accessors used by TapeGattCallback
    public static void applyService(TapeGattDevice device, BluetoothGattService service) {
        device.setService(service);
    }

    public static BluetoothGattCharacteristic getCharacteristic(TapeGattDevice device) {
        return device.characteristic;
    }

    /**
     * Returns the value just stored, null included.
     */
    public static BluetoothGattCharacteristic setCharacteristic(TapeGattDevice device, BluetoothGattCharacteristic characteristic) {
        device.characteristic = characteristic;
        return characteristic;
    }

    /**
     * All three listener getters return the same field, so notify, read and write events reach one
     * TapeListener.
     */
    public static BaseListener getNotifyListener(TapeGattDevice device) {
        return device.listener;
    }

    public static BaseListener getReadListener(TapeGattDevice device) {
        return device.listener;
    }

    public static BaseListener getWriteListener(TapeGattDevice device) {
        return device.listener;
    }

    public interface TapeListener extends BaseListener {
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }
}
