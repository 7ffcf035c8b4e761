/*
 * Runs the daily picture screen: a scrollable page with the artwork, a pager of description pages,
 * a fading circle behind the settings button, and actions to share, view full screen or open AR. A
 * Moxy presenter drives it through the DailyPictureView callbacks, and the activity sends taps,
 * page changes and broadcasts back to the presenter. Two broadcast receivers and ad completion all
 * end in presenter.scrollToDeferred. scrollFraction and circleColor are shared by the scroll
 * animation and updateCircleColor. permission keeps the last camera request so that the permission
 * result can reuse it.
 */
package com.briletec.artquiz.screens

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.ar.core.ArCoreApk
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.PictureDescrsAdapter
import com.briletec.artquiz.ads.AdsController
import com.briletec.artquiz.ads.AdsProvider
import com.briletec.artquiz.controls.ExtraMeasureFrameLayout
import com.briletec.artquiz.databinding.ActivityDailyPictureBinding
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.managers.DailyPicture
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.DailyPicturePresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.addOnPageChangeCallback
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.recycler
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.viewmodels.DailyPictureViewModel
import com.briletec.artquiz.views.DailyPictureView
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.openSettings
import com.briletec.ui.utils.Permissions
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.set

import java.io.File

import kotlin.math.absoluteValue

import moxy.ktx.moxyPresenter

class DailyPictureActivity : ToolbarActivity<ActivityDailyPictureBinding>(R.layout.activity_daily_picture), DailyPictureView, AdsProvider {
    private val presenter by moxyPresenter { DailyPicturePresenter() }
    /**
     * The running circle fade; it is cancelled before a new one starts so that two animators never
     * write scrollFraction together.
     */
    private var anim: ValueAnimator? = null
    /**
     * The last applied scroll state: true once the content has scrolled more than 25dp.
     */
    private var showCircle = false
    /**
     * Runs from 0 (at top, circle transparent) to 1 (scrolled, circle opaque, settings button
     * hidden).
     */
    private var scrollFraction = 0f
    /**
     * The opaque end of the circle fade; updateCircleColor derives the transparent end by clearing
     * its alpha byte.
     */
    private var circleColor = 0
    /**
     * Stays null until the first camera request; onRequestPermissionsResult uses it to show the
     * denied message.
     */
    private var permission: Permissions? = null
    private val shape = ShapeDrawable(OvalShape())
    private val colorEvaluator = ArgbEvaluator()

    /**
     * Created lazily on first use, so onAdComplete is hooked the first time an ad is loaded or
     * queried.
     */
    override val adsController by lazy {
        AdsController.get(this).apply {
            onAdComplete = ::onAdComplete
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Checks the current permission state rather than grantResults, so AR starts whenever
            // the camera is available after the request.
            PERMISSION_CAMERA -> if (Permissions.permissionAvailable(this, Manifest.permission.CAMERA))
                startAr()
            else
                permission?.showDeniedForeverMessageIfNeeded()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.isLightStatusBarIconsCompat = true

        // Pads the top controls by the status bar and the bottom gradient by the navigation bar;
        // onPageTransfer later adds that bottom padding to the pager height.
        window.setupEdgeToEdge { insets, _ ->
                    binding.tvTitle.setPadding(0, insets.statusBar().top,0, 0)
                    binding.frameBack.setPadding(0, insets.statusBar().top, 0, 0)
                    binding.frameSettings.setPadding(0, insets.statusBar().top, 0, 0)

                    binding.vGradient.setPadding(0, insets.statusBar().top,0, 0)
                    binding.vBottomGradient.setPadding(0, 0, 0, insets.navigationBars().bottom)

                    binding.tvTitle.requestLayout()
                    binding.frameBack.requestLayout()
                    binding.frameSettings.requestLayout()

                    insets
                }

        // Cancels every stored daily-art notification; each failure is swallowed so the others are
        // still cancelled. The list is then cleared and saved so the same ids are not cancelled
        // again.
        for (id in Settings.dailyArtNotifIds) {
            try {
                ContextCompat.getSystemService(this, NotificationManager::class.java)?.cancel(id)
            } catch(e: Throwable) {
            }
        }
        Settings.dailyArtNotifIds.clear()
        Settings.save()

        AppUtils.logEvent("dailyArtEnter",
                bundle(
                        "pictureId" to DailyPicture.id.toString(),
                        "dailyArtType" to "current"))

        binding.btnBack.setOnGroupSingleTap(delay = 500) {
            onBackPressed()
        }

        binding.viewPager.adapter = PictureDescrsAdapter()

        binding.vCircle.background = shape
        circleColor = color(R.color.white_transparent)
        updateCircleColor()

        binding.scrollView.setOnScrollChanged { scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(scrollY)
        }

        binding.cardPicture.setOnGroupSingleTap(500) {
            onPictureClick()
        }

        binding.btnShare.setOnGroupSingleTap(delay = 500) {
            presenter.sharePicture()
        }

        binding.btnLike.setOnGroupSingleTap(delay = 500) {
        }

        binding.btnAr.setOnGroupSingleTap(delay = 500) {
            onArClick()
        }

        binding.btnSettings.setOnGroupSingleTap(delay = 500) {
            this.showActivity(DailyPictureSettingsActivity::class, flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        binding.btnLeft.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }

        binding.btnRight.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }

        // Keeps neighbouring pages bound, so onPageTransfer can find their view holders and read
        // their heights.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.setPageTransformer(::onPageTransfer)
        // Every selected page is reported to the presenter, which may scroll back or ask for
        // energy or an ad.
        binding.viewPager.addOnPageChangeCallback {
            presenter.tryScrollTo(it)
        }

        // Handles results of alert dialogs delivered by broadcast; only TAG_DENIED_FOREVER is
        // acted on.
        receiver({ intent ->
            AlertResult.fromIntent(intent)?.let {
                onAlertResult(it)
            }
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")

        receiver({
            presenter.scrollToDeferred()
        }, "com.briletec.artquiz.ACTION_START_LAST_ACTION")
    }

    override fun init(model: DailyPictureViewModel) {
        binding.model = model
        binding.executePendingBindings()
        // Replaces the resource colour set in onCreate with this ARGB value; the fade still starts
        // from the same colour with zero alpha.
        circleColor = 0x19FFFFFF
        updateCircleColor()

        updateProgress(model.hasProgress)
    }

    /**
     * Compares the requested state with whether the current drawable is a running Animatable and
     * acts only on a change, so repeated calls with the same value do nothing. When showing, it
     * installs a fresh ProgressDrawable rather than restarting the old one.
     */
    override fun updateProgress(visible: Boolean) {
        val isRunning = binding.ivProgress.drawable?.let { it as? Animatable }?.isRunning ?: false
        if (visible != isRunning) {
            (binding.ivProgress.drawable as? Animatable)?.stop()
            binding.ivProgress.setImageDrawable(null)
            if (visible) {
                binding.ivProgress.setImageDrawable(ProgressDrawable(binding.ivProgress).apply {
                    setColorIds(R.color.white)
                })
                (binding.ivProgress.drawable as? Animatable)?.start()
            }
        }
    }

    override fun startShare(file: File, text: String) {
        AppUtils.logEvent("dailyArtShareEnter")

        Utils.share(this, file, text, string(R.string.share))
    }

    override fun updateAll() {
        binding.viewPager.adapter?.let {
            // Rebinds every page with Payload.ALL, so the adapter can update contents without
            // recreating the pages.
            it.notifyItemRangeChanged(0, it.itemCount, Payload.ALL)
        }
    }

    override fun showEnergyDialog() {
        this.showDialog(EnergyDialog::class,
                bundle("type" to EnergyDialog.Type.INFO,
                        "mode" to EnergyDialog.Mode.DAILY_PICTURE),
                tag = buildTag(EnergyDialog::class))
    }

    override fun scrollTo(position: Int) {
        binding.viewPager.currentItem = position
    }

    override fun loadAd() {
        adsController.loadAd()
    }

    /**
     * On the denied-forever dialog, a result id of -1 opens the app's system settings; any other
     * id does nothing.
     */
    private fun onAlertResult(result: AlertResult) {
        when (result.tag) {
            "TAG_DENIED_FOREVER" -> if (result.id == -1)
                this.openSettings()
        }
    }

    private fun onAdComplete(controller: AdsController) {
        AppUtils.logEvent("adCompleted", bundle("adType" to controller.type))
        AppUtils.logEvent("adCompletedDailyArt")

        // The scroll the presenter held back until the ad finished is now carried out.
        presenter.scrollToDeferred()
    }

    private fun onPictureClick() {
        AppUtils.logEvent("dailyArtFullScreenEnter",
                bundle("pictureId" to DailyPicture.id.toString()))

        // The viewer reads the drawable from this cache under the same string key.
        CacheManager.bitmapCache[string(R.string.see_picture)] = binding.ivPicture.drawable

        val rect = Rect()
        val location = Point()
        binding.ivPicture.getGlobalVisibleRect(rect, location)

        // Passes the picture's on-screen rect, its origin, its current and final image matrices
        // and the card's corner radius, so the viewer can animate from where the picture sits now.
        this.showActivity(PictureViewerActivity::class, bundle(
                "rect" to rect,
                "location" to location,
                "matrix" to binding.ivPicture.imageMatrix.run {
                    // Matrix.getValues fills a 3x3 matrix, so the array needs nine slots.
                    val result = FloatArray(9)
                    getValues(result)
                    result
                },
                "endMatrix" to presenter.model.matrix.run {
                    val result = FloatArray(9)
                    getValues(result)
                    result
                },
                "round" to binding.cardPicture.totalRadius
        ), flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Turns off the system transition so that only the viewer's own animation is seen.
        overridePendingTransition(0, 0)
    }

    private fun onScrollChanged(scrollY: Int) {
        // The threshold is 25dp; the early return starts an animation only when the state flips.
        val newState = scrollY > 25.dp
        if (showCircle == newState) return

        anim?.cancel()
        // Starts from the current fraction, so a reversal midway continues smoothly; for example,
        // scrolling back up at 0.6 animates 0.6 to 0 over 400ms.
        anim = ValueAnimator.ofFloat(scrollFraction, if (newState) 1f else 0f).apply {
            addUpdateListener {
                scrollFraction = it.animatedValue as Float
                updateCircleColor()
            }
            duration = 400
            start()
        }
        showCircle = newState
    }

    /**
     * With AR help enabled, it caches the bitmap and opens ArHelpActivity; if the picture is not
     * yet a BitmapDrawable, it returns and does nothing. Otherwise it requests the camera, and the
     * result reaches startAr through onRequestPermissionsResult.
     */
    private fun onArClick() {
        if (Settings.showArHelp) {
            val key = string(R.string.see_picture)
            CacheManager.bitmapCache[key] = (binding.ivPicture.drawable as? BitmapDrawable)?.bitmap ?: return

            this.showActivity(ArHelpActivity::class, bundle("data" to key, "name" to presenter.model.title), flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            permission = Permissions(this, PERMISSION_CAMERA).apply {
                setDeniedMessage(R.string.camera_denied)
                permissions.add(Manifest.permission.CAMERA)
            }
            permission?.request()
        }
    }

    /**
     * Shifts each page by position times 24dp sideways and |position| times 20dp downward; at
     * position 0.5 that is 12dp and 10dp. Only the call for the current page resizes the pager.
     */
    private fun onPageTransfer(page: View, position: Float) {
        page.translationX = (position * (8f.dp + 16f.dp))
        page.translationY = position.absoluteValue * 20f.dp

        val holder = binding.viewPager.recycler().findViewHolderForAdapterPosition(binding.viewPager.currentItem)
        if (holder?.itemView == page) {
            val currentHeight = (holder.itemView as ExtraMeasureFrameLayout).wrapHeight
            val targetHolder = when {
                // A positive position means the swipe is heading to the previous index, and a
                // negative one to the next index.
                position > 0f -> binding.viewPager.recycler().findViewHolderForAdapterPosition(binding.viewPager.currentItem - 1)
                position < 0f -> binding.viewPager.recycler().findViewHolderForAdapterPosition(binding.viewPager.currentItem + 1)
                else -> null
            }
            // If the neighbour is not bound or has another view type, the current height is kept
            // and the pager does not resize.
            val targetHeight = (targetHolder?.itemView as? ExtraMeasureFrameLayout)?.wrapHeight ?: currentHeight
            // Blend the pager height between the current page and the one being scrolled to
            binding.viewPager.layoutParams = binding.viewPager.layoutParams.apply {
                // For example, with a current height of 400, a target of 600 and position -0.25,
                // the height is 300 + 150 = 450, plus the bottom gradient's navigation bar
                // padding.
                val val1 = currentHeight * (1f - position.absoluteValue)
                val val2 = targetHeight * position.absoluteValue
                height = (val1 + val2).toInt() + binding.vBottomGradient.paddingBottom
            }
        }
    }

    private fun startAr() {
        try {
            // requestInstall with true may prompt the user to install ARCore. Only an INSTALLED
            // result opens ArActivity here, and any other status returns without action.
            if (ArCoreApk.getInstance().requestInstall(this, true) == ArCoreApk.InstallStatus.INSTALLED) {
                val key = string(R.string.see_picture)
                CacheManager.bitmapCache[key] = (binding.ivPicture.drawable as? BitmapDrawable)?.bitmap ?: return

                this.showActivity(ArActivity::class, bundle("data" to key, "name" to presenter.model.title, "id" to presenter.model.id), flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } catch(e: UnavailableUserDeclinedInstallationException) {
            showError(string(R.string.ar_core_install_error))
        } catch(e: UnavailableDeviceNotCompatibleException) {
            showError(string(R.string.ar_core_install_error))
        }
    }

    private fun updateCircleColor() {
        // Blends between circleColor with zero alpha and circleColor itself, so a fraction of 0
        // draws nothing and 1 draws the full colour.
        shape.paint.color = colorEvaluator.evaluate(scrollFraction, circleColor and 0xFFFFFF, circleColor) as Int
        binding.vCircle.invalidate()

        binding.btnSettings.alpha = 1f - scrollFraction
        // The settings button fades opposite to the circle and can be clicked only while
        // scrollFraction is below 0.5.
        binding.btnSettings.isClickable = binding.btnSettings.alpha > 0.5f
    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches for the camera request made in
         * onArClick.
         */
        private const val PERMISSION_CAMERA = 6
    }
}
