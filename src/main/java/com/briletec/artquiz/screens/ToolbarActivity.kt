/*
 * Base activity for screens that inflate a data-binding layout, whose resource id is passed to the
 * constructor, and may contain a toolbar. onCreate applies the locale restriction and status-bar
 * icon style, sets the content view, installs the toolbar as the action bar and starts observing
 * review readiness. The start, resume and stop callbacks keep a shared record of the visible
 * screen. The auth callbacks build a FirebaseAuth around one GoogleAuthSource per activity. The
 * edge-to-edge helpers read binding and toolbar, so subclasses may call them only after
 * super.onCreate returns.
 */
package com.briletec.artquiz.screens

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.ApplicationEx
import com.briletec.artquiz.R
import com.briletec.artquiz.auth.FirebaseAuth
import com.briletec.artquiz.auth.GoogleAuthSource
import com.briletec.artquiz.utils.LocaleUtils
import com.briletec.artquiz.utils.ReviewUtils
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGenerale
import com.briletec.artquiz.utils.setupEdgeToEdgeWithImeAnim
import com.briletec.artquiz.views.AppView
import com.briletec.ui.utils.darkThemeEnabled
import com.briletec.ui.utils.string
import com.briletec.utils.launchHere
import moxy.MvpAppCompatActivity

abstract class ToolbarActivity<T : ViewDataBinding>(private val layoutResId: Int) : MvpAppCompatActivity(),
    AppView {

    companion object {
        /**
         * Shared by every instance; holds the simple class name of the screen most recently
         * started or resumed, and becomes null once that screen stops.
         */
        var activeScreen: String? = null
    }

    var toolbar: Toolbar? = null
        private set

    /**
     * Assigned in onCreate by setContentView; reading it before then throws because it is
     * lateinit.
     */
    protected lateinit var binding: T

    /**
     * Non-null only while super.onCreate runs, so code invoked during that call can see the saved
     * state; it is null at every other time.
     */
    var inState: Bundle? = null
        private set

    private var firebaseAuth: FirebaseAuth? = null
    /**
     * Created with the activity and reused by every FirebaseAuth that the two auth methods build.
     */
    private val googleAuthSource: GoogleAuthSource = GoogleAuthSource(this)

    override fun onCreate(inState: Bundle?) {
        this.inState = inState
        // Set before super.onCreate so the icon style is in place before the layout is drawn.
        window.isLightStatusBarIconsCompat = darkThemeEnabled
        // Applied to the activity's own configuration in addition to the base context wrapped in
        // attachBaseContext.
        LocaleUtils.restrictLocale(this, ApplicationEx.LANGUAGES)
        super.onCreate(inState)
        this.inState = null

        // The TaskDescription constructor that takes a drawable resource id needs API 28, so older
        // devices keep the default task appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTaskDescription(
                ActivityManager.TaskDescription(
                    string(R.string.app_name),
                    R.drawable.ic_launcher,
                    color(R.color.colorPrimary)
                )
            )
        }

        binding = DataBindingUtil.setContentView(this, layoutResId)
        // Looked up after setContentView because the view exists only then; layouts without
        // R.id.toolbar leave toolbar null and skip action bar setup.
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let { toolbar ->
            setSupportActionBar(toolbar)

            val bar = supportActionBar
            if (bar != null) {
                // The up arrow shows only when another activity sits below this one in the task.
                bar.setDisplayHomeAsUpEnabled(!this.isTaskRoot)
            }
        }

        // Runs in lifecycleScope, so the observation ends when the activity is destroyed.
        lifecycleScope.launchHere {
            ReviewUtils.observeReviewReady(this@ToolbarActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        activeScreen = this::class.simpleName
    }

    override fun onResume() {
        super.onResume()
        activeScreen = this::class.simpleName
    }

    override fun onStop() {
        super.onStop()
        // The check stops a screen from clearing a newer screen's name: when A opens B, B's
        // onStart sets "B" before A's onStop runs, and "B" != "A" leaves it in place.
        if (activeScreen == this::class.simpleName) {
            activeScreen = null
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.restrictLocale(newBase, ApplicationEx.LANGUAGES))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtils.restrictLocale(this, ApplicationEx.LANGUAGES)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handled as a back press.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun fireBaseAuth(onSuccess: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        // Replaces any earlier instance; the field keeps the newest one referenced while its
        // callbacks are pending.
        firebaseAuth = FirebaseAuth(googleAuthSource, onSuccess, onFailure).apply {
            silentAuth()
        }
    }

    override fun fireBaseExplicitAuth(onSuccess: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        // Same wiring as fireBaseAuth, but it calls auth() instead of silentAuth().
        firebaseAuth = FirebaseAuth(googleAuthSource, onSuccess, onFailure).apply {
            auth()
        }
    }

    /* Edge-to-Edge */
    fun Window.setupEdgeToEdge(
        navBarColor: Int? = null,
        gestureBarColor: Int? = null,
        onInsetsChangedAnimated: ((WindowInsetsCompat) -> WindowInsetsCompat)? = null,
        onInsetsChanged: (WindowInsetsCompat, Boolean) -> WindowInsetsCompat,
    ) = setupEdgeToEdge(
        binding.root, navBarColor, gestureBarColor, onInsetsChangedAnimated, onInsetsChanged
    )

    /**
     * Passes binding.root and the possibly null toolbar to the shared helper.
     */
    fun Window.setupEdgeToEdgeAsGenerale(
        content: View,
        navBarColor: Int? = null,
        gestureBarColor: Int? = null,
    ) = setupEdgeToEdgeAsGenerale(
        binding.root, toolbar, content = content, navBarColor, gestureBarColor
    )

    fun Window.setupEdgeToEdgeWithImeAnim(
        content: View,
        navBarColor: Int? = null,
        gestureBarColor: Int? = null,
    ) = setupEdgeToEdgeWithImeAnim(
        binding.root, toolbar, content = content, navBarColor, gestureBarColor
    )
}
