/*
 * Resolves a fixed set of GATT services and characteristics after service discovery, then
 * serializes traffic to them through two independent queues. Commands named by a characteristic
 * UUID string go through sendCommand and dispatchCommand, with currentCommand marking the one in
 * flight; read, write and descriptor completions in gattCallback call triggerNextCommand to start
 * the next one. Raw writes to the four OTA characteristics go through writeData into writeQueue,
 * gated by pendingWriteData so that only one is outstanding until onWriteCompleted releases it.
 * The characteristic fields are shared by the callback and the dispatch code: discoverServices
 * fills them and clearCharacteristics nulls them. Results reach the WspHelperCallback listener,
 * tagged with the most recent result code other than -1.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WspBleHelper extends BaseHelper<WspBleHelper.WspHelperCallback> implements BleTransport2 {
    /**
     * Requested by requestLargeMtu; on success onMtuChanged stores 517 - 3 = 514 as the usable
     * payload size.
     */
    private static final int MAX_MTU = 517;
    
    private BluetoothGatt gatt;
    /**
     * Usable payload bytes per write, not the raw ATT MTU; onMtuChanged sets it to the negotiated
     * value minus 3, or back to 20 when negotiation fails.
     */
    private int mtu = 20; // 默认20个字节
    /**
     * Sticky result code attached to every value callback. dispatchCommand overwrites it only when
     * a command carries a code other than -1, so a command with code 7 followed by one with -1
     * still reports 7.
     */
    private int lastResult;
    /**
     * Set in discoverServices from weightCharA's property mask; decides between notification and
     * indication when the 2A9D command is dispatched.
     */
    private boolean notifySupported;

    private BluetoothGattService timeService;
    private BluetoothGattService userDataService;
    private BluetoothGattService weightService;
    private BluetoothGattService bodyCompService;
    private BluetoothGattService ffe0Service;
    private BluetoothGattService deviceInfoService;

    private BluetoothGattCharacteristic otaCharA;
    private BluetoothGattCharacteristic otaCharB;
    private BluetoothGattCharacteristic otaCharC;
    private BluetoothGattCharacteristic otaCharD;

    private BluetoothGattCharacteristic otaNotifyChar;
    private BluetoothGattCharacteristic otaWriteChar;

    private BluetoothGattCharacteristic timeChar;
    private BluetoothGattCharacteristic userCharE;
    private BluetoothGattCharacteristic userCharF;
    private BluetoothGattCharacteristic userCharG;
    private BluetoothGattCharacteristic userCharH;
    private BluetoothGattCharacteristic userCharI;
    private BluetoothGattCharacteristic userCharJ;
    private BluetoothGattCharacteristic weightCharA;
    private BluetoothGattCharacteristic weightCharB;
    private BluetoothGattCharacteristic bodyCharO;
    private BluetoothGattCharacteristic bodyCharP;
    private BluetoothGattCharacteristic ffe1Char;
    private BluetoothGattCharacteristic ffe2Char;
    private BluetoothGattCharacteristic serialChar;

    /**
     * UUID string of the command in flight, or null when idle; while it is non-null, sendCommand
     * queues instead of dispatching. It is volatile so a value written on one thread is seen on
     * another.
     */
    private volatile String currentCommand;
    /**
     * Commands waiting behind currentCommand, drained one at a time by triggerNextCommand.
     */
    private ConcurrentLinkedQueue<CommandItem> commandQueue = new ConcurrentLinkedQueue<>();

    /**
     * Non-null while an OTA write is outstanding. It acts as the gate in sendNextWrite and is
     * cleared by onWriteCompleted or by a write that fails to start.
     */
    private byte[] pendingWriteData;
    /**
     * OTA writes waiting for the gate; writeData only ever adds writes to otaCharA through
     * otaCharD.
     */
    private ConcurrentLinkedQueue<WriteItem> writeQueue = new ConcurrentLinkedQueue<>();

    /**
     * Handed to BaseHelper through getCallback. Its overrides resolve characteristics, build the
     * subscription queue, and advance both queues when operations complete.
     */
    private BaseHelper<WspHelperCallback>.BaseGattCallback gattCallback = new BaseGattCallback() {
        @Override
        public boolean discoverServices(BluetoothGatt gatt) {
            // Any service lookup may return null. Each getCharacteristic call is guarded, so the
            // matching fields simply stay null when their service is absent.
            timeService = gatt.getService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"));
            initService(timeService);
            if (timeService != null) {
                timeChar = timeService.getCharacteristic(UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb"));
                otaNotifyChar = timeService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                otaWriteChar = timeService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
            }

            userDataService = gatt.getService(UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb"));
            initService(userDataService);
            if (userDataService != null) {
                userCharE = userDataService.getCharacteristic(UUID.fromString("00002a9f-0000-1000-8000-00805f9b34fb"));
                userCharF = userDataService.getCharacteristic(UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb"));
                userCharG = userDataService.getCharacteristic(UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb"));

                userCharH = userDataService.getCharacteristic(UUID.fromString("00002a85-0000-1000-8000-00805f9b34fb"));
                userCharI = userDataService.getCharacteristic(UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb"));
                userCharJ = userDataService.getCharacteristic(UUID.fromString("00002aff-0000-1000-8000-00805f9b34fb"));
            }

            weightService = gatt.getService(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"));
            initService(weightService);
            if (weightService != null) {
                weightCharA = weightService.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));
                if (weightCharA != null) {
                    // A nonzero masked result means 2A9D advertises notify, otherwise
                    // dispatchCommand falls back to indication. If weightCharA is absent,
                    // notifySupported keeps its previous value.
                    if ((weightCharA.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        WspLogger.info("2A9D支持notify");
                        notifySupported = true;
                    } else {
                        WspLogger.info("2A9D不支持notify");
                        notifySupported = false;
                    }
                }
                weightCharB = weightService.getCharacteristic(UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb"));
            }
            bodyCompService = gatt.getService(UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb"));
            initService(bodyCompService);
            if (bodyCompService != null) {
                bodyCharO = bodyCompService.getCharacteristic(UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb"));
                bodyCharP = bodyCompService.getCharacteristic(UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb"));

                // When the FFE0 service also exists, the lookups below overwrite these two fields,
                // so that service's characteristics take precedence.
                ffe1Char = bodyCompService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                ffe2Char = bodyCompService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
            }

            deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
            initService(deviceInfoService);
            if (deviceInfoService != null) {
                serialChar = deviceInfoService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }

            ffe0Service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            initService(ffe0Service);
            if (ffe0Service != null) {
                ffe1Char = ffe0Service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                ffe2Char = ffe0Service.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));

                // FFE0 服务存在时由 FFE1/FFE2 代替 FFF1/FFF2
                otaNotifyChar = ffe1Char;
                otaWriteChar = ffe2Char;
            }

            // Stored so requestLargeMtu can reach the connection; clearCharacteristics sets it
            // back to null.
            WspBleHelper.this.gatt = gatt;

            BluetoothGattService otaService = gatt.getService(WspUuids.OTA_SERVICE);
            initService(otaService);
            // findCharacteristic looks up each OTA characteristic by service and UUID. otaReady is
            // true only when all four were found, and it is reported to the listener regardless of
            // what this method returns.
            otaCharA = findCharacteristic(gatt, WspUuids.OTA_SERVICE, WspUuids.OTA_CHAR_A);
            otaCharB = findCharacteristic(gatt, WspUuids.OTA_SERVICE, WspUuids.OTA_CHAR_B);
            otaCharC = findCharacteristic(gatt, WspUuids.OTA_SERVICE, WspUuids.OTA_CHAR_C);
            otaCharD = findCharacteristic(gatt, WspUuids.OTA_SERVICE, WspUuids.OTA_CHAR_D);
            boolean otaReady = otaCharA != null && otaCharB != null && otaCharC != null && otaCharD != null;
            listener.onNotifyReady(otaReady);

            // Discovery counts as successful only if all 14 characteristics checked below are
            // present. serialChar and userCharJ are optional, and the OTA A to D characteristics
            // only affect onNotifyReady.
            boolean success = false;
            if (timeChar != null
                    && userCharE != null
                    && userCharF != null
                    && userCharG != null
                    && weightCharA != null
                    && weightCharB != null
                    && bodyCharO != null
                    && bodyCharP != null
                    && ffe1Char != null
                    && ffe2Char != null
                    && otaWriteChar != null
                    && otaNotifyChar != null
                    && userCharH != null
                    && userCharI != null
                    ) {
                success = true;
            }
            return success;
        }

        // Builds the subscription steps in order: time, user E as an indication, then the
        // FFE1/FFF1 notify channels, then OTA A to D. With FFE0 present, otaNotifyChar is the same
        // object as ffe1Char, so queuing ffe1Char alone covers both. Without FFE0, otaNotifyChar
        // comes from the time service and ffe1Char from the body composition service, so both are
        // queued.
        @Override
        public Queue<GattOperation> buildOperationQueue(BluetoothGatt gatt) {
            Queue<GattOperation> operationQueue = new LinkedList<>();
            if (timeChar != null) {
                operationQueue.add(GattOperation.notification(timeChar));
            }

            if (userCharE != null) {
                operationQueue.add(GattOperation.indication(userCharE));
            }

            if (ffe0Service != null) {
                if (ffe1Char != null) {
                    operationQueue.add(GattOperation.notification(ffe1Char));
                }
            } else {
                if (otaNotifyChar != null) {
                    operationQueue.add(GattOperation.notification(otaNotifyChar));
                }
                if (ffe1Char != null) {
                    operationQueue.add(GattOperation.notification(ffe1Char));
                }
            }

            if (otaCharA != null) {
                operationQueue.add(GattOperation.notification(otaCharA));
            }
            if (otaCharB != null) {
                operationQueue.add(GattOperation.notification(otaCharB));
            }

            if (otaCharC != null) {
                operationQueue.add(GattOperation.notification(otaCharC));
            }
            if (otaCharD != null) {
                operationQueue.add(GattOperation.notification(otaCharD));
            }
            return operationQueue;
        }

        // Nulls every characteristic reference and the outer gatt field, so that dispatchCommand
        // and writeData find null and skip. The service fields and notifySupported keep their
        // values.
        @Override
        public void clearCharacteristics() {
            otaCharB = null;
            otaNotifyChar = null;
            otaWriteChar = null;
            otaCharA = null;
            timeChar = null;
            userCharE = null;
            userCharF = null;
            userCharG = null;
            bodyCharO = null;
            bodyCharP = null;
            ffe1Char = null;
            ffe2Char = null;
            serialChar = null;
            otaCharD = null;
            otaCharC = null;
            weightCharA = null;
            weightCharB = null;
            userCharH = null;
            userCharI = null;
            userCharJ = null;
            gatt = null;
        }

        // The incoming mtu is the raw ATT value; subtracting 3 gives the payload per write, e.g.
        // 185 becomes 182. Any status other than success resets it to 20.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            WspBleHelper.this.mtu = status == BluetoothGatt.GATT_SUCCESS
                    ? mtu - 3
                    : 20;
            listener.onMtuSet(WspBleHelper.this.mtu);
        }

        // A read result ends the in-flight command, so after the value is reported with lastResult
        // the next queued command is started.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            listener.onCharacteristicValue(characteristic, lastResult);
            triggerNextCommand();
        }

        // Notifications arrive unsolicited and do not finish a command, so the command queue is
        // not advanced here.
        @Override
        public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            listener.onCharacteristicValue(characteristic, lastResult);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicWrite(gatt, characteristic);
            listener.onCharacteristicValue(characteristic, lastResult);
            triggerNextCommand();
        }

        // Advances both queues: the command queue through triggerNextCommand, and the OTA write
        // queue by clearing pendingWriteData before sendNextWrite. Clearing the field first is
        // what lets sendNextWrite take the next item.
        @Override
        public void onWriteCompleted(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            WspLogger.debug("准备因为写入数据的结果继续队列");
            triggerNextCommand();
            listener.onCharacteristicWritten(gatt, characteristic);
            pendingWriteData = null;
            sendNextWrite();
        }

        // A finished descriptor write completes an enable-notification or enable-indication
        // command, so the command queue moves on.
        @Override
        public void onDescriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            WspLogger.debug("准备因为使能成功的结果继续队列");
            triggerNextCommand();
        }
    };

    public WspBleHelper(Context context) {
        super(context);
    }

    @Override
    public void configureName() {
        this.name = "WSP";
    }

    /**
     * Synchronized together with triggerNextCommand, so checking currentCommand and queuing happen
     * as one step. The item's name must exactly match one of the lowercase UUID strings that
     * dispatchCommand switches on.
     */
    @Override
    public synchronized void sendCommand(CommandItem commandItem) {
        if (currentCommand == null) {
            WspLogger.debug("直接开始命令 " + commandItem.getName());
            dispatchCommand(commandItem.getName(), commandItem.getPayload(), commandItem.getResultCode());
        } else {
            WspLogger.debug("把命令加入队列 " + commandItem.getName());
            commandQueue.offer(commandItem);
        }
    }

    /**
     * Subscribes weightCharA and bodyCharO through BaseHelper's setNotification when they exist;
     * this path bypasses the command queue.
     */
    public void enableNotifications() {
        if (weightCharA != null) {
            setNotification(weightCharA);
        }
        if (bodyCharO != null) {
            setNotification(bodyCharO);
        }
    }

    /**
     * Asks for MAX_MTU, and the outcome arrives later in onMtuChanged. It needs the gatt stored by
     * discoverServices, so calling it before discovery only logs a warning. requestMtu is
     * unavailable below API 21.
     */
    public void requestLargeMtu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (gatt != null) {
                gatt.requestMtu(MAX_MTU);
            } else {
                WspLogger.warn("otaGatt为null");
            }
        } else {
            WspLogger.warn("requestMtu SDK_INT低于21");
        }
    }

    // 内部使用的方法
    private synchronized void triggerNextCommand() {
        // Called from completion callbacks and from dispatchCommand after a failed start. It polls
        // one command and dispatches it, which sets currentCommand again, or marks the helper idle
        // when the queue is empty. A run of failing commands is consumed one by one until the
        // queue empties.
        if (!commandQueue.isEmpty()) {
            CommandItem operation = commandQueue.poll();
            dispatchCommand(operation.getName(), operation.getPayload(), operation.getResultCode());
        } else {
            currentCommand = null;
        }
    }

    // 按特征值UUID分发命令
    private void dispatchCommand(String uuidStr, byte[] value, int code) {
        boolean sendResult = false;
        // Set before the switch so that sendCommand queues anything that arrives while this
        // command runs. Matching is exact and case-sensitive, so an uppercase UUID falls into
        // default and is skipped.
        currentCommand = uuidStr;
        switch (uuidStr) {
            case "00002a8c-0000-1000-8000-00805f9b34fb":
                if (userCharF != null) {
                    userCharF.setValue(value);
                    sendResult = writeCharacteristic(userCharF);
                }
                break;
            case "00002a9c-0000-1000-8000-00805f9b34fb":
                if (bodyCharO != null) {
                    sendResult = enableIndication(bodyCharO);
                }
                break;
            // Chooses notification or indication from notifySupported, and reports onQueueFinished
            // right after starting rather than in the descriptor callback.
            case "00002a9d-0000-1000-8000-00805f9b34fb":
                if (notifySupported) {
                    sendResult = enableNotification(weightCharA);
                } else {
                    sendResult = enableIndication(weightCharA);
                }
                listener.onQueueFinished();
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                if (ffe2Char != null) {
                    ffe2Char.setValue(value);
                    sendResult = writeCharacteristic(ffe2Char);
                }
                break;
            case "0000fff2-0000-1000-8000-00805f9b34fb":
                if (otaWriteChar != null) {
                    otaWriteChar.setValue(value);
                    sendResult = writeCharacteristic(otaWriteChar);
                }
                break;
            case "00002a8e-0000-1000-8000-00805f9b34fb":
                if (userCharG != null) {
                    userCharG.setValue(value);
                    sendResult = writeCharacteristic(userCharG);
                }
                break;
            case "00002a9e-0000-1000-8000-00805f9b34fb":
                if (weightCharB != null) {
                    sendResult = readCharacteristic(weightCharB);
                }
                break;
            case "00002a9f-0000-1000-8000-00805f9b34fb":
                if (userCharE != null) {
                    userCharE.setValue(value);
                    sendResult = writeCharacteristic(userCharE);
                }
                break;
            case "00002a25-0000-1000-8000-00805f9b34fb":
                if (serialChar != null) {
                    sendResult = readCharacteristic(serialChar);
                }
                break;
            case "00002a85-0000-1000-8000-00805f9b34fb":
                if (userCharH != null) {
                    userCharH.setValue(value);
                    sendResult = writeCharacteristic(userCharH);
                }
                break;
            // Only this case reports the immediate start result, through onWriteResult; nothing is
            // reported when userCharJ is absent.
            case "00002aff-0000-1000-8000-00805f9b34fb":
                if (userCharJ != null) {
                    userCharJ.setValue(value);
                    sendResult = writeCharacteristic(userCharJ);
                    listener.onWriteResult(sendResult);
                }
                break;
            case "00002a80-0000-1000-8000-00805f9b34fb":
                if (userCharI != null) {
                    userCharI.setValue(value);
                    sendResult = writeCharacteristic(userCharI);
                }
                break;
            case "00002a2b-0000-1000-8000-00805f9b34fb":
                if (timeChar != null) {
                    timeChar.setValue(value);
                    sendResult = writeCharacteristic(timeChar);
                }
                break;
            case "00002a9b-0000-1000-8000-00805f9b34fb":
                if (bodyCharP != null) {
                    sendResult = readCharacteristic(bodyCharP);
                }
                break;
            default:
                break;
        }

        WspLogger.debug("sendResult=" + sendResult);
        // A code of -1 leaves lastResult unchanged, so the completion of this command reports
        // whatever code an earlier command set.
        if (-1 != code) {
            lastResult = code;
        }
        // Nothing was started (unknown UUID or missing characteristic), so no completion callback
        // will advance the queue. Moving on here dispatches the next queued command, or clears the
        // marker when none is left.
        if (!sendResult) {
            triggerNextCommand();
        }
    }

    /**
     * Maps the key to one of the four OTA characteristics. Any other UUID, or a characteristic not
     * found during discovery, logs a warning and drops the data. Otherwise the write is queued,
     * and sendNextWrite starts it at once if the gate is open.
     */
    @RequiresApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeData(UUID key, byte[] data) {
        BluetoothGattCharacteristic target = null;
        if (WspUuids.OTA_CHAR_A.equals(key)) {
            target = otaCharA;
        } else {
            if (WspUuids.OTA_CHAR_B.equals(key)) {
                target = otaCharB;
            } else if (WspUuids.OTA_CHAR_C.equals(key)) {
                target = otaCharC;
            } else if (WspUuids.OTA_CHAR_D.equals(key)) {
                target = otaCharD;
            }
        }
        if (target != null) {
            WriteItem writeOperation = new WriteItem();
            writeOperation.setCharacteristic(target);
            writeOperation.setData(data);
            writeQueue.add(writeOperation);
            sendNextWrite();
        } else {
            WspLogger.warn("writeData发送命令时bgc为null");
        }
    }

    // 内部使用的
    private void sendNextWrite() {
        // The gate stays closed from the start of a write until onWriteCompleted reopens it, or
        // until the write fails to start. Each call sends at most one queued item; onWriteCompleted calls this again
        // to drain the rest.
        if (pendingWriteData == null) {
            if (!writeQueue.isEmpty()) {
                WriteItem operation = writeQueue.poll();
                sendOtaData(operation.getCharacteristic(), operation.getData());
            } else {
                pendingWriteData = null;
            }
        }
    }

    /**
     * Closes the gate by storing the payload before writing; a null payload leaves the gate open.
     * If the write does not start, the gate reopens at once but nothing retries. Remaining items
     * then wait until another writeData or onWriteCompleted calls sendNextWrite.
     */
    private void sendOtaData(BluetoothGattCharacteristic target, byte[] data) {
        if (data != null) {
            pendingWriteData = data;
        }
        target.setValue(data);
        boolean result = writeCharacteristic(target);
        if (!result) {
            pendingWriteData = null;
            WspLogger.error("sendOTAData发送命令时失败 -> " + HexUtil.toHexString(data));
        }
    }

    @Override
    public BaseHelper<WspHelperCallback>.BaseGattCallback getCallback() {
        return gattCallback;
    }

    /**
     * onNotifyReady carries the OTA characteristic check from discovery, and onMtuSet the usable
     * payload size. onCharacteristicValue carries each read, write and notified value with
     * lastResult, and onCharacteristicWritten each finished OTA write. onQueueFinished fires when
     * the 2A9D subscription is started, and onWriteResult carries the start result of a 2AFF
     * write.
     */
    public interface WspHelperCallback extends BaseListener {
        void onNotifyReady(boolean ready);

        void onWriteResult(boolean success);

        void onQueueFinished();

        void onMtuSet(int mtu);

        void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicValue(BluetoothGattCharacteristic characteristic, int resultCode);
    }
}
