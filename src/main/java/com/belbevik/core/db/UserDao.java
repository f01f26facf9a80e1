/*
 * Room access to the user table. The inserts replace a row with the same uid, queryUser takes one
 * row with no ordering, and deleteAll empties the table.
 */
package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belbevik.core.entity.UserEntity;

@Dao
public interface UserDao {

    @Query("SELECT * FROM user LIMIT 1")
    UserEntity queryUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserEntity user);

    /**
     * Behaves the same as insert: REPLACE on a matching uid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(UserEntity user);

    @Delete
    void delete(UserEntity user);

    @Query("DELETE FROM user")
    void deleteAll();
}
