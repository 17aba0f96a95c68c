// Stand-in for the fetal monitor's Bluetooth SDK (cn.cwkj.bluetooth), which no registry serves:
// one reading of the monitor.
package cn.cwkj.bluetooth.data;

public class ByteEntity {
    /** Fetal heart rate, bpm (0: no signal). */
    private int fhr1;
    /** Uterine contraction pressure (TOCO). */
    private int toco;
    /** Fetal movement marked by the mother (1) or not (0). */
    private int taidong;
    /** Fetal movement detected by the device (1) or not (0). */
    private int taidong_auto;

    public int getFhr1() {
        return fhr1;
    }

    public void setFhr1(int fhr1) {
        this.fhr1 = fhr1;
    }

    public int getToco() {
        return toco;
    }

    public void setToco(int toco) {
        this.toco = toco;
    }

    public int getTaidong() {
        return taidong;
    }

    public void setTaidong(int taidong) {
        this.taidong = taidong;
    }

    public int getTaidong_auto() {
        return taidong_auto;
    }

    public void setTaidong_auto(int taidong_auto) {
        this.taidong_auto = taidong_auto;
    }
}
