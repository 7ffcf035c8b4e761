/*
 * Wraps one WebSocket connection with a suspending connect, caller callbacks, sending and
 * automatic reconnection. connect sets CONNECTING, opens the socket through HttpHelper with the
 * current headers and timeouts, and then suspends. onOpen or onFailure resumes it with a status
 * code. Socket events update state and are passed to the caller's handlers through launchUI on a
 * Main-dispatcher scope. After a failure with autoReconnect on, one job waits until
 * ConnectionObserver reports a connection and then calls connect again.
 */
package com.briletec.requests.websockets

import android.content.pm.ApplicationInfo
import android.util.Log
import com.briletec.requests.http.HttpHelper
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.Utils
import com.briletec.utils.launchUI
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

open class WsRequest(var url: String) {
	private var onClosed: ((code: Int?, throwable: Throwable?) -> Unit)? = null
	var onOpen: (() -> Unit)? = null
	var onReceive: ((text: String) -> Unit)? = null

	fun setOnClosed(onClosed: ((code: Int?, throwable: Throwable?) -> Unit)?) {
		this.onClosed = onClosed
	}

	fun getOnClosed() = onClosed
	var state: State = State.IDLE
		private set
	private var webSocket: WebSocket? = null

	val scope = CoroutineScope(Dispatchers.Main)
	// Resumed with the HTTP status code once the socket opens or fails
	private var openContinuation: CancellableContinuation<Int>? = null

	/**
	 * Returns the open response's HTTP code, the failure response's code, or
	 * CONNECTION_ERROR_STATUS (-1) when a failure has no response.
	 */
	suspend fun connect() = let {
		state = State.CONNECTING

		val request = HttpHelper.request(url, headers = headers)
		logTag?.let { Log.d(it, "connecting: $url") }
		webSocket = HttpHelper.client(readTimeout, writeTimeout)
				.newWebSocket(request, this::onOpen, this::onTextMessage, this::onClosing, this::onClosed, this::onFailure)
		suspendCancellableCoroutine<Int> { continuation -> openContinuation = continuation }
	}

	fun cancel() {
		scope.coroutineContext.cancelChildren()
		autoReconnectJob?.cancel()
		webSocket?.close(NORMAL_CLOSURE_STATUS, "goodbye")
		webSocket = null
	}

	private fun onOpen(response: Response) {
		state = State.CONNECTED
		// The continuation is cleared after resuming, so a later callback cannot resume it a
		// second time, which would throw.
		openContinuation?.resume(response.code)
		openContinuation = null
		logTag?.let { Log.d(it, "onOpen: $response") }
		scope.launchUI {
			onOpen?.invoke()
		}
	}

	private fun onTextMessage(text: String) {
		logTag?.let { Log.d(it, "onTextMessage : $text") }
		scope.launchUI {
			onReceive?.invoke(text)
		}
	}

	private fun onClosing(code: Int, reason: String) {
		logTag?.let { Log.d(it, "onClosing : $code / $reason") }
		// Closing is answered by cancel, which also drops the socket reference, so later send
		// calls return false.
		cancel()
	}

	private fun onClosed(code: Int, reason: String) {
		logTag?.let { Log.d(it, "onClosed : $code / $reason") }
		state = State.CLOSED
		scope.launchUI { onClosed?.invoke(code, null) }
	}

	private fun onFailure(t: Throwable, response: Response?) {
		state = State.ERROR
		openContinuation?.resume(response?.code ?: CONNECTION_ERROR_STATUS)
		openContinuation = null
		logTag?.let { Log.d(it, "onFailure: $t, message ${t.message}; response: $response") }
		scope.launchUI {
			onClosed?.invoke(null, t)
			if (autoReconnect) {
				startAutoReconnect()
			}
		}
	}

	private var autoReconnectJob: Job? = null

	var autoReconnect = true
		set(value) {
			field = value
			if (field && state == State.ERROR)
				startAutoReconnect()
			else if (!field)
				autoReconnectJob?.cancel()
		}

	private fun startAutoReconnect() {
		// Only one reconnect loop runs at a time.
		if (autoReconnectJob?.isActive == true)
			return
		autoReconnectJob = scope.launchUI {
			// It always waits at least one period, 3000 ms by default, before checking
			// connectivity.
			do {
				delay(autoReconnectPeriod)
			} while (!ConnectionObserver.hasConnection)
			connect()
			// Clearing the job after connect returns lets a later failure start a new loop.
			autoReconnectJob = null
		}
	}

	var autoReconnectPeriod: Long = 3000

	val headers = mutableMapOf<String, String>()
	/**
	 * Logging happens only in debuggable builds. A null tag turns off every log call here.
	 */
	var logTag: String? = if ((Utils.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "WsRequest" else null
	var readTimeout: Long = 30000
	var writeTimeout: Long = 10000
	fun send(text: String): Boolean {
		// Returns false when no socket is held, either before connect or after cancel.
		val sent = webSocket?.send(text) == true
		logTag?.let { if (sent) Log.d(it, "Send event: $text") else Log.w(it, "Event not sent: $text") }
		return sent
	}

	fun send(bytes: ByteString): Boolean {
		val sent = webSocket?.send(bytes) == true
		logTag?.let { if (sent) Log.d(it, "Send event: $bytes") else Log.w(it, "Event not sent: $bytes") }
		return sent
	}

	enum class State {
		IDLE, CONNECTING, CONNECTED, ERROR, CLOSED
	}

	companion object {
		const val CONNECTION_ERROR_STATUS = -1
		const val NORMAL_CLOSURE_STATUS = 1000
		const val CODE_CONNECT = 101
		const val INTERNAL_SERVER_ERROR_STATUS = 1011
	}
}
