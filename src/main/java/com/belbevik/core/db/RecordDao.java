/*
 * Room DAO with only an insert: a row whose uid is left at 0 gets a new generated id.
 */
package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Insert;

import com.belbevik.core.entity.BrowseRecordEntity;

/** The browse history. */
@Dao
public interface RecordDao {
    @Insert
    void insert(BrowseRecordEntity entity);
}
