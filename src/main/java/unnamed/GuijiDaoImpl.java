package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velnelor.tangmama.repository.entity.GuijiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of GuijiDao, in the form Room 2.2 generates (AppDataBase_Impl is the
 * generated database beside it).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GuijiDaoImpl implements GuijiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GuijiEntity> __insertionAdapterOfGuijiEntity;

  public GuijiDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGuijiEntity = new EntityInsertionAdapter<GuijiEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_guiji` (`guijiId`,`deviceid`,`dataindex`,`glucosevalue`,`glucosetime`,`time`,`memberId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuijiEntity value) {
        stmt.bindLong(1, value.getGuijiId());
        bindText(stmt, 2, value.getDeviceid());
        bindText(stmt, 3, value.getDataindex());
        bindText(stmt, 4, value.getGlucosevalue());
        bindText(stmt, 5, value.getGlucosetime());
        stmt.bindLong(6, value.getTime());
        bindText(stmt, 7, value.getMemberId());
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void save(final List<GuijiEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuijiEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GuijiEntity> queryByMemberId(final String memberId) {
    final String _sql = "SELECT * FROM table_guiji WHERE memberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (memberId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, memberId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuijiId = CursorUtil.getColumnIndexOrThrow(_cursor, "guijiId");
      final int _cursorIndexOfDeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceid");
      final int _cursorIndexOfDataindex = CursorUtil.getColumnIndexOrThrow(_cursor, "dataindex");
      final int _cursorIndexOfGlucosevalue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucosevalue");
      final int _cursorIndexOfGlucosetime = CursorUtil.getColumnIndexOrThrow(_cursor, "glucosetime");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final List<GuijiEntity> _result = new ArrayList<GuijiEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GuijiEntity _item = new GuijiEntity();
        _item.setGuijiId(_cursor.getInt(_cursorIndexOfGuijiId));
        _item.setDeviceid(_cursor.getString(_cursorIndexOfDeviceid));
        _item.setDataindex(_cursor.getString(_cursorIndexOfDataindex));
        _item.setGlucosevalue(_cursor.getString(_cursorIndexOfGlucosevalue));
        _item.setGlucosetime(_cursor.getString(_cursorIndexOfGlucosetime));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMemberId(_cursor.getString(_cursorIndexOfMemberId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
