package com.briletec.artquiz.managers

import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.Settings
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Collects the events to show (season results, achievements, bonuses) in Settings.events and
 * offers the head of that queue through newEventFlow until it is marked as read.
 */
object EventScanner {

    val newEventFlow = MutableStateFlow<NotificationModel?>(null)

    private var scanJob: Job? = null

    /** Asks the server for new events, unless a scan is running already. */
    fun startScan() {
        if (scanJob?.isActive != true) scanJob = GlobalScope.launchUI {
            try {
                startScanInternal()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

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
