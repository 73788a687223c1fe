/*
 * Groups a source's tracks into albums keyed by the URL-encoded album name, and keeps a root entry
 * "/" that lists one album item per album. The constructor walks the source in order. The first
 * track of each album makes createAlbum build the album item, append it under "/", and register an
 * empty list, which that track and later ones join. getChildren returns the list for "/" or for an
 * encoded album name, or null if the key is unknown.
 */
package com.xc.mall.media.playback

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * 专辑列表
 */
class AlbumIndex(musicSource: MusicSource) {

    private val albums: MutableMap<String, MutableList<MediaMetadataCompat>> = LinkedHashMap()


    init {

        for (metadata in musicSource) {
            val albumName = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: ""
            // The encoded name is the map key, e.g. "Jazz Hits" becomes "Jazz+Hits"; the
            // single-argument encode uses the platform default charset.
            val encodeAlbumName = if (Charset.isSupported("UTF-8")) {
                URLEncoder.encode(albumName, "UTF-8")
            } else {
                URLEncoder.encode(albumName)
            }

            (albums[encodeAlbumName] ?: createAlbum(metadata)).add(metadata)
        }
    }


    fun getChildren(mediaId: String): MutableList<MediaMetadataCompat>? = albums[mediaId]


    private fun createAlbum(metadata: MediaMetadataCompat): MutableList<MediaMetadataCompat> {
        val builder = MediaMetadataCompat.Builder()


        val albumName = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: ""
        val encodeAlbumName = if (Charset.isSupported("UTF-8")) {
            URLEncoder.encode(albumName, "UTF-8")
        } else {
            URLEncoder.encode(albumName)
        }

        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, encodeAlbumName)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "")?.toString())
            .putLong("com.xc.mall.player.flag", 1L)

        val albumMetadata = builder.build()

        // The root list is created when the first album is built; an album literally named "/"
        // encodes to "%2F" and cannot overwrite it.
        albums["/"] = (albums["/"] ?: mutableListOf()).apply {
            add(albumMetadata)
        }

        return mutableListOf<MediaMetadataCompat>().apply {
            // The key equals encodeAlbumName, the same string the constructor looks up, so later
            // tracks of this album find this list.
            albums[albumMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)] = this
        }
    }
}
