/*
 * Callback contract that hands one Date to a listener through onDate.
 */
package unnamed;

import java.util.Date;

public interface DateListener {
    /**
     * 日期回调
     */
   public void onDate(Date date);
}
