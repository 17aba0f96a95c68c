package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velnelor.tangmama.repository.entity.GuijiEntity;

import java.util.List;

/**
 * Room access to table_guiji. A reading already stored (same glucosetime) is replaced.
 */
@Dao
public interface GuijiDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<GuijiEntity> list);

    @Query("SELECT * FROM table_guiji WHERE memberId = :memberId")
    List<GuijiEntity> queryByMemberId(String memberId);
}
