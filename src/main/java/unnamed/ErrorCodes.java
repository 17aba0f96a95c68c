/*
 * Integer status codes shared as interface constants: CODE_OK is 0, CODE_NONE is -1, CODE_EXPIRED
 * is 8, and each numbered constant equals its number.
 */
package unnamed;

/**
 * 状态码常量接口
 */
public interface ErrorCodes {
    int CODE_OK = 0;
    
    int CODE_EXPIRED = 8;
    
    /**
     * 状态码1
     */
    int CODE_ONE = 1;
    
    /**
     * 状态码2
     */
    int CODE_TWO = 2;
    
    /**
     * 状态码3
     */
    int CODE_THREE = 3;
    
    /**
     * 状态码4
     */
    int CODE_FOUR = 4;
    
    /**
     * 状态码5
     */
    int CODE_FIVE = 5;
    
    /**
     * 状态码7
     */
    int CODE_SEVEN = 7;
    
    /**
     * 状态码10
     */
    int CODE_TEN = 10;
    
    int CODE_NONE = -1;
}
