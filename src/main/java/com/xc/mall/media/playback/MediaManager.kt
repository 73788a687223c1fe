/*
 * A single process-wide music source that holds the current course (a NewGood), its track list,
 * and the player's last playback state and metadata. Course fields are cached in memory and
 * persisted through MusicGoodCache, and the getters reload from that cache while a cached value is
 * null. setCourse turns a course's audio list into track metadata and moves the state through
 * initializing to prepared, so whenPrepared callers run. Many members further down are aliases
 * that forward to these few methods.
 */
package com.xc.mall.media.playback

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.util.MusicGoodCache

object MediaManager : AbstractMusicSource() {

    /**
     * JvmName renames the generated accessors so they don't clash on the JVM with the explicit
     * getPlaybackState and setPlaybackState functions; metadata is renamed for the same reason.
     */
    @get:JvmName("playbackStateValue") @set:JvmName("playbackStateSet")
    var playbackState: PlaybackStateCompat? = null

    @get:JvmName("metadataValue") @set:JvmName("metadataSet")
    var metadata: MediaMetadataCompat? = null

    /**
     * Assigned only by setCourse for course types 5 and 7; reset leaves it as is.
     */
    private var specialGood: NewGood? = null

    private var cachedGood: NewGood? = null

    private var cachedGoodId: Long? = null

    private var cachedCourseType: Int? = null

    private var cachedErrorType: Int? = null

    private val mediaList: MutableList<MediaMetadataCompat> = mutableListOf()

    fun setPlaybackState(playbackState: PlaybackStateCompat?) {
        this.playbackState = playbackState
    }

    fun getPlaybackState(): PlaybackStateCompat? = playbackState

    /**
     * Each call also re-persists the id through setGoodId and refreshes the course and error type
     * caches, so a null load saves a null id.
     */
    fun getGood(): NewGood? {
        if (cachedGood == null) {
            cachedGood = MusicGoodCache.loadGood()
        }
        setGoodId(cachedGood?.id)
        cachedCourseType = cachedGood?.courseType
        cachedErrorType = cachedGood?.errorType
        return cachedGood
    }

    /**
     * On a miss, getGood both loads the course and stores its id in cachedGoodId.
     */
    fun getGoodId(): Long? {
        if (cachedGoodId == null) {
            cachedGoodId = getGood()?.id
        }
        return cachedGoodId
    }

    fun getMetadata(): MediaMetadataCompat? {
        return metadata
    }

    fun setMetadata(m: MediaMetadataCompat?) {
        metadata = m
    }

    fun getSpecialGood() = specialGood

    /**
     * Clears metadata, playback state and the course (persisting null); the cached id and the
     * track list stay.
     */
    fun reset() {
        metadata = null
        setGood(null)
        playbackState = null
    }

    override fun iterator(): Iterator<MediaMetadataCompat> = mediaList.iterator()

    /**
     * Persists first, then updates the caches; a null good clears the course and its types but not
     * the id.
     */
    fun setGood(good: NewGood?) {
        MusicGoodCache.saveGood(good)
        cachedCourseType = good?.courseType
        cachedErrorType = good?.errorType
        cachedGood = good
    }

    fun setGoodId(goodId: Long?) {
        MusicGoodCache.saveGoodId(goodId)
        cachedGoodId = goodId
    }

    fun getCourseType(): Int? {
        if (cachedCourseType == null) {
            cachedCourseType = getGood()?.courseType
        }
        return cachedCourseType
    }

    //初始化列表
    fun setCourse(good: NewGood?, status: Boolean = false) {
        // A null good does nothing: course, list and state stay as they were.
        good?.let {

            // Types 5 and 7 are kept aside and return early, leaving the current course, list and
            // state untouched.
            if (it.courseType in arrayOf(5, 7)) {
                specialGood = it
                return
            }


            setGood(it)
            // Switching to initializing before the list is rebuilt makes whenPrepared queue
            // callers until the prepared state below.
            setState(STATE_INITIALIZING)
            MediaManager.setGoodId(it.id)
            mediaList.clear()
            it.courseAudioVoList?.forEachIndexed { index, model ->

                if (model.mediaId.isNullOrBlank()) {
                    // A missing id is the course id plus the index zero-padded to six digits, e.g.
                    // course 42, index 3 gives "42000003"; it is written back into the model.
                    model.mediaId = "${it.id}${String.format("%06d", index)}"
                }

                // The track number is the zero-based index, and the album is the course name,
                // which AlbumIndex groups by.
                val builder = MediaMetadataCompat.Builder().from(model)
                    .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index.toLong())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it.name)
                    .putString(MediaMetadataCompat.METADATA_KEY_GENRE, it.name)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it.picUrl)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it.name)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, it.brief)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.picUrl)
                mediaList.add(builder.build())

            }
            // Runs every queued whenPrepared callback with true.
            setState(STATE_PREPARED)
        }
    }

    // The callers reach this object and its members under several names.
    val instance get() = this

    val current get() = this

    fun playbackState() = playbackState

    fun updateState(state: PlaybackStateCompat?) = setPlaybackState(state)

    fun updatePlaybackState(state: PlaybackStateCompat?) = setPlaybackState(state)

    val currentMetadata get() = metadata

    fun currentMetadata() = metadata

    fun playingMetadata() = metadata

    fun updateMetadata(m: MediaMetadataCompat?) = setMetadata(m)

    /** The metadata the player is on, null while nothing was played. */
    val currExo get() = metadata

    @get:JvmName("currentGoodValue")
    val currentGood get() = getGood()

    fun currentGood() = getGood()

    fun getCurrentGood() = getGood()

    @get:JvmName("currentCourseValue")
    val currentCourse get() = getGood()

    fun getCurrentCourse() = getGood()

    fun currentId() = getGoodId()

    fun getCurrentId() = getGoodId()

    /**
     * Unlike the one-argument setGood, which only stores the course, this overload rebuilds the
     * track list through setCourse.
     */
    fun setGood(good: NewGood?, status: Boolean) = setCourse(good, status)

    fun setCurrentGood(good: NewGood?, status: Boolean = false) = setCourse(good, status)

    fun setData(good: NewGood?, status: Boolean = false) = setCourse(good, status)

    fun loadCourse(good: NewGood?) = setCourse(good)

    fun play(good: NewGood?) = setCourse(good)

    fun playNewGood(good: NewGood?) = setCourse(good)

    /** Logging out forgets the course and what played. */
    fun release() = reset()
}
