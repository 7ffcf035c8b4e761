/*
 * Caches the painting of the day and its image. dataAwait returns the stored painting at once when
 * its bitmap is in CacheManager.bitmapCache; otherwise it starts a load job or joins the one
 * already running. load fetches the painting on the IO dispatcher, stores its image in the bitmap
 * cache and schedules the painting to be dropped after a day.
 */
package com.briletec.artquiz.managers

import android.graphics.Bitmap
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.PaintingOfDayModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.requests.http.HttpImageRequest
import com.briletec.utils.CacheManager
import com.briletec.utils.launchUI
import com.briletec.utils.set
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object DailyPicture
{
    private var data: PaintingOfDayModel? = null
    private var job: Job? = null
    val id: Int? get() = data?.id
    val hasData get() = data != null
    // The image is looked up by the cache key of a request built from the painting's URL, with an
    // empty URL when there is no painting.
    val bitmap get() = CacheManager.bitmapCache[HttpImageRequest(data?.imageUrl ?: "").cacheKey]?.data as? Bitmap

    suspend fun dataAwait(): PaintingOfDayModel?
    {
        if(data != null && CacheManager.bitmapCache[HttpImageRequest(data?.imageUrl ?: "").cacheKey] != null)
            return data

        // Joins a load that is already running instead of starting a second one.
        if(job?.isActive != true)
            job = load()
        job?.join()
        return data
    }

    fun loadForcibly()
    {
        // With data cleared, the unchanged-painting check in load fails, so the image is
        // downloaded again.
        data = null
        load()
    }

    private fun load() = GlobalScope.launchUI {
        val painting = withContext(Dispatchers.IO)
        {
            val response = DataService.dailyPicture().call<ApiResult<PaintingOfDayModel>>(null)
            response.result()
        }

        // An unchanged painting whose image is cached skips the download and does not schedule
        // another clear.
        if(painting == null || painting == data && bitmap != null)
            return@launchUI

        data = painting
        val request = HttpImageRequest(data?.imageUrl ?: "")
        // The bitmap is cached only when the download returns data.
        withContext(Dispatchers.IO) { request.call<Bitmap>(null) }.data?.let { CacheManager.bitmapCache[request.cacheKey] = it }
        delayClear()
    }

    private fun delayClear() = GlobalScope.launchUI {
        // 86,400,000 ms is 24 hours; after that data is null and the next dataAwait loads again.
        delay(86400000)
        data = null
    }
}
