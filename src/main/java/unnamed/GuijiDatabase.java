package unnamed;

import androidx.room.Room;

import com.velnelor.common.base.App;
import com.velnelor.tangmama.repository.db.AppDataBase;

/**
 * Holder of the app's Room database (AppDataBase, file guiji.db), opened on first use.
 */
public class GuijiDatabase {
    public static final GuijiDatabase instance = new GuijiDatabase();

    private volatile AppDataBase dataBase;

    public GuijiDao getDao() {
        if (dataBase == null) {
            synchronized (this) {
                if (dataBase == null) {
                    dataBase = Room.databaseBuilder(App.getAppContext(), AppDataBase.class, "guiji.db").build();
                }
            }
        }
        return dataBase.getGuijiDao();
    }
}
