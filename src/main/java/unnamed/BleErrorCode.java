/*
 * Lists the scale status codes, each pairing a fixed number with a Chinese message for the user;
 * the codes run from 0 to 29 in declaration order, so each constant's code equals its ordinal.
 */
package unnamed;

/**
 * Stand-in for the QN scale SDK's status codes (CheckStatus), which no registry serves: OK is 0,
 * every other constant an error with its message.
 */
public enum BleErrorCode {
    OK(0, "成功"),
    ERROR_NOT_INIT_SDK(1, "未初始化SDK"),
    ERROR_INVALIDATE_APP_ID(2, "appId无效"),
    ERROR_PACKAGE_NAME(3, "包名不匹配"),
    ERROR_INIT_FILE(4, "配置文件错误"),
    ERROR_FIRST_DATA_FILE_URI(5, "配置文件路径错误"),
    INVALIDATE_HMAC(6, "hmac无效"),
    DATA_VALIDATION_FAILED(7, "数据校验失败"),
    SHOULD_ENABLE_RES_ENCRYPT(8, "需开启阻抗加密"),
    ERROR_ILLEGAL_ARGUMENT(9, "参数不合法"),
    ERROR_DEVICE_TYPE(10, "设备类型错误"),
    ERROR_MISS_DATA_LISTENER(11, "未设置数据监听"),
    ERROR_MISS_DISCOVERY_LISTENER(12, "未设置扫描监听"),
    ERROR_BLUETOOTH_UNSUPPORTED(13, "设备不支持蓝牙BLE"),
    ERROR_BLUETOOTH_CLOSED(14, "蓝牙未打开"),
    ERROR_LOCATION_PERMISSION(15, "缺少定位权限"),
    ERROR_BLE_CONNECT_OVERTIME(16, "连接超时"),
    ERROR_REGISTER_DEVICE(17, "注册设备失败"),
    ERROR_NOCOMPLETE_MEASURE(18, "测量未完成"),
    ERROR_NOSUPPORT_MODIFY(19, "不支持修改"),
    ERROR_USER_ID_EMPTY(20, "用户id为空"),
    ERROR_USER_GENDER(21, "用户性别错误"),
    ERROR_USER_BIRTHDAY(22, "用户生日错误"),
    ERROR_USER_ATHLETE_TYPE(23, "用户运动员类型错误"),
    ERROR_USER_SHAPE_GOAL_TYPE(24, "用户体型目标错误"),
    ERROR_USER_INDEX(25, "用户坑位错误"),
    ERROR_USER_SECRET(26, "用户密钥错误"),
    ERROR_WSP_USER_INDEX(27, "WSP用户坑位错误"),
    ERROR_WSP_USER_SECRET(28, "WSP用户密钥错误"),
    ERROR_WIFI_PARAMS(29, "WiFi参数错误");

    /**
     * This is the number the SDK reports, kept apart from ordinal() so that reordering the
     * constants would not change what a constant means.
     */
    private final int code;
    /**
     * Returned unchanged by getMessage, ready for display without further lookup.
     */
    private final String message;

    BleErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
