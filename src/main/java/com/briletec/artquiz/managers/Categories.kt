/*
 * Keeps single-game progress that still has to reach the server in
 * Settings.deferredSingleGameProgress and sends it through UserService. postSaveProgress merges
 * new results into that list, saveDeferredProgress sends each entry and extractFromDeferred takes
 * one entry out. Each of these calls Settings.save() after changing the list so that it persists.
 */
package com.briletec.artquiz.managers

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.CategoryProgress
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.server.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlin.math.max

object Categories
{
    // Holds null until a category list is assigned.
    val flow = MutableStateFlow<MutableList<Category>?>(null)

    fun extractFromDeferred(categoryId: Int): CategoryProgress?
    {
        // indexOfFirst gives -1 when no entry matches, and getOrNull(-1) yields null, so an absent
        // category returns null.
        val index = Settings.deferredSingleGameProgress.indexOfFirst { it.id == categoryId }
        val result = Settings.deferredSingleGameProgress.getOrNull(index)
        if(index != -1)
        {
            Settings.deferredSingleGameProgress.removeAt(index)
            Settings.save()
        }
        else
            Settings.save()
        return result
    }

    fun postSaveProgress(progress: CategoryProgress)
    {
        // An existing entry for the same category keeps the higher level and adds up the answer
        // counts: level 3 with 5 correct plus level 2 with 4 correct gives level 3 with 9 correct.
        val item = Settings.deferredSingleGameProgress.firstOrNull { it.id == progress.id }
        if(item != null)
        {
            item.level = max(item.level, progress.level)
            item.correctAnswers += progress.correctAnswers
            item.incorrectAnswers += progress.incorrectAnswers
        }
        else Settings.deferredSingleGameProgress += progress
        Settings.save()
    }

    suspend fun saveDeferredProgress(onRetrying: () -> Boolean)
    {
        // Iterates over a copy because saveByCategory removes entries from this list while the
        // loop runs.
        Settings.deferredSingleGameProgress.toMutableList().forEach {
            saveByCategory(it, onRetrying)
        }
    }

    private suspend fun saveByCategory(it: CategoryProgress, onRetrying: () -> Boolean)
    {
        val response = withContext(Dispatchers.IO)
        { UserService.saveProgress(it.id, it.level, it.correctAnswers, it.incorrectAnswers).call<ApiResult<Any>>(null) }

        // Code 100 keeps the progress deferred; retry after a pause while the caller allows it
        if(response.code == 100 && onRetrying.invoke())
        {
            delay(5000)
            // Retries recursively, waiting 5 seconds before each attempt, until onRetrying returns
            // false or another code arrives.
            saveByCategory(it, onRetrying)
        }
        else if(response.code == 100) return
        else if(response.code != 100) Settings.deferredSingleGameProgress.remove(it).let {
            Settings.save()
        }
    }
}
