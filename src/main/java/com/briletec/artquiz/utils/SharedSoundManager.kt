/*
 * Keeps one FadeSoundManager per tag, shared by every screen bound to that tag. bind counts the
 * screen and hooks its lifecycle: resume fades the music in, pause fades it out, and destroy
 * lowers the count. Managers are created lazily by manager(tag), so playSync and the callbacks all
 * reach the same one.
 */
package com.briletec.artquiz.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

/**
 * Music shared by the screens bound to one tag: it plays while one of them is resumed, fades out
 * between them and is released when the last of them is destroyed.
 */
object SharedSoundManager {

    private val managers = mutableMapOf<String, FadeSoundManager>()
    /**
     * Number of bound screens per tag that are not yet destroyed; the entry stays at 0 after the
     * last one.
     */
    private val screens = mutableMapOf<String, Int>()

    fun bind(owner: LifecycleOwner, tag: String) {
        screens[tag] = (screens[tag] ?: 0) + 1
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // If the last destroy already removed the tag's manager, a fresh one is made here.
            override fun onResume(owner: LifecycleOwner) = manager(tag).fadeResume()

            override fun onPause(owner: LifecycleOwner) = manager(tag).fadePause()

            override fun onDestroy(owner: LifecycleOwner) {
                // A missing count is treated as 1, so it falls to 0 and the music is released.
                val count = (screens[tag] ?: 1) - 1
                screens[tag] = count
                // With two bound screens, the first destroy leaves 1 and the music keeps going.
                if (count == 0) managers.remove(tag)?.destroy()
            }
        })
    }

    /** Plays file under tag, unless it plays there already, so the screens keep one track going. */
    fun playSync(tag: String, file: File) {
        val manager = manager(tag)
        // A different file, or the same file once stopped, restarts playback; an equal file still
        // playing is left alone.
        if (manager.lastFile != file || !manager.isPlaying) manager.play(file)
    }

    private fun manager(tag: String) = managers.getOrPut(tag) { FadeSoundManager() }
}
