/*
 * Holds app-wide preferences as properties of a singleton and persists them by reflection. stored
 * lists every public property declared here. init reads each one from SharedPreferences as JSON,
 * typed by the property's return type, and save writes all of them after running the given block.
 * init must run before save, because prefs is lateinit. Mutable properties are assigned, while
 * read-only collections are cleared and refilled, so the same instances are kept.
 */
package com.briletec.artquiz.model

import android.content.Context
import android.content.SharedPreferences
import com.briletec.artquiz.model.battles.LoginModel
import com.briletec.artquiz.model.battles.UserType
import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import java.io.StringReader
import java.util.UUID
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.jvm.javaType

/**
 * The app's preferences. Every public property is kept in SharedPreferences as JSON under its own
 * name: init reads them back, save writes them all.
 */
object Settings {
    private lateinit var prefs: SharedPreferences

    var deviceToken: String? = null
    var user: LoginModel? = null
    var userType = UserType.USER
    var userIdSentToFB = false
    // seconds, as UserModel.goldStatusEnd
    var goldEndDate = 0L
    /**
     * Null means never scanned, and -1 means scanned with no events seen; EventScanner reads it
     * this way.
     */
    var lastEventId: Int? = null
    var lastViewedDailyPictureId: Int? = null
    var wallpaperId = -1
    var wallpaperType = -1
    var puzzleMusicOn = true
    var showHintsInfo = true
    var showArHelp = true
    var showArZoomHelp = true
    var showHelpChatLive = true
    var showHelpChatTraining = true
    var needShowDailyPictureSetup = true
    var appInstallSent = false
    var isArtZoomInSent = false
    val discoveryInfo = mutableSetOf<Int>()
    val dailyArtNotifIds = mutableSetOf<Int>()
    val events = mutableListOf<NotificationModel>()
    val deferredSingleGameProgress = mutableListOf<CategoryProgress>()

    /**
     * Any new public property is stored automatically, under its own name as the key. Renaming a
     * property loses its stored value.
     */
    private val stored get() = Settings::class.declaredMemberProperties.filter { it.visibility == KVisibility.PUBLIC }

    @Suppress("UNCHECKED_CAST")
    fun init(context: Context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val json = Serializer[JsonSerializer::class]!!
        for (p in stored) {
            // Keys that were never written are skipped and keep their default in code.
            val value = prefs.getString(p.name, null)?.let { json.read<Any>(StringReader(it), p.returnType.javaType) } ?: continue
            if (p is KMutableProperty1) (p as KMutableProperty1<Settings, Any?>).set(this, value)
            else (p.get(this) as MutableCollection<Any?>).run { clear(); addAll(value as Collection<Any?>) }
        }
        // The device keeps one id for the X-DeviceId header from its first start on.
        if (deviceToken == null) save { deviceToken = UUID.randomUUID().toString() }
    }

    fun save(block: Settings.() -> Unit = {}) {
        block()
        val json = Serializer[JsonSerializer::class]!!
        // Every call rewrites all properties, not only those the block changed; apply writes
        // asynchronously.
        prefs.edit().apply { stored.forEach { putString(it.name, json.write(it.get(this@Settings))) } }.apply()
    }
}
