package com.xc.xclib.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.xc.xclib.UserManager
import com.xc.xclib.db.dao.UserLiveVoiceStatusDao

/** The app's own database (version 2): the live voice messages listened to. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getLiveVoiceStatusDao(): UserLiveVoiceStatusDao

    override fun clearAllTables() {
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM user_live_voice_status") }
    }

    /** The database is open: Room's change tracking starts on it. */
    internal fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(UserManager.context, AppDatabase::class.java, "xc_mall.db").build()
        }
    }
}
