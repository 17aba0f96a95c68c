// Stand-in for the fetal monitor's Bluetooth SDK (cn.cwkj.bluetooth), which no registry serves:
// the parser that keeps the latest reading. The stand-in monitor (BluetoothUtils) feeds it one
// line "FHR TOCO [AUTO_MOVEMENT]" at a time.
package cn.cwkj.bluetooth.parse;

import cn.cwkj.bluetooth.data.ByteEntity;

public class ParseData {
    /** The latest reading; null before the first one. */
    public static ByteEntity currentRate;

    /** Parses "FHR TOCO [AUTO_MOVEMENT]"; toco is taken relative to the reset baseline. */
    public static ByteEntity parse(String line, int tocoOffset) {
        String[] parts = line.trim().split("\\s+");
        ByteEntity entity = new ByteEntity();
        entity.setFhr1(Integer.parseInt(parts[0]));
        entity.setToco(Math.max(0, Integer.parseInt(parts[1]) - tocoOffset));
        entity.setTaidong_auto(parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        currentRate = entity;
        return entity;
    }
}
