/*
 * Runs a firmware update over Bluetooth GATT. The constructor cuts the image into 4096-byte
 * chunks. startOta writes a 20-byte start packet to OTA_CONTROL. A type-3 reply for step 1 with
 * result 0 makes handleStart run sendChunks on its own thread. sendChunks splits each chunk into
 * packets sized from the MTU and writes each one to OTA_DATA. After each write it blocks until
 * onCharacteristicWrite signals. After each chunk it blocks again until an OTA_DATA notification
 * acknowledges that chunk's index. Once all chunks succeed, an end packet goes to OTA_CONTROL.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.model.BleScale;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class OtaDecoder extends BaseDecoder implements OtaListener {
    private static final String TAG = "OTADecoderImpl";

    private static final int STEP_START = 1;
    private static final int STEP_DATA = 2;
    private static final int STEP_END = 3;

    private static final int RESULT_OK = 0;
    private static final int RESULT_FAIL = 1;

    private static final int ACK_OK = 0;
    private static final int ACK_FAIL = 1;
    private static final int ACK_BUSY = 2;
    private static final int ACK_ERROR = 3;

    private byte[] firmware;

    /**
     * Set only by onMtuChanged, which must run before sendChunks. sendChunks sizes its buffer as
     * packetSize - 3.
     */
    private int packetSize;
    /**
     * Holds OTA_DATA notifications in arrival order; awaitAck takes them one at a time.
     */
    private LinkedBlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<>();

    /**
     * Pairs with ackReady: sendChunk waits on the condition and notifyAck signals it.
     */
    private ReentrantLock lock = new ReentrantLock();

    private Condition ackReady = lock.newCondition();

    private OtaUiCallback callback;

    /**
     * Filled once by splitFirmware from the constructor.
     */
    private ArrayList<byte[]> chunks = new ArrayList<>();

    public OtaDecoder(BleScale scale, byte[] firmware, OtaUiCallback callback) {
        super(scale, null, callback);
        this.firmware = firmware;
        this.callback = callback;
        splitFirmware();
    }

    @Override
    public void startOta() {
        // Example: a 70000-byte image is 0x00011170, which gives payload bytes 0x70 0x11 0x01
        // 0x00.
        int length = firmware.length;
        // start packet carries the firmware length, little endian
        byte[] pkg = buildPacket(STEP_START, new byte[]{(byte) (length), (byte) (length >> 8),
                (byte) (length >> 16), (byte) (length >> 24)});
        callback.onOtaStart();
        // The device answers on OTA_CONTROL, and handleFrame picks up the answer.
        callback.writeCharacteristic(WspUuids.OTA_CONTROL, pkg);
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] data) {
        // OTA_DATA notifications are queued for awaitAck and OTA_CONTROL frames are parsed at
        // once. OTA_STATUS and OTA_INFO trigger nothing.
        if (WspUuids.OTA_DATA.equals(uuid)) {
            responseQueue.add(data);
        } else if (WspUuids.OTA_STATUS.equals(uuid)) {
        } else if (WspUuids.OTA_CONTROL.equals(uuid)) {
            handleFrame(data);
        } else if (WspUuids.OTA_INFO.equals(uuid)) {
        }
    }

    @Override
    public void onMtuChanged(int mtu) {
        // The whole MTU value becomes the packet size.
        this.packetSize = mtu;
    }

    @Override
    public void onCharacteristicRead(UUID uuid, byte[] data) {
        // Read results take the same path as notifications.
        onCharacteristicChanged(uuid, data);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        UUID uuid_service = bluetoothGattCharacteristic.getUuid();
        if (WspUuids.OTA_DATA.equals(uuid_service)) {
            // Only completed writes to OTA_DATA wake sendChunk; writes to OTA_CONTROL signal
            // nothing.
            notifyAck();
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onMeasureData(UUID uuid, double value, int valueType, double secondValue, int secondValueType) {

    }

    @Override
    public void onRelease() {

    }

    public static void transmitFirmware(OtaDecoder decoder) throws IOException {
        decoder.sendChunks();
    }

    // 20-byte control packet: type (2 bytes LE), payload, CRC16 (2 bytes LE)
    private byte[] buildPacket(int type, byte[] data) {
        // The payload must fit in the 16 bytes between the 2 type bytes and the 2 CRC bytes.
        // Callers here pass 4 bytes or none, and unused bytes stay zero.
        byte[] result = new byte[20];
        result[0] = (byte) type;
        result[1] = (byte) (type >> 8);
        System.arraycopy(data, 0, result, 2, data.length);
        // The CRC covers bytes 0 to 17, so it must be computed after the payload is copied in.
        int crc = Crc16Util.crc16(result, 0, 18);
        result[18] = (byte) crc;
        result[19] = (byte) (crc >> 8);
        return result;
    }

    private void splitFirmware() {
        chunks.clear();
        try {
            ByteArrayInputStream source = new ByteArrayInputStream(this.firmware);
            // Example: a 10000-byte image yields chunks of 4096, 4096 and 1808 bytes. An empty
            // image yields no chunks.
            byte[] data = new byte[4096];
            while (true) {
                int bytesRead = source.read(data);
                if (bytesRead != -1) {
                    byte[] chunk = Arrays.copyOf(data, bytesRead);
                    this.chunks.add(chunk);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handleFrame(byte[] frame) {
        // Bytes 0-1 hold the frame type in little-endian order. Only type 3 is acted on, with the
        // step in bytes 2-3 and the result in bytes 4-5, so the frame needs at least 6 bytes.
        if (((frame[0] & 255) | ((frame[1] << 8) & 65280)) == 3) {
            int step = ((frame[2] & 255) | ((frame[3] << 8) & 65280));
            int result = ((frame[4] & 255) | ((frame[5] << 8) & 65280));
            switch (step) {
                case STEP_START:
                    handleStart(result);
                    break;
                case STEP_DATA:
                    handleStatus(result);
                    break;
            }
        }
    }

    private void handleStatus(int result) {
    }

    private void handleStart(int result) {
        // Any result other than RESULT_OK returns without sending data and without telling the
        // callback.
        if (result != RESULT_OK) {
            return;
        }
        // sendChunks blocks until later GATT callbacks release it, so it runs on its own thread
        // instead of the one delivering this frame.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    transmitFirmware(OtaDecoder.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the single queued task finish and then ends the thread.
        executor.shutdown();
    }

    private void sendChunks() throws IOException {
        int chunkCount = this.chunks.size();
        // One buffer is reused for every packet of every chunk.
        byte[] block = new byte[packetSize - 3];
        for (int index = 0; index < chunkCount; index++) {
            byte[] data = chunks.get(index);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            // Packet numbers restart at 0 for each chunk.
            int seqNum = 0;
            while (true) {
                int length = byteArrayInputStream.read(block);
                if (length != -1) {
                    int crc = 0;
                    // available() of 0 means this read took the chunk's last bytes. That packet is
                    // numbered -1 and carries the CRC of the whole chunk. Example with packetSize
                    // 23: a 4096-byte chunk becomes 204 packets of 20 bytes plus a final 16-byte
                    // packet marked -1.
                    if (byteArrayInputStream.available() == 0) {
                        crc = Crc16Util.chunkCrc(data);
                        seqNum = -1;
                    }
                    sendChunk(block, length, index, seqNum, crc);
                    seqNum++;

                    this.callback.onPacketSent();
                } else {
                    // A read of -1 means the chunk is fully sent. A failed or mismatched
                    // acknowledgement reports failure and skips the end packet.
                    if (!awaitAck(index)) {
                        this.callback.onOtaFailed();
                        return;
                    } else {
                        // Integer percentage by chunk index: with 3 chunks, indexes 0, 1 and 2
                        // report 0, 33 and 66. Only sendEndPacket reports 100.
                        this.callback.onProgress(index * 100 / chunkCount);
                    }
                    break;
                }
            }
        }
        sendEndPacket();
    }

    private void sendEndPacket() {
        // The end packet uses type STEP_DATA with an empty payload, so bytes 2 to 17 are zero.
        byte[] packet = buildPacket(STEP_DATA, new byte[0]);
        // Progress and the finished callback fire before the end packet is written.
        callback.onProgress(100);
        callback.onTransferFinished();
        callback.writeCharacteristic(WspUuids.OTA_CONTROL, packet);
    }

    private boolean awaitAck(int seqNum) {
        try {
            // Blocks with no timeout. Replies are taken in order, so a reply left over from an
            // earlier chunk yields a mismatch and false.
            byte[] response = responseQueue.take();
            // The reply holds the chunk index in bytes 0-1 and a result in bytes 2-3. Only a
            // matching index with ACK_OK returns true; every other case, including interruption,
            // returns false.
            int ackSeq = ((response[0] & 255) | ((response[1] << 8) & 65280));
            if (ackSeq == seqNum) {
                int result = ((response[2] & 255) | ((response[3] << 8) & 65280));
                switch (result) {
                    case ACK_OK:
                        return true;
                    case ACK_FAIL:
                        break;
                    case ACK_BUSY:
                        break;
                    default:
                        break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean sendChunk(byte[] block, int length, int seq, int pkgIdx, int crc) {
        // Despite their names, seq receives the chunk index and pkgIdx the packet number within
        // the chunk.
        this.lock.lock();

        // Packets have 3 header bytes; the packet marked -1 adds 2 more for the chunk CRC.
        int packetSize = length + 3;
        if (pkgIdx == -1) {
            packetSize = length + 5;
        }
        byte[] data = new byte[packetSize];

        // Chunk index in little-endian order.
        data[0] = (byte) seq;
        data[1] = (byte) (seq >> 8);
        // Only the low 8 bits of the packet number are kept, and -1 is stored as 0xFF.
        data[2] = (byte) pkgIdx;

        System.arraycopy(block, 0, data, 3, length);
        //if the end of this chunk, append additional 2 crc bytes
        if (pkgIdx == -1) {
            data[packetSize - 2] = (byte) (crc);
            data[packetSize - 1] = (byte) (crc >> 8);
        }
        // The lock is held from before this write until await releases it. A notifyAck caused by
        // this write therefore cannot signal before the wait has begun.
        callback.writeCharacteristic(WspUuids.OTA_DATA, data);

        boolean success = false;
        // Returns false only when the wait is interrupted.
        try {
            // wait until the write of this packet is confirmed
            this.ackReady.await();
            success = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.lock.unlock();

        return success;
    }

    private void notifyAck() {
        this.lock.lock();
        // Wakes the single thread waiting in sendChunk, if one is waiting.
        this.ackReady.signal();
        this.lock.unlock();
    }
}
