/*
 * Wraps a looping SoundManager that handles audio focus and does not autoplay, and adds volume
 * fades. Each time playback starts, the volume drops to 0.1 and then rises to 0.8 over ten
 * seconds; pausing first lowers it to 0.1 over one second. fadeResume and fadePause keep a count,
 * so only the first resume starts the sound and only the pause that brings the count back to zero
 * stops it. Both fades share one animator, so starting a fade cancels the one already running.
 * destroy waits for a running fade to end before it releases the player and cancels the scope.
 */
package com.briletec.artquiz.utils

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import com.briletec.utils.SoundManager
import com.briletec.utils.Utils
import com.briletec.utils.launchHere
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine

class FadeSoundManager {

    val isPlaying: Boolean
        get() = soundManager.isPlaying

    val onPlay
        get() = soundManager.onPlay

    val onError
        get() = soundManager.onError

    private val soundManager = SoundManager(Utils.context, looping = true, autoPlay = false, handleAudioFocus = true)

    /**
     * Kept so that playLast can restart the same track; the error listener deletes this file.
     */
    var lastFile: File? = null
    private var volume = 1f

    val scope = MainScope()
    var destroyJob: Job? = null
        private set
    private var volumeAnim: ValueAnimator? = null

    /**
     * Counts fadeResume calls that no fadePause has matched yet; for example, resume, resume,
     * pause leaves 1, so the sound keeps playing.
     */
    private var resumeCount = 0

    init {
        // Runs only when playback starts, so each start fades in again from a low volume.
        onPlay.add { playing, _ ->
            if (playing) {
                onPlay()
            }
        }

        onError.add {
            try {
                lastFile?.delete()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun onPlay() {
        changeVolume(0.1f)
        fadeOn()
    }

    fun playLast() {
        lastFile ?: return
        play(lastFile!!)
    }

    fun play(file: File) {
        destroyJob?.cancel()
        lastFile = file
        soundManager.play(file.absolutePath)
    }

    fun fadeResume() {
        if (resumeCount == 0) {
            // Stops any fade in progress before playback resumes.
            volumeAnim?.cancel()
            soundManager.playPause(true)
        }
        resumeCount++
    }

    fun fadePause() {
        resumeCount--
        if (resumeCount == 0)
            fadeOff {
                soundManager.playPause(false)
            }
    }

    fun destroy() {
        // A local copy lets the smart cast work, and the coroutine waits on this exact animator
        // even if volumeAnim is replaced later.
        val volumeAnim = volumeAnim

        if (volumeAnim != null && volumeAnim.isRunning) {
            // Let the running fade finish before releasing the player
            destroyJob = scope.launchHere {
                suspendCancellableCoroutine<Unit> { cont ->
                    volumeAnim.doOnEnd { if (cont.isActive) cont.resume(Unit) }
                }
                destroyInternal()
            }
        } else {
            destroyInternal()
        }
    }

    suspend fun awaitDestroy() {
        destroy()
        // join returns at once when the job is null or already finished, for example when no fade
        // was running.
        destroyJob?.join()
    }

    internal fun destroyInternal() {
        soundManager.release()
        scope.cancel()
    }

    private fun changeVolume(volume: Float) {
        // Storing the level makes the next fade start from where the last one stopped; a fade-out
        // cut off at 0.5 makes fadeOn go from 0.5 to 0.8.
        this.volume = volume
        soundManager.setVolume(volume, volume)
    }

    fun fadeOn(onEnd: (() -> Unit)? = null) {
        volumeAnim?.cancel()
        // Goes from the current volume up to 0.8, not from a fixed starting point.
        volumeAnim = ValueAnimator.ofFloat(volume, 0.8f)
            .apply {
                duration = FADE_ON_DURATION
                addUpdateListener {
                    changeVolume(it.animatedValue as Float)
                }
                // A listener is attached only when the caller passes a callback.
                if (onEnd != null) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            onEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                }
            }
        volumeAnim?.start()
    }

    fun fadeOff(onEnd: (() -> Unit)? = null) {
        volumeAnim?.cancel()
        // Goes from the current volume down to 0.1; the sound is not fully muted before fadePause
        // pauses it.
        volumeAnim = ValueAnimator.ofFloat(volume, 0.1f)
            .apply {
                duration = FADE_OFF_DURATION
                addUpdateListener {
                    changeVolume(it.animatedValue as Float)
                }
                if (onEnd != null) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            onEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                }
            }
        volumeAnim?.start()
    }

    companion object {
        /**
         * Fading out takes 1 s and fading in takes 10 s, in milliseconds as ValueAnimator expects.
         */
        private const val FADE_OFF_DURATION = 1000L
        private const val FADE_ON_DURATION = 10000L
    }
}
