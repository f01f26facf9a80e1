/*
 * Lazily builds one Room database, "user.db", per process and returns it. getUserDao and
 * getRecordDao expose its two DAOs. With fallbackToDestructiveMigration, a version change with no
 * migration drops the tables, losing the stored user and the history.
 */
package com.belbevik.core.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;

/** The app's local database: the signed-in user. */
@Database(entities = {UserEntity.class, BrowseRecordEntity.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {

    // volatile, so a thread that reads a non-null instance also sees it fully built.
    private static volatile UserDatabase instance;

    public static UserDatabase getInstance() {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each building a database.
                if (instance == null) {
                    // BaseApp reads the user on the main thread.
                    instance = Room.databaseBuilder(Utils.getApp(), UserDatabase.class, "user.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract UserDao getUserDao();

    public abstract RecordDao getRecordDao();
}
