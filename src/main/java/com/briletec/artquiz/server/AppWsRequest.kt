/*
 * WebSocket request whose URL is ServerAddress.ws plus the action, sent with device id, language
 * and user-agent headers; setting gameId, lobbyId or isTraining rebuilds the URL query.
 */
package com.briletec.artquiz.server

import com.briletec.artquiz.model.Settings
import com.briletec.requests.http.HttpHelper
import com.briletec.requests.websockets.WsRequest

import java.util.Locale

class AppWsRequest(val action: String) : WsRequest("${ServerAddress.ws}$action") {
	init {
		headers.apply {
			Settings.deviceToken?.let { put("X-DeviceId", it) }
			put("Accept-Language", Locale.getDefault().language)
			put("User-Agent", HttpHelper.getUserAgent())
		}
	}

	var gameId: Int? = null
		set(value) {
			field = value
			updateUrl()
		}

	var lobbyId: String? = null
		set(value) {
			field = value
			updateUrl()
		}

	var isTraining: Boolean? = null
		set(value) {
			field = value
			updateUrl()
		}

	private fun updateUrl() {
		// Only one query key is used, by precedence: with gameId=5 and a lobbyId also set, the URL
		// ends in ?id=5; training applies only when both are null.
		url = when {
			gameId != null -> "${ServerAddress.ws}$action?id=$gameId"
			lobbyId != null -> "${ServerAddress.ws}$action?lobbyId=$lobbyId"
			isTraining == true -> "${ServerAddress.ws}$action?training=true"
			else -> "${ServerAddress.ws}$action"
		}
	}
}
