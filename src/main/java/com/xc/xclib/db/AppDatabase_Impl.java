/*
 * A Room database subclass that builds its one DAO lazily, tracks changes to the
 * user_live_voice_status table, and creates the SQLite open helper. Room calls createOpenHelper
 * and createInvalidationTracker itself, and callers reach the data through getLiveVoiceStatusDao.
 */
package com.xc.xclib.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.xc.xclib.db.dao.UserLiveVoiceStatusDao;
import com.xc.xclib.db.dao.UserLiveVoiceStatusDao_Impl;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The field is volatile so that the unlocked first check in the getter sees a DAO fully built
     * by another thread.
     */
    private volatile UserLiveVoiceStatusDao userLiveVoiceStatusDao;

    @Override
    public UserLiveVoiceStatusDao getLiveVoiceStatusDao() {
        UserLiveVoiceStatusDao userLiveVoiceStatusDao;
        // The fast path skips the lock once the DAO exists, and the recheck inside the lock stops
        // two threads from each building one.
        if (this.userLiveVoiceStatusDao != null) {
            return this.userLiveVoiceStatusDao;
        }
        synchronized (this) {
            if (this.userLiveVoiceStatusDao == null) {
                this.userLiveVoiceStatusDao = new UserLiveVoiceStatusDao_Impl(this);
            }
            userLiveVoiceStatusDao = this.userLiveVoiceStatusDao;
        }
        return userLiveVoiceStatusDao;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so just this one table name is
        // watched for invalidation.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user_live_voice_status");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper wraps the delegate and the two identity hashes and serves as the open
        // callback that runs the create and open steps.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new AppDatabaseOpenDelegate(this, 2),
                "08a2911586629fe59aaad93742bc35e0", "441e41a7e1971e1e47b08ce4f81b0113");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }
}
