/*
 * Rebuilds a record's samples as ByteEntity objects from the semicolon-separated
 * "fhr,taidong,taidong_auto" text. It also accepts the compressed form of that text, and can fill
 * in contraction values from a separate comma list.
 */
package com.obnovio.sdk.utils;

import com.obnovio.sdk.net.GZIP;

import java.util.ArrayList;

import cn.cwkj.bluetooth.data.ByteEntity;

/**
 * Rebuilds a cloud record's samples from the text JianhuDataUtils made (the sample text may come
 * back gzip+Base64 compressed, as uploaded).
 */
public class JsonUtils {
    /** Samples with their contraction values. */
    public static ArrayList<ByteEntity> generateByteEntityList3(String fhrs, String tocos) {
        ArrayList<ByteEntity> list = generateByteEntityList4(fhrs);
        // Values are matched to samples by index. Extra values are ignored, and samples beyond the
        // list keep their default toco.
        String[] values = tocos.split(",");
        for (int i = 0; i < list.size() && i < values.length; i++) {
            list.get(i).setToco(parse(values[i]));
        }
        return list;
    }

    /** Samples without contraction values. */
    public static ArrayList<ByteEntity> generateByteEntityList4(String fhrs) {
        ArrayList<ByteEntity> list = new ArrayList<>();
        if (fhrs == null || fhrs.isEmpty()) {
            return list;
        }
        // Plain sample text always holds commas and the compressed form has none, so a comma
        // selects the plain path.
        String text = fhrs.contains(",") ? fhrs : GZIP.uncompress(fhrs);
        if (text == null || text.isEmpty()) {
            return list;
        }
        // Example: "140,0,0;142,1,0" gives two samples with fhr 140 and 142 and taidong 0 and 1. A
        // missing field becomes 0.
        for (String sample : text.split(";")) {
            String[] parts = sample.split(",");
            ByteEntity entity = new ByteEntity();
            entity.setFhr1(parse(parts[0]));
            entity.setTaidong(parts.length > 1 ? parse(parts[1]) : 0);
            entity.setTaidong_auto(parts.length > 2 ? parse(parts[2]) : 0);
            list.add(entity);
        }
        return list;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // An unreadable or empty field counts as 0 instead of failing the whole record.
            return 0;
        }
    }
}
