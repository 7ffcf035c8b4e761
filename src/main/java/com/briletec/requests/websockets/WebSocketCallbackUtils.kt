/*
 * Opens an OkHttpClient WebSocket driven by optional lambdas instead of a WebSocketListener
 * subclass. Each callback forwards its arguments, without the WebSocket, to the matching lambda; a
 * null lambda ignores that event.
 */
package com.briletec.requests.websockets

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

fun OkHttpClient.newWebSocket(
    request: Request,
    onOpen: ((response: Response) -> Unit)? = null,
    onTextMessage: ((text: String) -> Unit)? = null,
    onClosing: ((code: Int, reason: String) -> Unit)? = null,
    onClosed: ((code: Int, reason: String) -> Unit)? = null,
    onFailure: ((t: Throwable, response: Response?) -> Unit)? = null
): WebSocket {
    return newWebSocket(request, object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            onOpen?.invoke(response)
        }

        // Only text messages are forwarded; binary messages keep WebSocketListener's default
        // handling because that overload is not overridden.
        override fun onMessage(webSocket: WebSocket, text: String) {
            onTextMessage?.invoke(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            onClosing?.invoke(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onClosed?.invoke(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            onFailure?.invoke(t, response)
        }
    })
}
