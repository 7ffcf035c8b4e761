/*
 * Wraps a single optional device token, null when none is set.
 */
package com.briletec.artquiz.model

data class DeviceModel(val token: String? = null)
