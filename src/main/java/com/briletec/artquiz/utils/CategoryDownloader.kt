/*
 * Saves a category for offline play, and checks or deletes what was saved. download first loads
 * every level's question list through DataService with REFRESH caching, then loads the painting
 * image of each question whose cache key is missing. The question and image requests are rebuilt
 * from the category and question on every call, so their cache keys are the only link between
 * download, isDownloaded and deleteFiles. cachedQuestions reads the stored JSON back to find the
 * image keys.
 */
package com.briletec.artquiz.utils

import android.graphics.Bitmap
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.Question
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import com.briletec.utils.CacheManager
import java.io.StringReader

/**
 * Keeps a category for offline play: the questions of each level and their pictures are stored in
 * the cache under the keys the game reads them by.
 */
object CategoryDownloader {

    private fun request(category: CategoryDetails, level: Int) = DataService.questions(categoryId = category.id, level = level)

    /**
     * A question without a painting is not skipped; it gets a request for an empty URL.
     */
    private fun imageRequest(question: Question) = HttpImageRequest(question.painting?.imageUrl ?: "")

    /** The stored questions of a level, or null when they are not stored. */
    private fun cachedQuestions(category: CategoryDetails, level: Int): List<Question>? =
        CacheManager.getString(request(category, level).cacheKey)?.let {
            // A missing JSON serializer or a result without data also gives null, and the level
            // then counts as not stored.
            Serializer[JsonSerializer::class]?.read<ApiResult<Array<Question>>>(StringReader(it))?.data?.toList()
        }

    /**
     * maxLevel 0 or below gives false. A stored level with an empty question list passes.
     */
    fun isDownloaded(category: CategoryDetails) = category.maxLevel > 0 && (1..category.maxLevel).all { level ->
        cachedQuestions(category, level)?.all { CacheManager.containsKey(imageRequest(it).cacheKey) } == true
    }

    /** Loads and stores every level, reporting progress from 0 to 1; false when a load failed. */
    suspend fun download(category: CategoryDetails, onProgress: (Float) -> Unit = {}): Boolean {
        // Levels load in order, from 1 to maxLevel. The first level whose result is null ends the
        // download with false, before any image is fetched.
        val questions = (1..category.maxLevel).flatMap { level ->
            request(category, level).apply { cachingMode = Cache.REFRESH }
                .call<ApiResult<Array<Question>>>(null).result()?.toList() ?: return false
        }
        questions.forEachIndexed { index, question ->
            val request = imageRequest(question)
            // Images already cached are skipped but still count toward progress.
            if (!CacheManager.containsKey(request.cacheKey)) {
                request.cachingMode = Cache.REFRESH
                // A failed image ends the loop with false, and no progress is reported for it.
                if (!request.call<Bitmap>(null).isSuccess) return false
            }
            // With 40 questions the third call reports 3/40 = 0.075 and the last reports 1.0. With
            // no questions onProgress is never called and true is returned.
            onProgress((index + 1f) / questions.size)
        }
        return true
    }

    /**
     * For each level, image keys are removed before the level entry because they are found only
     * through its stored question list.
     */
    fun deleteFiles(category: CategoryDetails) = (1..category.maxLevel).forEach { level ->
        cachedQuestions(category, level)?.forEach { CacheManager.remove(imageRequest(it).cacheKey) }
        CacheManager.remove(request(category, level).cacheKey)
    }
}
