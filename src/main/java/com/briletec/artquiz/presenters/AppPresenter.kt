/*
 * Serves as the base presenter for the app's screens. It ties local broadcast receivers to the
 * presenter's lifetime, refreshes stored Settings from API responses, loads bitmaps through an
 * in-memory cache, and puts actions behind Firebase sign-in. The doAction entry points store the
 * pending action in lastAction, show progress and ask the view to authenticate. The view then
 * calls onFirebaseAuthSuccess or onFirebaseAuthFailure. On success, signIn fetches a LoginModel
 * off the main thread, updates Settings, replays lastAction through doAction and clears it.
 * Subclasses extend this through doAction, reloadCurrent, onAuthSuccess and onAuthFailure.
 */
package com.briletec.artquiz.presenters

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.briletec.artquiz.R
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.LoginModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.daysToMillis
import com.briletec.artquiz.views.AppView
import com.briletec.mvp.BasePresenter
import com.briletec.requests.Request
import com.briletec.requests.ResponseInfo
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.UiHelper
import com.briletec.ui.utils.int
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.Utils
import com.briletec.utils.launchHere
import com.briletec.utils.set

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import moxy.presenterScope

abstract class AppPresenter<T : AppView> : BasePresenter<T>() {

    /**
     * A private marker compared by identity in doAction; doExplicitSignIn stores it so a
     * successful sign-in ends with the save-success message.
     */
    private val showSaveSuccess = Any()

    /**
     * Holds the action waiting on sign-in; signIn replays it and then clears it, and auth failure
     * clears it.
     */
    protected var lastAction: Any? = null
    /**
     * Keeps every receiver registered through receiver() so onDestroy can unregister each one.
     */
    private val receivers = mutableSetOf<BroadcastReceiver>()

    fun receiver(action: String, block: (Intent) -> Unit) {
        receiver(listOf(action), block)
    }

    /**
     * Registers a single receiver for all the given actions with the app-context
     * LocalBroadcastManager; block runs for each matching intent.
     */
    fun receiver(actions: List<String>, block: (Intent) -> Unit) {
        UiHelper.createReceiver(
            block
        ).apply {
            LocalBroadcastManager.getInstance(Utils.context).registerReceiver(this, IntentFilter().apply {
                actions.forEach {
                    addAction(it)
                }
            })
            receivers.add(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, receivers would stay registered on the application context after the
        // presenter is gone.
        receivers.forEach {
            LocalBroadcastManager.getInstance(Utils.context).unregisterReceiver(it)
        }
    }

    override fun onSuccess(request: Request?, response: ResponseInfo<*>) {
        super.onSuccess(request, response)
        (response.data as? ApiResult<*>)?.run {
            (data as? UserModel)?.run {
                type?.let {
                    Settings.userType = it
                }
                Settings.goldEndDate = goldStatusEnd
                Settings.save()
            }
        }
    }

    override fun onPrepare(response: ResponseInfo<*>) {
        super.onPrepare(response)
        (response.data as? ApiResult<*>)?.run {
            (data as? CategoryDetails)?.run {
                // With no deferred entry for this category id, the response is left unchanged;
                // otherwise the higher level wins, e.g. server 3 and deferred 5 give 5, server 6
                // and deferred 5 give 6.
                val progress =
                    Settings.deferredSingleGameProgress.firstOrNull { it.id == id } ?: return@onPrepare
                currentLevel = max(currentLevel, progress.level)
            }
        }
    }

    override fun onError(response: ResponseInfo<*>) {
        super.onError(response)
        (response.data as? ApiResult<*>)?.run {
            // Logout happens only when a user is stored; codes other than these two are ignored
            // here.
            when (code) {
                ApiResult.NEED_TO_LOGIN -> {
                    if (Settings.user != null) {
                        AppUtils.logout()
                    }
                }
                ApiResult.NEED_TO_UPGRADE -> viewState.showNeedToUpgrade()
            }
        }
    }

    /**
     * Returns the bitmap already in bitmapCache under the request's cache key; otherwise it runs
     * the request on the current dispatcher and caches a non-null result. Returns null when the
     * request yields no bitmap.
     */
    suspend fun awaitImage(url: String, callback: RequestCallback = this): Bitmap? =
        HttpImageRequest(url).let {
            it.cachingMode = Cache.STATIC
            it.cachePeriod = int(R.integer.category_cache_period_in_days).daysToMillis()
            val cache = (CacheManager.bitmapCache[it.cacheKey]?.data as? Bitmap)
            if (cache != null) {
                return cache
            }
            (it.call<Bitmap>(
                callback,
                object : ReflectionUtils.TypeReference<Bitmap>() {}.superType
            ).data as Bitmap?)?.let { res ->
                CacheManager.bitmapCache[it.cacheKey] = res
                res
            }
        }

    /**
     * Prefetches one URL at a time on Dispatchers.IO, skipping keys found in the bitmap cache or
     * CacheManager; results are only cached, nothing is returned.
     */
    protected suspend fun loadImagesIfNeeded(urls: List<String>, periodMillis: Long) =
        urls.forEach { url ->
            HttpImageRequest(url).also {
                it.cachingMode = Cache.STATIC
                it.cachePeriod = periodMillis
                if (CacheManager.bitmapCache[it.cacheKey] != null || CacheManager.containsKey(it.cacheKey)) {
                    return@forEach
                }
                val loaded =
                    withContext(Dispatchers.IO) {
                        it.call<Bitmap>(
                            this@AppPresenter,
                            object : ReflectionUtils.TypeReference<Bitmap>() {}.superType
                        ).data as Bitmap?
                    }
                loaded?.let { bitmap ->
                    CacheManager.bitmapCache[it.cacheKey] = bitmap
                }
            }
        }

    /**
     * Runs the action at once when a user is stored; otherwise it defers the action until Firebase
     * auth succeeds.
     */
    fun doActionOrSignIn(action: Any) {
        if (Settings.user == null) {
            lastAction = action
            viewState.showProgress(ProgressMode.ACTION)
            viewState.fireBaseAuth(
                ::onFirebaseAuthSuccess,
                ::onFirebaseAuthFailure
            )
        } else {
            doAction(action)
        }
    }

    /**
     * Сначала, если пользователь зашел анонимно, будет произведен Explicit sign in
     * после удачи автоматически выполнится действие
     */
    fun doActionOrExplicitSignIn(action: Any) {
        // An anonymous Firebase user counts as signed out here, so explicit auth is required even
        // when Settings.user is set.
        if ((Settings.user == null || FirebaseAuth.getInstance().currentUser?.isAnonymous == true)) {
            lastAction = action
            viewState.showProgress(ProgressMode.ACTION)
            viewState.fireBaseExplicitAuth(
                ::onFirebaseAuthSuccess,
                ::onFirebaseAuthFailure
            )
        } else {
            doAction(action)
        }
    }

    fun doExplicitSignIn() {
        lastAction = showSaveSuccess
        viewState.showProgress(ProgressMode.ACTION)
        viewState.fireBaseExplicitAuth(
            ::onFirebaseAuthSuccess,
            ::onFirebaseAuthFailure
        )
    }

    /**
     * The base handles only the save-success marker and ignores any other value.
     */
    protected open fun doAction(action: Any) = when (action) {
        showSaveSuccess -> viewState.showSaveSuccessfully()
        else -> Unit
    }

    private fun signIn(token: String?, isLink: Boolean) = presenterScope.launchHere {
        withContext(Dispatchers.IO) {
            // The login request runs on IO; null data leads to the error branch with the
            // sing_in_error message.
            SignInUser(
                this@AppPresenter,
                token!!
            ).call<LoginModel?>(this@AppPresenter, object : ReflectionUtils.TypeReference<LoginModel?>() {}.superType).data
        }?.also {
            // Compared before Settings.user is replaced, so the analytics user id is sent only
            // when the account actually differs.
            val isUserChange = Settings.user?.id != it.id
            Settings.user = it
            // A link keeps the stored lastEventId; a fresh sign-in resets it.
            if (!isLink) {
                Settings.lastEventId = null
            }
            if (isUserChange) {
                FirebaseAnalytics.getInstance(Utils.context).setUserId(it.id.toString())
                Settings.userIdSentToFB = true
            }
            Settings.save()
            // Reloading user data and event scanning start only for non-anonymous Firebase users.
            if (FirebaseAuth.getInstance().currentUser?.isAnonymous == false) {
                AppUtils.reloadUsersDataWhenResume()
                EventScanner.startScan()
            }
            // The screen reloads before the pending action is replayed.
            reloadCurrent()
            lastAction?.let { action ->
                doAction(action)
            }
            viewState.updateSaveVisibility()
            onAuthSuccess()
            AppUtils.logEvent("authGoogleSuccess")
        } ?: run {
            val errorMsg = string(R.string.sing_in_error)
            onAuthFailure(errorMsg)
            viewState.showError(errorMsg)
        }
        // Cleared on success and failure alike, so a stale action can't fire on a later sign-in.
        lastAction = null
    }.withProgress(ProgressMode.ACTION)

    /**
     * Dismisses the auth progress before signIn shows its own through withProgress.
     */
    private fun onFirebaseAuthSuccess(token: String?, isLink: Boolean) {
        viewState.dismissProgress()
        signIn(token, isLink)
    }

    private fun onFirebaseAuthFailure(msg: String) {
        viewState.dismissProgress()
        viewState.showError(msg)
        lastAction = null
        onAuthFailure(msg)
    }

    /**
     * Hook called with the same message the view shows as an error.
     */
    protected open fun onAuthFailure(msg: String) {}

    protected open fun onAuthSuccess() {}

    open fun reloadCurrent() {}
}
