/*
 * Builds requests for the data API: each function creates a fresh AppRequest for one endpoint and
 * fills its params, so callers get independent requests to send. Optional arguments go into the
 * params map even when they are null. Categories and avatars use the STATIC caching mode, and the
 * question suggestion is sent as multipart form data.
 */
package com.briletec.artquiz.server

import android.net.Uri

import com.briletec.requests.data.Cache

object DataService {
	fun userProfile(userId: Int? = null): AppRequest = AppRequest("api/data/userprofile").apply {
		params = mapOf("userId" to userId)
	}

	fun categories(): AppRequest {
		val req = AppRequest("api/Data/Categories").apply {
			cachingMode = Cache.STATIC
		}
		return req
	}

	fun categoryDetails(id: Int): AppRequest {
		val req = AppRequest("api/data/categorydetails").apply {
			params = mapOf("id" to id)
		}
		return req
	}

	fun questions(my: Boolean? = null, categoryId: Int? = null, level: Int? = null): AppRequest {
		val req = AppRequest("api/Data/Questions").apply {
			params = mapOf("my" to my, "categoryId" to categoryId, "level" to level)
		}
		return req
	}

	fun avatars(): AppRequest = AppRequest("api/Data/Avatars").apply {
		cachingMode = Cache.STATIC
		// Raises the params log length limit to the largest Int.
		logParamsLength = Int.MAX_VALUE
	}

	/**
	 * seasonRating takes the same paging arguments plus an optional seasonId.
	 */
	@Deprecated("use @seasonRating", replaceWith = ReplaceWith("seasonRating(pageNumber, pageSize)"))
	fun ratings(pageNumber: Int, pageSize: Int): AppRequest = AppRequest("api/Data/Rating").apply {
		params = mapOf("pageNumber" to pageNumber, "pageSize" to pageSize)
	}

	fun seasons(pageNumber: Int, pageSize: Int): AppRequest {
		val req = AppRequest("api/data/seasons").apply {
			params = mapOf("pageNumber" to pageNumber, "pageSize" to pageSize)
		}
		return req
	}

	fun seasonRatingRewards(): AppRequest = AppRequest("api/data/seasonratingrewards")

	fun seasonRating(pageNumber: Int? = null, pageSize: Int? = null, seasonId: Int? = null): AppRequest {
		val req = AppRequest("api/data/seasonrating").apply {
			params = mapOf("pageNumber" to pageNumber, "pageSize" to pageSize, "seasonId" to seasonId)
		}
		return req
	}

	fun suggestQuestion(question: String?, picture: Uri?, answers: List<String>, correctIndex: Int): AppRequest {
		val req = AppRequest("api/Data/SuggestQuestion")
		// Multipart form with a fixed boundary; the params mix a text title, an int, a list of
		// answers and an image Uri.
		req.contentType = "multipart/form-data; boundary=731585a800ab43229f520cdc49452eb3"

		val p = mapOf("title" to question, "correctIndex" to correctIndex, "answers" to answers, "image" to picture)
		req.params = p
		return req
	}

	fun notifications(isNew: Boolean? = null, notificationId: Int? = null, pageSize: Int? = null): AppRequest {
		val req = AppRequest("api/data/notifications").apply {
			params = mapOf("isNew" to isNew, "notificationId" to notificationId, "pageSize" to pageSize)
		}
		return req
	}

	fun config(): AppRequest = AppRequest("api/data/config")

	fun dailyPicture() = AppRequest("api/data/paintingofday")
	/**
	 * With no arguments this asks for page 0 with 20 items per page.
	 */
	fun dailyPictures(pageNumber: Int = 0, pageSize: Int = 20): AppRequest = AppRequest("api/data/paintingsofday").apply {
		params = mapOf("pageNumber" to pageNumber, "pageSize" to pageSize)
	}

	fun hints(): AppRequest = AppRequest("api/data/hints")

	/**
	 * type defaults to 0 and userId to null, so a bare call still sends both keys.
	 */
	fun achievements(type: Int = 0, userId: Int? = null): AppRequest {
		val req = AppRequest("api/Data/Achievements").apply {
			params = mapOf("type" to type, "userId" to userId)
		}
		return req
	}

	fun products(): AppRequest = AppRequest("api/data/products").apply {
		// params is set to a bare Any() instead of a map.
		params = Any()
	}
}
