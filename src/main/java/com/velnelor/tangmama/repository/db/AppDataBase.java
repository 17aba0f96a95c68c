package com.velnelor.tangmama.repository.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.velnelor.tangmama.repository.entity.GuijiEntity;

import unnamed.GuijiDao;

/**
 * The app's Room database: the Guiji monitor cache (table_guiji). AppDataBase_Impl is its
 * generated implementation.
 */
@Database(entities = {GuijiEntity.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public abstract GuijiDao getGuijiDao();
}
