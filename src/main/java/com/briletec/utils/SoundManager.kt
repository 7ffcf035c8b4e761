/*
 * Owns at most one MediaPlayer, built anew for each play call and released before the next.
 * Whether sound runs depends on two flags: prepared, set only by the async prepare callback, and
 * wantPlay, the caller's intent. start acts only when both allow it, so a playPause(true) before
 * preparation takes effect once preparation finishes. Every start, pause and end goes through
 * notifyPlay, and an error releases the player before reaching onError.
 */
package com.briletec.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import java.io.IOException

/**
 * Plays one sound file at a time with MediaPlayer. Without [autoPlay] a prepared file waits for
 * playPause(true). With [handleAudioFocus] playback takes the audio focus, pauses while it is lost
 * and resumes when it comes back.
 */
class SoundManager(
    context: Context,
    private val looping: Boolean = false,
    private val autoPlay: Boolean = true,
    private val handleAudioFocus: Boolean = false
) {

    /**
     * Called with true when playback starts and false when it pauses or ends, with the file path.
     */
    val onPlay = mutableListOf<(playing: Boolean, path: String?) -> Unit>()
    val onError = mutableListOf<(Exception) -> Unit>()

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var player: MediaPlayer? = null
    private var prepared = false
    private var wantPlay = autoPlay
    private var path: String? = null
    private var leftVolume = 1f
    private var rightVolume = 1f

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_GAIN) {
            if (wantPlay) start()
        } else if (isPlaying) {
            pause()
        }
    }

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    fun play(path: String) {
        releasePlayer()
        this.path = path
        // With autoPlay each new file plays; otherwise an earlier playPause(true) carries over to
        // the new file.
        wantPlay = wantPlay || autoPlay
        player = MediaPlayer().apply {
            isLooping = looping
            setVolume(leftVolume, rightVolume)
            setOnPreparedListener {
                prepared = true
                if (wantPlay) start()
            }
            // The end is reported as false but the player is kept, so playPause(true) can start it
            // again.
            setOnCompletionListener { if (!looping) notifyPlay(false) }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, what, extra ->
                fail(IOException("MediaPlayer error $what ($extra) for $path"))
                true
            }
            try {
                setDataSource(path)
                prepareAsync()
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    fun playPause(play: Boolean) {
        wantPlay = play
        if (play) start() else pause()
    }

    fun setVolume(left: Float, right: Float) {
        leftVolume = left
        rightVolume = right
        player?.setVolume(left, right)
    }

    fun release() {
        releasePlayer()
        path = null
    }

    private fun start() {
        val player = player ?: return
        // Skips starting before preparation or starting twice, either of which would report true
        // again.
        if (!prepared || player.isPlaying) return
        // A refused focus request leaves playback stopped and reports nothing.
        @Suppress("DEPRECATION")
        if (handleAudioFocus && audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return
        player.start()
        notifyPlay(true)
    }

    private fun pause() {
        val player = player ?: return
        if (!isPlaying) return
        player.pause()
        notifyPlay(false)
    }

    /**
     * Iterates over a copy, so a listener may add or remove listeners during the call.
     */
    private fun notifyPlay(playing: Boolean) = onPlay.toList().forEach { it(playing, path) }

    private fun fail(e: Exception) {
        releasePlayer()
        onError.toList().forEach { it(e) }
    }

    private fun releasePlayer() {
        // Read before release, since isPlaying is false once player is null.
        val wasPlaying = isPlaying
        player?.release()
        player = null
        prepared = false
        @Suppress("DEPRECATION")
        if (handleAudioFocus) audioManager.abandonAudioFocus(focusListener)
        if (wasPlaying) notifyPlay(false)
    }
}
