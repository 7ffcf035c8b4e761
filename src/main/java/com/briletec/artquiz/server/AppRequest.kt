/*
 * Base HTTP request whose URL is ServerAddress.api plus the action. Each constructor adds the
 * device id header when a token exists and the locale language header, and sets a log tag only
 * outside live builds.
 */
package com.briletec.artquiz.server

import com.briletec.artquiz.BuildConfig
import com.briletec.artquiz.model.Settings
import com.briletec.requests.http.HttpRequest

import java.util.Locale

open class AppRequest : HttpRequest {
	constructor(action: String) : super("${ServerAddress.api}$action") {
		headers.apply {
			Settings.deviceToken?.let { put("X-DeviceId", it) }
			logTag = if (BuildConfig.IS_LIVE) null else "HttpRequest"
			put("Accept-Language", Locale.getDefault().language)
		}
	}

	constructor(request: AppRequest) : super(request) {
		headers.apply {
			Settings.deviceToken?.let { put("X-DeviceId", it) }
			logTag = if (BuildConfig.IS_LIVE) null else "HttpRequest"
			put("Accept-Language", Locale.getDefault().language)
		}
	}

	override fun copy(): AppRequest = AppRequest(this)
}
