package com.xc.xclib.db.dao

import com.xc.xclib.db.live.UserLiveVoiceStatus

/** The voice messages listened to. Not on the main thread. */
interface UserLiveVoiceStatusDao {
    fun insert(list: List<UserLiveVoiceStatus>)

    fun getListened(liveId: Long, uid: Long): List<UserLiveVoiceStatus>
}
