/*
 * Keeps a queue of notifications to show in Settings.events and publishes its head on
 * newEventFlow. startScan runs one scan at a time. Each scan fetches up to 30 notifications after
 * Settings.lastEventId on the IO dispatcher, appends the end-of-season and achievement ones,
 * stores the newest id and republishes the head. markAsRead and addCustomToHead change the queue
 * and save Settings. After each of these calls, newEventFlow holds the queue's first element.
 */
package com.briletec.artquiz.managers

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.PushType
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.utils.launchUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Collects the events to show (season results, achievements, bonuses) in Settings.events and
 * offers the head of that queue through newEventFlow until it is marked as read.
 */
object EventScanner {

    /**
     * Null while the queue is empty.
     */
    val newEventFlow = MutableStateFlow<NotificationModel?>(null)

    private var scanJob: Job? = null

    /** Asks the server for new events, unless a scan is running already. */
    fun startScan() {
        // isActive != true also covers a null job, so the first call always launches a scan.
        if (scanJob?.isActive != true) scanJob = GlobalScope.launchUI {
            try {
                startScanInternal()
            } catch (e: Exception) {
                // Errors are only logged, and lastEventId is not updated, so the next scan asks
                // again from the same point.
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns at once when no scan was ever started.
     */
    suspend fun awaitComplete() {
        scanJob?.join()
    }

    fun showHeadEvent() {
        newEventFlow.value = Settings.events.firstOrNull()
    }

    /** Puts an event made on this device before the others, so it is shown next. */
    fun addCustomToHead(event: NotificationModel) {
        Settings.save { events.add(0, event) }
        showHeadEvent()
    }

    /** Drops the shown event from the queue and offers the next one. */
    fun markAsRead() {
        Settings.save { events.removeFirstOrNull() }
        showHeadEvent()
    }
}

internal suspend fun CoroutineScope.startScanInternal()
{
    val list = withContext(Dispatchers.IO)
    {
        // A stored -1 means "scanned before, nothing seen", so the request is sent without an
        // afterId.
        val afterId = Settings.lastEventId.takeIf { it != -1 }
        val response = DataService.notifications(true, afterId, 30).call<ApiResult<Array<NotificationModel>>>(null)
        response.result()?.toList()
    }

    if(list.isNullOrEmpty())
    {
        // Marks the first scan as done, so that later events are collected and not skipped.
        if(Settings.lastEventId == null) Settings.save { lastEventId = -1 }
        EventScanner.showHeadEvent()
        return
    }

    // On the very first scan, existing events only set the marker and are not shown.
    if(Settings.lastEventId != null)
    {
        val items = mutableListOf<NotificationModel>()
        // Only the first end-of-season event in the list is taken; any others are dropped.
        val endSeasonEvent = list.firstOrNull { it.entityType == PushType.END_SEASON }
        if(endSeasonEvent != null) items += endSeasonEvent
        val achievementEvents = list.filter { it.entityType == PushType.ACHIEVEMENT }
        items += achievementEvents

        if(items.any { it.entityType == PushType.END_SEASON })
            // Only one end-of-season event is kept; a new one replaces the older.
            Settings.events.removeAll { it.entityType == PushType.END_SEASON }
        // Not saved here; the save call below writes the whole of Settings, events included.
        Settings.events += items
    }

    // Assumes the newest event comes first in the list.
    Settings.save { lastEventId = list.first().id }
    EventScanner.showHeadEvent()
}
