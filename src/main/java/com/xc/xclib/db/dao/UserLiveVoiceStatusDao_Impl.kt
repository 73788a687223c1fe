/*
 * Writes the listened voice messages in one transaction and reads back those a user heard in one
 * live, mapping each row by column position.
 */
package com.xc.xclib.db.dao

import androidx.room.RoomDatabase
import com.xc.xclib.db.live.UserLiveVoiceStatus

/** The DAO's SQL, as Room's processor would write it. */
class UserLiveVoiceStatusDao_Impl(private val db: RoomDatabase) : UserLiveVoiceStatusDao {

    override fun insert(list: List<UserLiveVoiceStatus>) {
        db.runInTransaction {
            // One compiled statement is rebound for each item; INSERT OR REPLACE turns a duplicate
            // key into a rewrite, not a failure.
            val statement = db.compileStatement("INSERT OR REPLACE INTO user_live_voice_status (liveId, commentId, uid) VALUES (?, ?, ?)")
            list.forEach {
                statement.bindLong(1, it.liveId)
                statement.bindLong(2, it.commentId)
                statement.bindLong(3, it.uid)
                statement.executeInsert()
            }
        }
    }

    override fun getListened(liveId: Long, uid: Long): List<UserLiveVoiceStatus> =
        db.query("SELECT liveId, commentId, uid FROM user_live_voice_status WHERE liveId = ? AND uid = ?", arrayOf(liveId, uid)).use { c ->
            val list = ArrayList<UserLiveVoiceStatus>()
            // Columns are read by index in the SELECT's order (liveId, commentId, uid); no match
            // gives an empty list.
            while (c.moveToNext()) list.add(UserLiveVoiceStatus(c.getLong(0), c.getLong(1), c.getLong(2)))
            list
        }
}
