// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.yl.pack;

/**
 * Stand-in for the Yolanda SDK's packer (its licence/hmac cipher), which no registry serves. The
 * vendor's key and cipher are not available, so nothing is packed or unpacked: both answer null,
 * which the SDK treats as an unreadable licence file or hmac (its checks stay in force).
 */
public class YLPacker {
    /** Packs plain text; null: the vendor cipher is not available. */
    public static String a(String plain) {
        return null;
    }

    /** Unpacks packed text; null: the vendor cipher is not available. */
    public static String b(String packed) {
        return null;
    }
}
