/*
 * Read-only reply holding one image address; it has no setter.
 */
package com.velnelor.tangmama.entity;

/**
 * fetchTmmRegData 返回：注册后引导添加的二维码图片地址
 */
public class FetchTmmRegDataEntity {
    private String qrCodeImage;

    public String getQrCodeImage() {
        return qrCodeImage;
    }
}
