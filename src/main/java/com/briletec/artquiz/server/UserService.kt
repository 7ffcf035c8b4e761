/*
 * Builds AppRequest objects for the user account endpoints, each with its API path and a params
 * map or model. Profile edits go through EditProfileRequest, which after a successful call patches
 * the locally cached profile response. That way, readers of the cache see the new name or avatar
 * without refetching.
 */
package com.briletec.artquiz.server

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.UserSettingsModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.requests.ResponseInfo
import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import com.briletec.utils.CacheManager
import com.briletec.utils.ReflectionUtils
import java.io.StringReader

object UserService {

    /**
     * Every argument defaults to null. All five still go into params, but only a non-null name or
     * avatarId is copied into the cached profile.
     */
    fun editProfile(name: String? = null, avatarId: Int? = null, country: String? = null, city: String? = null, instagram: String? = null)
            = EditProfileRequest(name, avatarId, country, city, instagram)

    /**
     * Its cache key is where EditProfileRequest finds the stored profile JSON to update.
     */
    fun profile() = AppRequest("api/User/Profile")

    fun adConfirm() = AppRequest("api/User/AdConfirm")

    fun settings() = AppRequest("api/user/settings")

    /**
     * The settings model itself is used as params rather than a map.
     */
    fun updateSettings(settings: UserSettingsModel) = AppRequest("api/user/updatesettings").also {
        it.params = settings
    }

    fun saveProgress(categoryId: Int, currentLevel: Int, correctAnswers: Int, incorrectAnswers: Int) = AppRequest("api/user/categoryprogress").also {
        it.params = mapOf(
                "categoryId" to categoryId,
                "currentLevel" to currentLevel,
                "correctAnswers" to correctAnswers,
                "incorrectAnswers" to incorrectAnswers
        )
    }

    fun coins() = AppRequest("api/user/coins")

    fun paintingZoomIn() = AppRequest("api/user/paintingzoomin")

    fun paintingOfDayView() = AppRequest("api/user/paintingofdayview")

    fun wallpapers(pageNumber: Int, pageSize: Int) = AppRequest("api/user/wallpapers").also {
        it.params = mapOf(
                "pageNumber" to pageNumber,
                "pageSize" to pageSize
        )
    }

    class EditProfileRequest : AppRequest {
        private val name: String?
        private val avatarId: Int?
        private val country: String?
        private val city: String?
        private val instagram: String?

        constructor(name: String? = null, avatarId: Int? = null, country: String? = null, city: String? = null, instagram: String? = null) : super("api/User/EditProfile") {
            this.name = name
            this.avatarId = avatarId
            this.country = country
            this.city = city
            this.instagram = instagram
            // Params are built from the fields, so both constructors call this only after
            // assigning them.
            initParams()
        }

        /**
         * Copy constructor behind copy(); it repeats the field values and rebuilds params from
         * them.
         */
        constructor(request: EditProfileRequest) : super(request) {
            this.name = request.name
            this.avatarId = request.avatarId
            this.country = request.country
            this.city = request.city
            this.instagram = request.instagram
            initParams()
        }

        private fun initParams() {
            this.params = mapOf(
                    "name" to name,
                    "avatarId" to avatarId,
                    "country" to country,
                    "city" to city,
                    "instagram" to instagram
            )
        }

        override suspend fun <T : Any?> execute(): ResponseInfo<T>? {
            val info = super.execute<T>()

            // The cache is touched only when the call succeeds; a null or failed result is
            // returned unchanged.
            if (info?.isSuccess == true) changeCache(name, avatarId)

            return info
        }

        override fun copy() = EditProfileRequest(this)

        /**
         * Example: after editProfile(name = "Ann") succeeds, the cached user gets name "Ann" while
         * avatarId and every other field stay as cached. With no cached profile string, nothing is
         * written.
         */
        private fun changeCache(name: String?, avatarId: Int?) {
            val profileRequest = profile()
            val cachedProfile = CacheManager.getString(profileRequest.cacheKey)

            if (cachedProfile != null) {
                // The serializer lookup may give null, so the read and write below are null-safe
                // and end without writing.
                val serializer = Serializer[JsonSerializer::class]
                // The anonymous TypeReference keeps the generic ApiResult<UserModel> type, which a
                // plain class reference would lose to erasure.
                val result = serializer?.read(StringReader(cachedProfile),
                        object : ReflectionUtils.TypeReference<ApiResult<UserModel>>() {}.superType) as ApiResult<UserModel>?
                val user = result?.data

                if (user != null) {
                    if (name != null) user.name = name
                    if (avatarId != null) user.avatarId = avatarId

                    val userJson = serializer?.write(result) ?: return

                    // The patched result goes back under the profile key with the profile
                    // request's cache period and a .json extension.
                    CacheManager.setString(profile().cacheKey, userJson, profileRequest.cachePeriod, ".json")
                }
            }
        }
    }

}
