package com.obnovio.sdk.utils;

import com.obnovio.sdk.db.TutelagePackageData;

import java.util.List;

/**
 * A record's samples as upload text: all() gives "fhr,taidong,taidong_auto" per sample joined by
 * ";", toco() the contraction values joined by ",". JsonUtils reads them back.
 */
public class JianhuDataUtils {
    public static String all(TutelagePackageData data) {
        List<Integer> fhr = data.getFhr1();
        StringBuilder text = new StringBuilder();
        for (int i = 0; fhr != null && i < fhr.size(); i++) {
            if (i > 0) text.append(';');
            text.append(fhr.get(i)).append(',').append(at(data.getTaidong(), i)).append(',')
                    .append(at(data.getTaidong_auto(), i));
        }
        return text.toString();
    }

    public static String toco(TutelagePackageData data) {
        StringBuilder text = new StringBuilder();
        List<Integer> toco = data.getToco();
        for (int i = 0; toco != null && i < toco.size(); i++) {
            if (i > 0) text.append(',');
            text.append(toco.get(i));
        }
        return text.toString();
    }

    private static int at(List<Integer> list, int i) {
        return list != null && i < list.size() ? list.get(i) : 0;
    }
}
