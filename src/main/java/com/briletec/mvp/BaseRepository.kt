package com.briletec.mvp

import com.briletec.requests.Request
import com.briletec.requests.callbacks.RequestCallback
import kotlinx.coroutines.flow.flow

open class BaseRepository {

    inline fun <reified T> Request.flow(callback: RequestCallback) = flow {
        emit(call<T>(callback))
    }

    /**
     * May emit twice: first the smartCopy result when there is one, then the main request's
     * result.
     */
    inline fun <reified T> Request.smartFlow(callback: RequestCallback) = flow {
        val quickResult = smartCopy()?.call<T>(callback)
        if (quickResult != null) {
            emit(quickResult)
        }

        val result = call<T>(callback)
        // Если быстрый результат успел прийти
        // то ошибку основного запроса не отдаём
        // но успешное выполнение надо отдать
        if (quickResult != null && !result.isSuccess) {
            // With a quick result already emitted, a failed main result is dropped so it does not
            // replace the shown data.
            return@flow
        }
        emit(result)
    }
}
