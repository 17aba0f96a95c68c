// Stand-in for the fetal monitor's Bluetooth SDK (cn.cwkj.bluetooth), which no registry serves:
// registered receivers get the stand-in monitor's search and connection events.
package cn.cwkj.bluetooth.connect;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothReceiver {
    static final List<BluetoothReceiver> REGISTERED = new CopyOnWriteArrayList<>();
    BluetoothListener listener;

    public void setListener(BluetoothListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        if (!REGISTERED.contains(this)) {
            REGISTERED.add(this);
        }
    }

    public void unRegister(Context context) {
        REGISTERED.remove(this);
    }

    static void each(java.util.function.Consumer<BluetoothListener> event) {
        for (BluetoothReceiver receiver : REGISTERED) {
            if (receiver.listener != null) {
                event.accept(receiver.listener);
            }
        }
    }
}
