package com.xc.xclib.db.live

/**
 * A voice message of a live room (commentId) that user uid has listened to; table
 * user_live_voice_status, one row per (liveId, commentId, uid).
 */
class UserLiveVoiceStatus(val liveId: Long, val commentId: Long, val uid: Long)
