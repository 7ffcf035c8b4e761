/*
 * Draws Android windows and bottom sheet dialogs edge to edge and turns the reported system bar
 * and keyboard insets into paddings. The main path is Window.setupEdgeToEdge, which stops the
 * decor from fitting system windows and picks a navigation bar color, then View.setupEdgeToEdge.
 * That function installs an insets listener and an insets animation callback on the root. They
 * share a flag: it is set between the animation's prepare and end, so each handler learns whether
 * a change is animated. The Activity, Fragment and BottomSheetDialog variants supply handlers that
 * pad the toolbar, the content or the root. Other helpers wrap version-specific APIs for bar icon
 * appearance, cutout mode, contrast enforcement and full-screen hiding.
 */
package com.briletec.artquiz.utils

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.ui.utils.awaitPost
import com.briletec.ui.utils.bottomSheet
import com.briletec.ui.utils.iterator
import com.briletec.utils.asActivity
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.delay
import kotlin.math.max

/**
 * Hides the system bars; they are shown transiently by a swipe.
 */
fun AppCompatActivity.toFullScreenMode() {
    // The null-safe call skips hiding when no controller is returned for the decor view.
    window.insetsControllerCompat()?.run {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    // Hides the bars again a few times, every 500 ms, after the call
    lifecycleScope.launchUI {
        // Five passes with a 500 ms delay each, so the last hide happens about 2 seconds after the
        // call and the coroutine ends about 2.5 seconds after it, inside the activity's
        // lifecycleScope.
        repeat(5) {
            window.insetsControllerCompat()?.run {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            delay(500)
        }
    }
}

/**
 * Passing true only changes decor fitting; listeners already installed on root and its parents
 * stay in place.
 */
fun Window.decorFitsSystemWindowsCompat(root: View, fits: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(this, fits)

    // Without fitting, the default insets handlers between root and the decor view are replaced
    if (!fits) {
        root.clearDefaultInsetsHandlers(this)
    }
}

/**
 * The controller is looked up through a view, so the Window overload below delegates to its decor
 * view.
 */
fun View.insetsControllerCompat(): WindowInsetsControllerCompat? {
    return ViewCompat.getWindowInsetsController(this)
}

fun Window.insetsControllerCompat(): WindowInsetsControllerCompat? = decorView.insetsControllerCompat()

/**
 * Returns null while the view is not attached to a window.
 */
fun Window.rootInsets(): WindowInsetsCompat? = decorView.rootInsets()
fun View.rootInsets(): WindowInsetsCompat? = ViewCompat.getRootWindowInsets(this)

/**
 * Waits for posted frames until the root insets become available.
 */
suspend fun View.awaitRootInsets(): WindowInsetsCompat {
    // The loop ends only when insets are non-null; until then the coroutine keeps suspending on
    // awaitPost, so it stops only by cancellation if the view never attaches.
    while (true) {
        rootInsets()?.let { return it }
        awaitPost()
    }
}

/**
 * Marks the bottom strip that a bottom sheet dialog adds to its decor view, so a later setup finds
 * and reuses the strip instead of stacking a second one.
 */
private const val TAG_V_BOTTOM = "com.briletec.artquiz.utils.TAG_V_BOTTOM"

/**
 * These read insets that follow current visibility, so a hidden bar reports zero.
 */
fun WindowInsetsCompat.statusBar(): Insets = getInsets(WindowInsetsCompat.Type.statusBars())
fun WindowInsetsCompat.navigationBars(): Insets = getInsets(WindowInsetsCompat.Type.navigationBars())
fun WindowInsetsCompat.captionBar(): Insets = getInsets(WindowInsetsCompat.Type.captionBar())
fun WindowInsetsCompat.ime(): Insets = getInsets(WindowInsetsCompat.Type.ime())
fun WindowInsetsCompat.systemGestures(): Insets = getInsets(WindowInsetsCompat.Type.systemGestures())
fun WindowInsetsCompat.mandatorySystemGestures(): Insets =
    getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
fun WindowInsetsCompat.tappableElement(): Insets = getInsets(WindowInsetsCompat.Type.tappableElement())
fun WindowInsetsCompat.displayCutout(): Insets = getInsets(WindowInsetsCompat.Type.displayCutout())
fun WindowInsetsCompat.systemBars(): Insets = getInsets(WindowInsetsCompat.Type.systemBars())

/** Bottom navigation bar inset not covered by the keyboard, at least 0 */
fun WindowInsetsCompat.navIme(): Int = (navigationBars().bottom - ime().bottom).coerceAtLeast(0)

/**
 * These use getInsetsIgnoringVisibility, so a temporarily hidden bar still reports its size.
 */
fun WindowInsetsCompat.stableStatusBar(): Insets = getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
fun WindowInsetsCompat.stableNavigationBars(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
fun WindowInsetsCompat.stableCaptionBar(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.captionBar())
fun WindowInsetsCompat.stableIme(): Insets = getInsetsIgnoringVisibility(WindowInsetsCompat.Type.ime())
fun WindowInsetsCompat.stableSystemGestures(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemGestures())
fun WindowInsetsCompat.stableMandatorySystemGestures(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.mandatorySystemGestures())
fun WindowInsetsCompat.stableTappableElement(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.tappableElement())
fun WindowInsetsCompat.stableDisplayCutout(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.displayCutout())
fun WindowInsetsCompat.stableSystemBars(): Insets =
    getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())

/** Stable bottom navigation bar inset not covered by the keyboard, at least 0 */
fun WindowInsetsCompat.stableNavIme(): Int = (stableNavigationBars().bottom - stableIme().bottom).coerceAtLeast(0)

/**
 * On Android 11 with no tappable bottom element, returns the mandatory system gestures bottom inset;
 * otherwise 0.
 */
fun WindowInsetsCompat.patchingBottomFullScreenInsetForAndroid11(): Int {
    // Only SDK 30 exactly takes the first branch; a bar with tappable elements (bottom > 0) or any
    // other SDK yields 0.
    return when {
        Build.VERSION.SDK_INT == Build.VERSION_CODES.R && tappableElement().bottom == 0 -> {
            mandatorySystemGestures().bottom
        }
        else -> 0
    }
}

/**
 * Below API 28 nothing is set, because the cutout mode attribute does not exist there.
 */
fun Window.useShortCutoutEdges() {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

/**
 * Navigation bar contrast enforcement; below Android 10 reads false and writes are ignored.
 */
var Window.isNavigationBarContrastEnforcedCompat: Boolean
    get() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> isNavigationBarContrastEnforced
        else -> false
    }
    set(value) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> isNavigationBarContrastEnforced = value
        }
    }

/**
 * True means the light-status-bar flag is clear or the controller's light appearance is off. API
 * 23 to 30 use the systemUiVisibility bit; other levels use the controller. With no controller,
 * the getter returns false (null == false) and the setter does nothing.
 */
var Window.isLightStatusBarIconsCompat: Boolean
    get() = when {
        Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.R -> {
            (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0
        }
        else -> insetsControllerCompat()?.isAppearanceLightStatusBars == false
    }
    set(value) {
        when {
            Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.R -> {
                decorView.systemUiVisibility = (when {
                    // Setting true clears only the light-status-bar bit with and/inv, keeping
                    // every other visibility flag unchanged.
                    value -> decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    else -> decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                })
            }
            else -> insetsControllerCompat()?.isAppearanceLightStatusBars = !value
        }
    }

/**
 * Same scheme as the status bar property, using the light navigation bar bit and the controller's
 * navigation bar appearance.
 */
var Window.isLightNavigationBarIconsCompat: Boolean
    get() = when {
        Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.R -> {
            (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) == 0
        }
        else -> insetsControllerCompat()?.isAppearanceLightNavigationBars == false
    }
    set(value) {
        when {
            Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.R -> {
                decorView.systemUiVisibility = when {
                    value -> decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    else -> decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
            else -> insetsControllerCompat()?.isAppearanceLightNavigationBars = !value
        }
    }

/** Installs a pass-through insets listener on this view and every parent below the decor view */
fun View.clearDefaultInsetsHandlers(window: Window) {
    // The walk climbs parents until the parent is no longer a View. Each pass-through listener
    // replaces that view's own onApplyWindowInsets handling and any listener already set on it, so
    // insets reach root unconsumed. The decor view is skipped so its own insets handling stays.
    var view: View? = this
    while (view != null) {
        if (view !== window.decorView) {
            view.setInsetsChangedCallbackCompat { _, insets -> insets }
        }
        view = view.parent as? View
    }
}

fun Window.setupEdgeToEdge(
    root: View,
    navBarColor: Int? = null,
    gestureBarColor: Int? = null,
    onInsetsChangedAnimated: ((WindowInsetsCompat) -> WindowInsetsCompat)? = null,
    onInsetsChanged: (WindowInsetsCompat, isAnim: Boolean) -> WindowInsetsCompat
) {
    // A null navBarColor falls back to this default, and a null gestureBarColor to transparent;
    // the comparison below decides whether the color must follow each dispatch.
    val defaultNavBarColor = navBarColor ?: 0x55000000
    val gestureBarColor = gestureBarColor ?: Color.TRANSPARENT

    decorFitsSystemWindowsCompat(root, false)
    // With equal colors the bar color is set once and the caller's handler is passed through
    // unchanged.
    if (defaultNavBarColor == gestureBarColor) {
        this.navigationBarColor = defaultNavBarColor
        root.setupEdgeToEdge(onInsetsChangedAnimated, onInsetsChanged)
    } else {
        root.setupEdgeToEdge(onInsetsChangedAnimated) { insets, isAnim ->
            // Navigation bar color with a tappable bottom element, gesture bar color otherwise
            this.navigationBarColor = when {
                // A tappable bottom element means a bar with buttons, so it gets the default
                // color; otherwise the gesture color is used.
                insets.tappableElement().bottom > 0 -> defaultNavBarColor
                else -> gestureBarColor
            }

            onInsetsChanged(insets, isAnim)
            // The original insets are returned regardless of what onInsetsChanged returned, so
            // they keep propagating unconsumed.
            insets
        }
    }
}

fun View.setupEdgeToEdge(
    onInsetsChangedAnimated: ((WindowInsetsCompat) -> WindowInsetsCompat)? = null,
    onInsetsChanged: (WindowInsetsCompat, isAnim: Boolean) -> WindowInsetsCompat
) {
    // Shared by the listener and the animation callback: true from onPrepare to onEnd, so listener
    // dispatches during an insets animation reach onInsetsChanged with isAnim = true.
    var isAnimateProccess = false

    // Up to Android 11, the current root insets are delivered again on every resume
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
        // Registers a handler that runs on every resume of the view's own lifecycle owner (a
        // fragment's view lifecycle ends with its view), else of the activity. It sends the
        // current root insets as a non-animated change, waiting until they exist.
        (findViewTreeLifecycleOwner() ?: context.asActivity())?.lifecycle?.onResume {
            // The coroutine runs in the activity's lifecycleScope even when the lifecycle owner
            // found is a fragment view's.
            context.asActivity()?.lifecycleScope?.launchHere {
                onInsetsChanged.invoke(this@setupEdgeToEdge.awaitRootInsets(), false)
            }
        }
    }

    // The handler's return value becomes the listener's result, so whatever onInsetsChanged
    // returns is what this view reports as handled.
    setInsetsChangedCallbackCompat { _, insets -> onInsetsChanged.invoke(insets, isAnimateProccess) }

    // Without an animated handler, each progress frame returns its insets unchanged.
    setInsetsAnimationCallbackCompat(
        onPrepare = {
            isAnimateProccess = true
        },
        onEnd = {
            isAnimateProccess = false
        },
        onProgress = { insets, _ ->
            onInsetsChangedAnimated?.invoke(insets) ?: insets
        }
    )
}

/**
 * Example: keyboard 300 and navigation bar 48 give root padding 300 and content padding 0; with no
 * keyboard, root 0 and content 48, so the bar space and the keyboard space are never both applied.
 */
fun Window.setupEdgeToEdgeAsGenerale(root: View, toolbar: View?, content: View?, navBarColor: Int? = null, gestureBarColor: Int? = null) {
    setupEdgeToEdge(root, navBarColor, gestureBarColor, null) { insets, isAnim ->
        toolbar?.paddingTopCompat = insets.statusBar().top
        content?.paddingBottomCompat = insets.navIme()
        root.paddingBottomCompat = insets.ime().bottom
        insets
    }
}

fun Window.setupEdgeToEdgeWithImeAnim(root: View, toolbar: View?, content: View?, navBarColor: Int? = null, gestureBarColor: Int? = null) {
    // A collapser exists only when the toolbar is an AppBarLayout; it receives the keyboard bottom
    // on each animation frame.
    val appBarImeCollapser = (toolbar as? AppBarLayout)?.let { AppBarImeCollapser(it) }
    setupEdgeToEdge(root, navBarColor, gestureBarColor, onInsetsChangedAnimated = { insets ->
        content?.paddingBottomCompat = insets.navIme()
        root.paddingBottomCompat
        root.paddingBottomCompat = insets.ime().bottom

        appBarImeCollapser?.onInsetsChanged(insets.ime().bottom)
        insets
    }) { insets, isAnim ->
        toolbar?.paddingTopCompat = insets.statusBar().top

        // While an animation runs, bottom padding is left to the per-frame handler, so the final
        // keyboard height does not jump in ahead of the animation. Once it ends, this branch
        // settles the final values.
        when {
            !isAnim -> {
                content?.paddingBottomCompat = insets.navIme()
                root.paddingBottomCompat = insets.ime().bottom
            }
        }
        insets
    }
}

/**
 * Distance from the bottom of [root] to the bottom of the activity's decor view, or 0 without a decor view.
 */
fun Fragment.computeBottomNavigationHeight(root: View): Int {
    // Example: a decor height of 2000 and a totalBottom of 1900 for root give 100; a missing
    // activity, window or decor view gives 0.
    return activity?.window?.decorView?.height?.let { it - root.totalBottom() } ?: 0
}

fun Fragment.setupEdgeToEdgeAsGenerale(root: View, toolbar: Toolbar?) {
    root.setupEdgeToEdge { insets, isAnim ->
        toolbar?.paddingTopCompat = insets.statusBar().top
        // Only the part of the keyboard above the area below root pads root. Example: keyboard 300
        // and 100 below root give padding 200; a keyboard of 50 gives 0.
        root.paddingBottomCompat = (insets.ime().bottom - computeBottomNavigationHeight(root)).coerceAtLeast(0)
        insets
    }
}

fun Fragment.setupEdgeToEdgeWithImeAnim(root: View, toolbar: View?) {
    // Same split as the activity variant: per-frame padding during the animation, final padding
    // from the listener once isAnim is false.
    val appBarImeCollapser = (toolbar as? AppBarLayout)?.let { AppBarImeCollapser(it) }

    root.setupEdgeToEdge(onInsetsChangedAnimated = { insets ->
        root.paddingBottomCompat = (insets.ime().bottom - computeBottomNavigationHeight(root)).coerceAtLeast(0)
        appBarImeCollapser?.onInsetsChanged(insets.ime().bottom)
        insets
    }) { insets, isAnim ->
        toolbar?.paddingTopCompat = insets.statusBar().top

        when {
            !isAnim -> {
                root.paddingBottomCompat = (insets.ime().bottom - computeBottomNavigationHeight(root)).coerceAtLeast(0)
            }
        }
        insets
    }
}


fun BottomSheetDialog.setupEdgeToEdgeAsGeneral(
    root: View? = bottomSheet,
    navBarColor: Int? = null,
    gestureBarColor: Int? = null,
    contentTop: View? = null,
    contentBottom: View? = null
) {
    // contentBottom takes the full navigation bar bottom, without subtracting the keyboard.
    setupEdgeToEdge(root, navBarColor, gestureBarColor, null, null) { insets, isAnim ->
        contentTop?.paddingTopCompat = insets.statusBar().top
        contentBottom?.paddingBottomCompat = insets.navigationBars().bottom
        insets
    }
}


fun BottomSheetDialog.setupEdgeToEdge(
    root: View? = bottomSheet,
    navBarColor: Int? = null,
    gestureBarColor: Int? = null,
    onInsetsChangedAnimated: ((WindowInsetsCompat) -> WindowInsetsCompat)? = null,
    onSlideInsets: ((WindowInsetsCompat, Float) -> Unit)? = null,
    onInsetsChanged: (WindowInsetsCompat, isAnim: Boolean) -> WindowInsetsCompat
) {
    // Setup silently does nothing when the dialog has no window or its decor view is not a
    // ViewGroup.
    val window = window ?: return
    val decorView = window.decorView as? ViewGroup ?: return
    val defaultNavBarColor = navBarColor ?: 0x55000000
    val gestureBarColor = gestureBarColor ?: Color.TRANSPARENT

    // Unless both colors are fully transparent, a strip at the bottom of the decor view paints the navigation bar area
    var vBottom: View? = null
    // The strip is added only if either color has non-zero alpha; otherwise vBottom stays null and
    // every later strip update is skipped.
    if (!(Color.alpha(defaultNavBarColor) == 0 && Color.alpha(gestureBarColor) == 0)) {
        vBottom = decorView.iterator().asSequence().firstOrNull { it.tag == TAG_V_BOTTOM }
        if (vBottom == null) {
            vBottom = FrameLayout(context)
            vBottom.tag = TAG_V_BOTTOM
            decorView.addView(vBottom, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0).apply {
                gravity = Gravity.BOTTOM
            })

            // A strip found by its tag keeps its earlier background; with different colors the
            // background is set on each dispatch below instead.
            if (defaultNavBarColor == gestureBarColor) {
                vBottom.setBackgroundColor(defaultNavBarColor)
            }
        }
    }

    // Shared by the insets handler, the slide callback and the size callback; slide and size
    // changes do nothing until the first insets dispatch stores lastInsets.
    var lastInsets: WindowInsetsCompat? = null
    var lastOffset: Float? = null
    if (onSlideInsets != null) {
        behavior.addCallback({ _, offset ->
            lastOffset = offset
            lastInsets?.let { onSlideInsets.invoke(it, computeFitsWindowOffset(offset)) }
        })
        bottomSheet?.addOnSizeChangedCallback { _, _, _, _ ->
            lastInsets?.let {
                // Uses the last slide offset, then the offset derived from the sheet state, then
                // 0.
                onSlideInsets.invoke(it, this.computeFitsWindowOffset(lastOffset ?: behavior.stateOffset() ?: 0f))
            }
        }
    }

    // Both colors are passed as 0, so the window's navigation bar color becomes 0 once and the
    // strip supplies the visible color.
    window.setupEdgeToEdge(root ?: window.decorView, 0, 0, onInsetsChangedAnimated) { insets, isAnim ->
        if (onSlideInsets != null) {
            lastInsets = insets
            onSlideInsets.invoke(insets, computeFitsWindowOffset(behavior.stateOffset() ?: 0f))
        }

        // The strip height follows the navigation bar, e.g. 48 px when the bar is 48 px and 0 when
        // it is hidden.
        vBottom?.updateLayoutParams<ViewGroup.LayoutParams> { height = insets.navigationBars().bottom }

        if (defaultNavBarColor != gestureBarColor) {
            vBottom?.setBackgroundColor(
                when {
                    insets.tappableElement().bottom > 0 -> defaultNavBarColor
                    else -> gestureBarColor
                }
            )
        }
        onInsetsChanged.invoke(insets, isAnim)
        insets
    }
}


/**
 * Intermediate states such as dragging or settling give null, so callers fall back to another
 * offset or 0.
 */
fun <T : View> BottomSheetBehavior<T>.stateOffset(): Float? {
    return when (state) {
        BottomSheetBehavior.STATE_EXPANDED -> 1f
        BottomSheetBehavior.STATE_COLLAPSED -> 0f
        BottomSheetBehavior.STATE_HIDDEN -> -1f
        else -> null
    }
}

/** The offset (not below 0) when the sheet is at least as tall as the decor view, 0 otherwise */
fun BottomSheetDialog.computeFitsWindowOffset(offset: Float): Float {
    // Missing heights count as 0. Example: a sheet height of 2000 and a decor height of 2000 turn
    // an offset of -0.3 into 0; a sheet height of 1500 always gives 0.
    return if ((bottomSheet?.height ?: 0) >= (window?.decorView?.height ?: 0)) {
        max(0F, offset)
    } else {
        0f
    }
}


/**
 * Sets [callback] as the view's window insets listener, or removes the listener when it is null.
 */
fun View.setInsetsChangedCallbackCompat(
    callback: ((
        view: View,
        insets: WindowInsetsCompat
    ) -> WindowInsetsCompat)?
) {
    // A null callback removes the listener, including any pass-through listener installed earlier.
    if (callback == null) {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view1: View, insets: WindowInsetsCompat ->
            callback.invoke(view1, insets)
        }
    }
}


/**
 * Sets a window insets animation callback built from the given handlers,
 * or removes the callback when all handlers are null.
 */
fun View.setInsetsAnimationCallbackCompat(
    dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE,
    onStart: ((
            animation: WindowInsetsAnimationCompat,
            boundcompat: WindowInsetsAnimationCompat.BoundsCompat
    ) -> WindowInsetsAnimationCompat.BoundsCompat)? = null,
    onPrepare: ((animation: WindowInsetsAnimationCompat) -> Unit)? = null,
    onEnd: ((animation: WindowInsetsAnimationCompat) -> Unit)? = null,
    onProgress: ((
            insets: WindowInsetsCompat,
            runningAnims: List<WindowInsetsAnimationCompat>
    ) -> WindowInsetsCompat)?
) {
    // Supplying any one handler installs a callback; a null handler falls back to the default
    // behavior for that step.
    if (onStart != null || onPrepare != null || onProgress != null || onEnd != null) {
        // The default dispatch mode lets child views also receive the animation events.
        ViewCompat.setWindowInsetsAnimationCallback(this, object :WindowInsetsAnimationCompat.Callback(dispatchMode) {
            override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat
            ): WindowInsetsAnimationCompat.BoundsCompat {
                // Without onStart, the bounds from the superclass are returned.
                return onStart?.invoke(animation, bounds) ?: super.onStart(animation, bounds)
            }

            override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                onPrepare?.invoke(animation)
            }

            override fun onEnd(animation: WindowInsetsAnimationCompat) {
                onEnd?.invoke(animation)
            }

            override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>
            ): WindowInsetsCompat {
                // Without onProgress, each frame's insets are returned unchanged.
                return onProgress?.invoke(insets, runningAnimations) ?: insets
            }
        })
    } else {
        ViewCompat.setWindowInsetsAnimationCallback(this, null)
    }
}
