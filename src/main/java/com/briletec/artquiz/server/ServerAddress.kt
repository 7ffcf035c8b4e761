/*
 * Each getter falls back to its fixed address when the property is unset.
 */
package com.briletec.artquiz.server

/**
 * The game server's addresses, read at each use. The system property "artquiz.server" (for example
 * "http://127.0.0.1:8080/") points the REST actions, the battle WebSocket, the images and the Instagram
 * pages (under instagram/) at one other server, such as the stand-in in stubs/; unset, they are the app's own.
 */
object ServerAddress {
	private val server: String? get() = System.getProperty("artquiz.server")
	val api: String get() = server ?: "https://api.service.example/"
	val ws: String get() = server?.replaceFirst("http", "ws")?.plus("ws/") ?: "wss://api.service.example/ws/"
	val images: String get() = server ?: "https://api.example/"
	val instagram: String get() = server?.plus("instagram/") ?: "https://www.instagram.com/"
}
