/*
 * Classifies a BLE scan result into an integer device-type code and reads family-specific fields
 * from its advertisement. getDeviceType does the classification from the advertised name, the raw
 * record bytes, the first manufacturer id and the service UUIDs. The type-specific readers call it
 * again on every call and only read payload bytes when the code matches the family whose layout
 * they expect. Single flags come from shift-and-mask on one byte, and the OTA helpers fill a
 * WspOTAInfo from the same payload. Besides the scan result, the manufacturer id read from
 * ConfigHolder in matchesDefaultId is the one shared input, and no call order is needed.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.WspOTAInfo;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 扫描设备分类引擎
 * 根据 ScanResult 的广告数据判断设备类型。
 * 本类所有方法均为无状态查询，不持有实例状态。
 */
public class ScanDeviceClassifier {

    /**
     * Hex manufacturer id that matchesDefaultId uses when the configured id is empty; with radix
     * 16, "ffff" parses to 65535.
     */
    private static final String defaultId = "ffff";
    /**
     * Second accepted manufacturer id, checked alongside the configured or default one on every
     * match; "01a8" parses to 424.
     */
    private static final String secondaryId = "01a8";

    /**
     * Advertised names that isLegacyAdvert combines with a 13-byte manufacturer payload, whose
     * key's low byte is 192, to classify a scan as type 145.
     */
    private static final List<String> legacyDeviceNames = Arrays.asList("Yoda0", "eBalance");

    /**
     * 是否为可识别的设备
     *
     * @return 是否可识别
     */
    public static boolean isRecognized(ScanResult scanResult) {
        // Any code other than -1 counts, including the name-override codes 1, 2, 140 and 141 that
        // isNameOverride can assign even when no payload rule matched.
        return getDeviceType(scanResult) != -1;
    }

    /**
     * Flag byte[15] bit1 == 1
     */
    public static boolean hasFlag15Bit1(ScanResult scanResult) {
        // Bits are read only after classification returns one of the isFlagType codes, so the
        // byte-15 layout is applied to no other family's payload. A right shift of a signed byte
        // sign-extends, but masking with 0x01 keeps only the wanted bit: data[15] = 0x06 gives (6
        // >> 1) & 1 = 1.
        int type = getDeviceType(scanResult);
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                // length > 15 makes sure index 15 exists; a missing or shorter payload gives false
                // instead of an exception.
                return data != null && data.length > 15 && ((data[15] >> 1) & 0x01) == 1;
            }
        }
        return false;
    }

    /**
     * Flag byte[12] bit2 == 1
     */
    public static boolean hasFlag12Bit2(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // These five codes come from the generic branch of getDeviceType and keep their flags in
        // byte 12, while the isFlagType codes use byte 15.
        if (type == 100 || type == 130 || type == 127 || type == 135 || type == 142) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                // Example: data[12] = 0x04 gives (4 >> 2) & 1 = 1, so the result is true.
                return data != null && data.length > 12 && ((data[12] >> 2) & 0x01) == 1;
            }
        }
        return false;
    }

    /**
     * Extended format flag check (byte[15] bit2 or byte[12] bit0)
     */
    public static boolean hasExtendedFlag(ScanResult scanResult) {
        // Picks the byte by family: isFlagType codes read bit 2 of byte 15, the five generic codes
        // read bit 0 of byte 12, and any other code leaves flag false.
        int type = getDeviceType(scanResult);
        boolean flag = false;
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 15) {
                    flag = ((data[15] >> 2) & 0x01) == 1;
                }
            }
        } else if (type == 100 || type == 130 || type == 127 || type == 135 || type == 142) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 12) {
                    // Bit 0 needs no shift: data[12] = 0x05 gives 5 & 1 = 1.
                    flag = (data[12] & 0x01) == 1;
                }
            }
        }
        return flag;
    }

    private static boolean isFlagType(int type) {
        // getDeviceType assigns these four codes from byte 11 values 0x60, 0x61/0x62, 0x51/0x52
        // and 0x80. They share the layout read by the byte-15 flag readers and by getByte12Value
        // and getByte13Value.
        return type == 128 || type == 129 || type == 134 || type == 143;
    }

    /**
     * Flag byte[15] bit3 == 1
     */
    public static boolean hasFlag15Bit3(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                return data != null && data.length > 15 && ((data[15] >> 3) & 0x01) == 1;
            }
        }
        return false;
    }

    /**
     * Flag byte[15] bit4 == 1
     */
    public static boolean hasFlag15Bit4(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                return data != null && data.length > 15 && ((data[15] >> 4) & 0x01) == 1;
            }
        }
        return false;
    }

    /**
     * Flag byte[15] bit5 == 1
     */
    public static boolean hasFlag15Bit5(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                return data != null && data.length > 15 && ((data[15] >> 5) & 0x01) == 1;
            }
        }
        return false;
    }

    /**
     * Same pattern as the other byte-15 readers, testing bit 6; a flag-type scan without
     * manufacturer data returns false.
     */
    public static boolean hasFlag15Bit6(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                return data != null && data.length > 15 && ((data[15] >> 6) & 0x01) == 1;
            }
        }
        return false;
    }

    /**
     * Flag byte[15] bit7 == 1
     */
    public static boolean hasFlag15Bit7(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                // Bit 7 still works on negative bytes: (byte) 0x80 is -128, -128 >> 7 is -1, and
                // -1 & 1 is 1.
                return data != null && data.length > 15 && ((data[15] >> 7) & 0x01) == 1;
            }
        }
        return false;
    }

    // ================== OTA 相关 ==================

    public static boolean hasOtaFlag7(ScanResult scanResult) {
        // Codes 131 to 133 are assigned only when the manufacturer array is non-empty and its
        // first payload is longer than 14 bytes, and this reader relies on that. Byte 7 must equal
        // exactly 1, not merely have its low bit set, so 0x03 gives false.
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 7 && (data[7] & 0xFF) == 1;
        }
        return false;
    }

    /**
     * Builds OTA info only when the payload has at least 17 bytes and byte 7 equals 1, the same
     * test as hasOtaFlag7. Otherwise it returns null, which callers must handle.
     */
    public static WspOTAInfo createOtaInfo(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            if (data.length > 16 && (data[7] & 0xFF) == 1) {
                WspOTAInfo otaInfo = new WspOTAInfo();
                // The version is big-endian across bytes 15 and 16, each masked to unsigned first:
                // 0x01 and 0x2C give (1 << 8) + 44 = 300.
                int otaVersion = (((data[15] & 0xFF) << 8) + (data[16] & 0xFF));
                // Masking with 0xFF maps a signed byte to 0..255, so 0xC8 reads as 200 and not
                // -56.
                int otaBattery = data[5] & 0xFF;
                int otaStatus = data[6] & 0xFF;
                otaInfo.setVersionCode(otaVersion);
                // getDataCode classifies the scan again; for codes 131 to 133 it reaches its final
                // branch and returns bytes 0 and 1 as four hex digits.
                otaInfo.setModelId(getDataCode(scanResult));
                otaInfo.setBattery(otaBattery);
                otaInfo.setStatus(otaStatus);
                otaInfo.setMac(scanResult.getMac());
                return otaInfo;
            }
        }
        return null;
    }

    /**
     * Tests bit 4 of byte 8 for codes 131 to 133; isSpecialMode uses this result to decide whether
     * to read byte 17.
     */
    public static boolean hasOtaFlag8Bit4(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 8 && ((data[8] >> 4) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag8Bit1(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 8 && ((data[8] >> 1) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag8Bit2(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 8 && ((data[8] >> 2) & 0x01) == 1;
        }
        return false;
    }

    /**
     * Unlike the other byte-18 readers, this one leaves out code 133, which getDeviceType assigns
     * when bit 6 of byte 18 is set on an ffa0 advertisement.
     */
    public static boolean hasOtaFlag18Bit7(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && ((data[18] >> 7) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag18Bit5(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && ((data[18] >> 5) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag18Bit2(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && ((data[18] >> 2) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag18Bit3(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && ((data[18] >> 3) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag18Bit4(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && ((data[18] >> 4) & 0x01) == 1;
        }
        return false;
    }

    /**
     * Bit 0 needs no shift: data[18] = 0x01 gives true, and 0x02 gives false.
     */
    public static boolean hasOtaFlag18Bit0(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && (data[18] & 0x01) == 1;
        }
        return false;
    }

    /**
     * Sign extension does not affect the result: data[8] = (byte) 0x80 shifts to -1, and masking
     * gives 1.
     */
    public static boolean hasOtaFlag8Bit7(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 8 && ((data[8] >> 7) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasOtaFlag18Bit1(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 18 && ((data[18] >> 1) & 0x01) == 1;
        }
        return false;
    }

    // ================== QS1 / 其他 ==================

    public static int getFlagBit4Value(ScanResult scanResult) {
        // Returns 0 or 1 for a code-124 scan whose raw record has more than 22 bytes, and -1 for
        // any other code or a shorter record. So -1 means the bit is unavailable, not that it is
        // clear. The byte comes from the record's getBytes array, not from the manufacturer
        // payload.
        int type = getDeviceType(scanResult);
        if (type == 124) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData != null && scanData.length > 22) {
                return (scanData[22] >> 4) & 0x01;
            }
        }
        return -1;
    }

    // ================== 设备类型判定 ==================

    /**
     * 获取设备类型
     */
    public static int getDeviceType(ScanResult scanResult) {
        // The checks run in order: the exact names QN-S3, QS1, OKOK and KitchenScale, then
        // QN-HS/QN-HS2, then the legacy-name payload test, then the handshake service, and last a
        // service-UUID test for any name not starting with "Hi-QNCM". Only the first matching
        // branch runs. Both return points pass through isNameOverride, so a listed name replaces
        // whatever code was found. -1 means no rule matched.
        String deviceName = scanResult.getDeviceName();
        int type = -1;
        if (!TextUtils.isEmpty(deviceName) && deviceName.equals("QN-S3")) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();

            // A manufacturer payload whose first id matches the configured or secondary id is
            // required before the raw record is examined.
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0
                    && matchesDefaultId(scanResult)) {
                byte[] scanData = scanResult.getScanRecord().getBytes();
                // More than 30 bytes are needed so that index 20 and the five-byte prefix exist; a
                // shorter record is logged and the code stays -1.
                if (scanData == null || scanData.length <= 30) {
                    DebugLogger.logError("普通广播秤广播数据为空或者长度不对");
                } else {
                    // %02X on a Byte argument prints two hex digits even for negative values,
                    // because Formatter adds 256 to negative bytes: (byte) 0xFF prints "FF".
                    String prefix = String.format("%02X%02X%02X%02X%02X", scanData[0], scanData[1], scanData[2], scanData[3], scanData[4]);
                    DebugLogger.log("普通广播秤前缀=" + prefix);
                    if (prefix.equals("0201060609")) {
                        // Bit 7 of byte 20 picks between the two codes: 0x80 there gives 121, and
                        // 0x7F gives 120.
                        boolean flag = ((scanData[20] >> 7) & 0x01) == 1;
                        type = flag ? 121 : 120;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "QS1".equals(deviceName)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0
                    && matchesDefaultId(scanResult)) {
                byte[] scanData = scanResult.getScanRecord().getBytes();
                if (scanData == null || scanData.length <= 8) {
                    // A short record leaves type at -1 but still goes through the name overrides
                    // before returning.
                    return isNameOverride(scanResult, type);
                }
                // The five-byte prefix must match before bytes 7 and 8 are compared, and both must
                // match for code 124.
                String str = String.format("%02X%02X%02X%02X%02X", scanData[0], scanData[1], scanData[2], scanData[3], scanData[4]);
                if (str.equals("0201061BFF")) {
                    str = String.format("%02X%02X", scanData[7], scanData[8]);
                    if (str.equals("AABB") || str.equals("AACC")) {
                        type = 124;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "OKOK".equals(deviceName)) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            // Requires more than 16 bytes even though only indices 2 and 3 are read here; shorter
            // records are logged and give -1.
            if (scanData == null || scanData.length <= 16) {
                DebugLogger.logError("okok广播秤广播数据为空或者长度不对");
            } else {
                String prefix = String.format("%02X%02X", scanData[2], scanData[3]);
                DebugLogger.log("okok广播秤前缀=" + prefix);
                if ("AA75".equalsIgnoreCase(prefix)) {
                    type = 122;
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "KitchenScale".equals(deviceName)) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData == null || scanData.length <= 16) {
                DebugLogger.logError("厨房广播秤广播数据为空或者长度不对");
            } else {
                String prefix = String.format("%02X%02X", scanData[2], scanData[3]);
                String twoWayPrefix = String.format("%02X%02X", scanData[7], scanData[8]);
                DebugLogger.log("厨房广播秤前缀=" + prefix + ",双向前缀：" + twoWayPrefix);
                // The prefix at bytes 2 and 3 is tested first, so a record that matches both
                // patterns becomes 123, not 125.
                if ("7A5F".equalsIgnoreCase(prefix)) {
                    type = 123;
                } else if ("7A60".equalsIgnoreCase(twoWayPrefix)) { //这个是双向的
                    type = 125;
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && (deviceName.equals("QN-HS") || deviceName.equals("QN-HS2"))) {
            // The manufacturer id must match. Among the service UUIDs, the extended service beats
            // the HS2 service, which beats the two HS services. The local name "QN-HS2" also gives
            // 137 when the extended service is absent.
            if (matchesDefaultId(scanResult)) {
                List<ParcelUuid> serviceUuids = scanResult.getScanRecord().getServiceUuids();
                if (serviceUuids != null) {
                    if (serviceUuids.contains(new ParcelUuid(ScaleUuids.HS_EXTENDED_SERVICE))) {
                        type = 144;
                    } else if (serviceUuids.contains(new ParcelUuid(ScaleUuids.HS2_SERVICE)) || "QN-HS2".equals(scanResult.getLocalName())) {
                        type = 137;
                    } else if (serviceUuids.contains(new ParcelUuid(ScaleUuids.HS_SERVICE)) || serviceUuids.contains(new ParcelUuid(ScaleUuids.HS_SERVICE_ALT))) {
                        type = 139;
                        // byte[23]（较短数据时为 byte[11]）为 0x50 时归为 138
                        SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
                        byte[] data = manufacturerSpecificData.valueAt(0);

                        // With a 20-byte payload the test reads data[11]; with 30 bytes it reads
                        // data[23] and ignores data[11]; 80 is 0x50.
                        if (data != null && (data.length > 23 ? data[23] == 80 : data.length > 11 && data[11] == 80)) {
                            type = 138;
                        }
                    }
                }
            }
        } else if (isLegacyAdvert(scanResult)) {
            // Reached only by names not matched above. A listed name with the 13-byte payload
            // becomes 145 whatever services it advertises, because this test comes before the
            // service tests.
            type = 145;
        } else if (hasHandshakeUuid(scanResult)) {
            // The handshake service counts only when the manufacturer id also matches; see
            // hasHandshakeUuid.
            type = 136;
        } else if (TextUtils.isEmpty(deviceName) || !deviceName.startsWith("Hi-QNCM")) {
            List<ParcelUuid> serviceUuids = scanResult.getScanRecord().getServiceUuids();
            // At least one of five service UUIDs must be advertised; the two fixed ones are also
            // used below to choose between 131 and 132/133.
            if (serviceUuids != null && (serviceUuids.contains(new ParcelUuid(AdvertUuids.SCALE_SERVICE))
                    || serviceUuids.contains(new ParcelUuid(AdvertUuids.SCALE_SERVICE_ALT))
                    || serviceUuids.contains(new ParcelUuid(AdvertUuids.SCALE_SERVICE_EXTRA))
                    || serviceUuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")))
                    || serviceUuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {

                SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
                if (manufacturerArray != null && manufacturerArray.size() > 0) {
                    int manufacturerId = getFirstManufacturerId(scanResult.getScanRecord());
                    if (matchesDefaultId(scanResult)) {
                        // This order sets precedence, so an advertisement listing both the 181d
                        // and ffa0 services becomes 131. Both need a first payload longer than 14
                        // bytes; a shorter one falls through to the byte-11 mapping.
                        if (serviceUuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))) && manufacturerArray.valueAt(0).length > 14) {
                            type = 131;
                        } else if (serviceUuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) && manufacturerArray.valueAt(0).length > 14) {
                            type = 132;
                            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
                            // Example: data[18] = 0x40 sets bit 6, which turns 132 into 133.
                            if (data.length > 18 && ((data[18] >> 6) & 0x01) == 1) {
                                type = 133;
                            }
                        } else {
                            byte[] data = manufacturerArray.valueAt(0);
                            if (data != null && data.length > 11) {
                                // Byte 11 selects the family; an unlisted value, or a payload of
                                // 11 bytes or fewer, defaults to 100.
                                if (data[11] == 0x30 || data[11] == 0x31) {
                                    type = 130;
                                } else if (data[11] == 0x70) {
                                    type = 135;
                                } else if (data[11] == 0x71) {
                                    type = 142;
                                } else if (data[11] == 0x21) {
                                    type = 101;
                                } else if (data[11] == 0x50) {
                                    type = 127;
                                } else if (data[11] == 0x51 || data[11] == 0x52) {
                                    type = 134;
                                } else if (data[11] == 0x60) {
                                    type = 128;
                                } else if (data[11] == 0x61 || data[11] == 0x62) {
                                    type = 129;
                                } else if (data[11] == ((byte) 0x80)) {
                                    type = 143;
                                } else {
                                    type = 100;
                                }
                            } else {
                                type = 100;
                            }
                        }
                    }
                }
            }
        }
        return isNameOverride(scanResult, type);
    }

    private static int isNameOverride(ScanResult scanResult, int type) {
        // All four checks run in sequence without else, so a name matching several checks gets the
        // last match. ScanResult.q beats ScanResult.o, which beats ScanResult.m, which beats the
        // exact-name check.
        if (isCs10cDevice(scanResult)) {
            type = 1;
        }
        if (isNameInListM(scanResult)) {
            type = 2;
        }
        if (isNameInListO(scanResult)) {
            type = 140;
        }
        if (isNameInListQ(scanResult)) {
            type = 141;
        }
        return type;
    }

    /**
     * MAC地址判断
     */
    public static boolean isMacMatch(ScanResult scanResult, Context context) {
        // Only codes 124 and 125 are considered; each carries three address bytes in its raw
        // record in reverse order. Returns true only when those bytes are not FFFFFF and differ
        // from the last three octets of DeviceAddressHelper's address, reversed the same way.
        int type = getDeviceType(scanResult);
        if (type == 124) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData.length > 21) {
                // Example: bytes 19, 20 and 21 of 0x33, 0x22 and 0x11 give "112233". A local
                // address AA:BB:CC:DD:EE:FF gives octets[5] + octets[4] + octets[3] = "FFEEDD", so
                // the result is true.
                String mac1 = String.format("%02X%02X%02X", scanData[21], scanData[20], scanData[19]);
                String oriMac1 = DeviceAddressHelper.getMacAddress(context);
                // Needs the helper's address to split into at least six colon-separated octets.
                String[] octets = oriMac1.split(":");
                oriMac1 = octets[5] + octets[4] + octets[3];
                if (mac1.equals("FFFFFF")) {
                    return false;
                }
                return !mac1.equals("FFFFFF") && !mac1.equals(oriMac1);
            }
        } else if (type == 125) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData.length > 19) {
                // Same comparison as for code 124, but the three bytes sit at indices 16 to 18.
                String mac1 = String.format("%02X%02X%02X",
                        scanData[18],
                        scanData[17],
                        scanData[16]);
                String oriMac1 = DeviceAddressHelper.getMacAddress(context);
                String[] octets = oriMac1.split(":");
                oriMac1 = octets[5] + octets[4] + octets[3];
                if (mac1.equals("FFFFFF")) {
                    return false;
                }
                return !mac1.equals("FFFFFF") && !mac1.equals(oriMac1);
            }
        }
        return false;
    }

    /**
     * 获取 QN-HS2 的前缀 hex 字符串
     */
    public static String getPrefixHex(ScanResult scanResult) {
        String deviceName = scanResult.getDeviceName();
        // Only the exact name "QN-HS2" is read; any other name, or a payload of two bytes or
        // fewer, returns "0000". A payload starting 0x12, 0x34 gives "1234".
        if ("QN-HS2".equals(deviceName)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] data = manufacturerSpecificData.valueAt(0);
                if (data != null && data.length > 2) {
                    return String.format("%02X%02X", data[0], data[1]);
                }
            }
        }
        return "0000";
    }

    // ================== 数据解析 ==================

    public static int getFirstManufacturerId(ScanRecord record) {
        // SparseArray keeps its keys in ascending order, so index 0 holds the lowest manufacturer
        // id present, and valueAt(0) elsewhere in this class is that id's payload. A record
        // without manufacturer data gives 0.
        SparseArray<byte[]> manufacturerArray = record.getManufacturerSpecificData();
        if (manufacturerArray == null || manufacturerArray.size() <= 0) {
            return 0;
        }
        return manufacturerArray.keyAt(0);
    }

    public static String getDataCode(ScanResult scanResult) {
        // "" marks an unrecognized scan. "0000" marks a recognized scan whose payload was too
        // short or whose code is one of the override codes 1, 2, 140 or 141. Every other branch
        // prints two chosen bytes as four hex digits.
        String dataCode = "0000";
        int type = getDeviceType(scanResult);

        if (type == -1) {
            dataCode = "";
        } else if (type == 120 || type == 121) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 16) {
                    // The higher index is printed first: data[13] = 0x34 and data[14] = 0x12 give
                    // "1234".
                    dataCode = String.format("%02X%02X",
                            data[14],
                            data[13]);
                }
            }
        } else if (type == 124) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 23) {
                    dataCode = String.format("%02X%02X",
                            data[21],
                            data[20]);
                }
            }
        } else if (type == 122 || type == 123) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData != null && scanData.length > 16) {
                // For these codes the bytes come from the raw record, not from the manufacturer
                // payload.
                dataCode = String.format("%02X%02X",
                        scanData[8],
                        scanData[9]);
            }
        } else if (type == 145) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData != null && scanData.length > 9) {
                dataCode = String.format("%02X%02X",
                        scanData[8],
                        scanData[9]);
            }
        } else if (type == 125) {
            byte[] scanData = scanResult.getScanRecord().getBytes();
            if (scanData != null && scanData.length > 26) {
                dataCode = String.format("%02X%02X",
                        scanData[22],
                        scanData[23]);
            }
        } else if (type == 137 || type == 138 || type == 139) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 11) {
                    dataCode = String.format("%02X%02X",
                            data[0],
                            data[1]);
                }
            }
        } else if (type != 1 && type != 2 && type != 140 && type != 141) {
            // Covers every remaining recognized code, including 131 to 133, 136 and 144, and reads
            // the first two payload bytes.
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 1) {
                    dataCode = String.format("%02X%02X",
                            data[0],
                            data[1]);
                }
            }
        }

        return dataCode;
    }

    /**
     * byte[3] 为 1 或 3 时返回 false，其余情况（含无数据）返回 true
     */
    public static boolean isNotSupportedMode(ScanRecord scanRecord) {
        SparseArray<byte[]> manufacturerArray = scanRecord.getManufacturerSpecificData();
        if (manufacturerArray != null && manufacturerArray.size() > 0) {
            byte[] data = manufacturerArray.valueAt(0);
            if (data != null && data.length > 3) {
                int data3 = data[3];
                // Byte 3 is read as a signed value, so 0x83 becomes -125 and gives true; only
                // exactly 1 or 3 give false.
                return data3 != 1 && data3 != 3;
            }
        }
        return true;
    }

    public static String getModelCode(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Only code 134 is mapped. Byte 14 equal to 1 or 2 selects one of two fixed strings, and
        // any other value or a short payload returns "".
        if (type == 134) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 14) {
                    if (data[14] == 1) {
                        return "AF4300";
                    } else if (data[14] == 2) {
                        return "BH66F2663";
                    }
                }
            }
        }
        return "";
    }

    public static int getSubType(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Only code 101, which is assigned when byte 11 is 0x21. At least 13 bytes are needed so
        // that index 12 exists; otherwise the result is 0.
        if (type == 101) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length >= 13) {
                    return ByteConverter.toInt(data[12]);
                }
            }
        }
        return 0;
    }

    public static int getByte13Value(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Returns the byte signed, so 0xF0 comes back as -16. Other codes and short payloads also
        // give 0, which callers cannot tell apart from a stored zero.
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            if (data == null || data.length <= 13) {
                return 0;
            }
            return data[13];
        }
        return 0;
    }

    public static int getByte12Value(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Same rules as getByte13Value, for index 12.
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            if (data == null || data.length <= 12) {
                return 0;
            }
            return data[12];
        }
        return 0;
    }

    public static int getByte3Value(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Codes 131 to 133 are assigned only for payloads longer than 14 bytes, so index 3 is
        // present; the value is returned signed.
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data[3];
        }
        return 0;
    }

    public static int getByte2Value(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Same as getByte3Value, but for index 2.
        if (type == 131 || type == 132 || type == 133) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data[2];
        }
        return 0;
    }

    public static WspOTAInfo createOtaInfoChecked(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Unlike createOtaInfo, this does not need byte 7 to equal 1: any code 131 to 133 payload
        // of at least 17 bytes produces info. The object is created before the length test and
        // dropped when null is returned.
        if (type == 131 || type == 132 || type == 133) {
            WspOTAInfo otaInfo = new WspOTAInfo();
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            if (data.length > 16) {
                int otaVersion = (((data[15] & 0xFF) << 8) + (data[16] & 0xFF));
                int otaBattery = data[5] & 0xFF;
                int otaStatus = data[6] & 0xFF;
                otaInfo.setVersionCode(otaVersion);
                otaInfo.setModelId(getDataCode(scanResult));
                otaInfo.setBattery(otaBattery);
                otaInfo.setStatus(otaStatus);
                otaInfo.setMac(scanResult.getMac());
                return otaInfo;
            }
        }
        return null;
    }

    public static boolean hasOtaFlag8Bit3(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Limited to code 131, unlike the other byte-8 readers, which also accept 132 and 133.
        if (type == 131) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            return data.length > 8 && ((data[8] >> 3) & 0x01) == 1;
        }
        return false;
    }

    public static boolean hasExtendedFlagB(ScanResult scanResult) {
        // Counterpart to hasExtendedFlag using other bits: bit 0 of byte 15 for isFlagType codes,
        // and bit 3 of byte 12 for the five generic codes.
        int type = getDeviceType(scanResult);
        boolean flag = false;
        if (isFlagType(type)) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 15) {
                    flag = (data[15] & 0x01) == 1;
                }
            }
        } else if (type == 100 || type == 130 || type == 127 || type == 135 || type == 142) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 12) {
                    flag = ((data[12] >> 3) & 0x01) == 1;
                }
            }
        }
        return flag;
    }

    // ================== 内部辅助 ==================

    private static boolean matchesDefaultId(ScanResult scanResult) {
        // The configured id is a hex string, and an empty one falls back to defaultId.
        // Integer.parseInt with radix 16 throws NumberFormatException for non-hex text, and both
        // ids are parsed again on each call.
        String deviceId = ConfigHolder.getInstance().getConfig().getManufacturerId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = defaultId;
        }
        int manufacturerId = getFirstManufacturerId(scanResult.getScanRecord());
        return manufacturerId == Integer.parseInt(deviceId, 16)
                || manufacturerId == Integer.parseInt(secondaryId, 16);
    }

    public static boolean hasSpecialByte23(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // Only code 144; true when byte 23 exists and holds any value other than 84 (0x54).
        if (type == 144) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            byte[] data = manufacturerArray.valueAt(0);
            if (data != null && data.length > 23 && data[23] != 84) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialMode(ScanResult scanResult) {
        int type = getDeviceType(scanResult);
        // The OTA test comes first: on a code 131 to 133 scan with bit 4 of byte 8 set, bit 1 of
        // byte 17 decides. Otherwise a code-134 scan counts when byte 11 is 0x52, which separates
        // it from 0x51, the other value that maps to 134.
        if (hasOtaFlag8Bit4(scanResult)) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                return ((data[17] >> 1) & 0x01) == 1;
            }
        } else if (type == 134) {
            SparseArray<byte[]> manufacturerArray = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerArray != null && manufacturerArray.size() > 0) {
                byte[] data = manufacturerArray.valueAt(0);
                if (data != null && data.length > 11) {
                    return data[11] == 0x52;
                }
            }
        }
        return false;
    }

    private static boolean hasHandshakeUuid(ScanResult scanResult) {
        // Both the manufacturer id match and the handshake service UUID are required; a record
        // without service UUIDs gives false.
        boolean matchesId = matchesDefaultId(scanResult);
        List<ParcelUuid> serviceUuids = scanResult.getScanRecord().getServiceUuids();
        return matchesId && serviceUuids != null && serviceUuids.contains(new ParcelUuid(HandshakeUuids.SERVICE));
    }

    public static boolean isFfa0Service(ScanResult result) {
        List<ParcelUuid> list = result.getScanRecord().getServiceUuids();
        // Exactly one service UUID is required, so an advertisement listing ffa0 plus another
        // service gives false; getDeviceType, by contrast, accepts ffa0 among others.
        if (list != null && list.size() == 1) {
            UUID uuid = list.get(0).getUuid();
            UUID ffa0UUID = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
            return uuid.toString().equals(ffa0UUID.toString());
        }
        return false;
    }

    private static boolean isLegacyAdvert(ScanResult result) {
        // Names are compared exactly against legacyDeviceNames. The payload must be exactly 13
        // bytes, and only the low eight bits of the first key are tested, so keys 0x00C0 and
        // 0x01C0 both match 192.
        if (legacyDeviceNames.contains(result.getDeviceName())) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] value = data.valueAt(0);
                if (value != null && value.length == 13 && (data.keyAt(0) & 0xFF) == 192) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isNameInListQ(ScanResult result) {
        // A null name returns false before the list lookup; a match makes isNameOverride return
        // 141.
        return result.getDeviceName() != null && ScanResult.q.contains(result.getDeviceName());
    }

    private static boolean isCs10cDevice(ScanResult result) {
        // Exact, case-sensitive match on one name; isNameOverride maps it to code 1.
        return result.getDeviceName() != null && result.getDeviceName().equals("Yolanda-CS10C");
    }

    private static boolean isNameInListM(ScanResult result) {
        // A null name returns false; a match makes isNameOverride return 2 unless a later check
        // also matches.
        return result.getDeviceName() != null && ScanResult.m.contains(result.getDeviceName());
    }

    private static boolean isNameInListO(ScanResult result) {
        // A null name returns false; a match gives code 140 unless ScanResult.q also holds the
        // name.
        return result.getDeviceName() != null && ScanResult.o.contains(result.getDeviceName());
    }
}
