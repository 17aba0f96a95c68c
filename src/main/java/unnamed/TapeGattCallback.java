/*
 * GATT callback for a TapeGattDevice. discoverServices finds one service and its characteristic by
 * fixed UUIDs and stores both on the device. createQueue then queues a single operation for that
 * characteristic. Write, read and change events run the base handling and then go to the device's
 * listener. onReset clears the characteristic, so nothing is queued until discovery finds it
 * again.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.RequiresApi;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public class TapeGattCallback extends BaseBleController<TapeGattDevice.TapeListener>.BaseGattCallback {

    private final TapeGattDevice device;

    @Override
    public Queue<BaseBleController.GattOperation> createQueue(BluetoothGatt gatt) {
        // The queue is empty while no characteristic has been found.
        Queue<BaseBleController.GattOperation> queue = new LinkedList<>();
        if (TapeGattDevice.getCharacteristic(device) != null) {
            queue.add(BaseBleController.GattOperation.of(TapeGattDevice.getCharacteristic(device)));
        }

        return queue;
    }

    @Override
    @RequiresApi(api = 18)
    public boolean discoverServices(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7"));
        // The service is passed to the device even when the lookup returned null.
        TapeGattDevice.applyService(device, service);
        if (service != null) {
            TapeGattDevice.setCharacteristic(device, service.getCharacteristic(UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8")));
        }

        // Discovery counts as successful only when the characteristic was found.
        boolean found = true;
        if (TapeGattDevice.getCharacteristic(device) == null) {
            found = false;
        }

        return found;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Base handling runs first. The listener is then cast to TapeListener, since the accessors
        // return it as a BaseListener.
        super.onCharacteristicWrite(gatt, characteristic);
        ((TapeGattDevice.TapeListener) TapeGattDevice.getWriteListener(device)).onCharacteristic(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicRead(gatt, characteristic);
        ((TapeGattDevice.TapeListener) TapeGattDevice.getReadListener(device)).onCharacteristic(characteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        ((TapeGattDevice.TapeListener) TapeGattDevice.getNotifyListener(device)).onCharacteristic(characteristic);
    }

    @Override
    public void onReset() {
        TapeGattDevice.setCharacteristic(device, null);
    }

    public TapeGattCallback(TapeGattDevice device) {
        // BaseGattCallback is an inner class of BaseBleController, so the device must be given as
        // its enclosing instance.
        device.super();
        this.device = device;
    }
}
