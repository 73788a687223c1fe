/*
 * Room's open helper calls these hooks: createAllTables on a fresh file, dropAllTables on a
 * destructive migration, and onOpen on each open, which hands the database to AppDatabase.
 */
package com.xc.xclib.db

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates and opens AppDatabase's tables, as Room's processor would write it. */
class AppDatabaseOpenDelegate(private val database: AppDatabase, version: Int) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // The composite key keeps repeat listens of one message by one user to a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_live_voice_status (liveId INTEGER NOT NULL, commentId INTEGER NOT NULL, " +
            "uid INTEGER NOT NULL, PRIMARY KEY(liveId, commentId, uid))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS user_live_voice_status")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpened(db)
}
