package com.obnovio.sdk.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The running session's samples, one per 500 ms: heart rate, contraction, movements marked by
 * the mother and by the device, and the sample positions of the mother's marks.
 */
public class PackageData {
    public static List<Integer> fhr1 = new ArrayList<>();
    public static List<Integer> toco = new ArrayList<>();
    public static List<Integer> taidong = new ArrayList<>();
    public static List<Integer> taidong_auto = new ArrayList<>();
    public static List<Integer> taidong_copy = new ArrayList<>();
}
