/*
 * Runs HttpRequest against an OkHttp MockWebServer. It checks the caching modes, the smart pair of
 * a cached answer followed by a fresh one, how params objects become a query or a multipart body,
 * and cookie handling. setUp gives Utils the application context and clears HttpHelper's cookies
 * before starting the server. Each test queues its answers in the order its calls will use them,
 * then checks the results or the recorded requests.
 */
package com.briletec.requests

import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpHelper
import com.briletec.requests.http.HttpRequest
import com.briletec.requests.serializers.FormSerializedName
import com.briletec.requests.serializers.Ignore
import com.briletec.utils.Utils
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    data class Painting(val id: Int = 0, val title: String? = null)

    /**
     * Shows three serializer rules: FormSerializedName renames categoryId, the list is sent as
     * repeated tags[] values, and Ignore leaves secret out.
     */
    class Query(@FormSerializedName("category_id") val categoryId: Int, val tags: List<String>, @Ignore val secret: String)

    /**
     * The File field becomes a file part of the multipart body.
     */
    class Upload(val title: String, val image: File)

    private val server = MockWebServer()

    @Before
    fun setUp() {
        Utils.setContext(RuntimeEnvironment.getApplication())
        HttpHelper.clearCookies()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Builds a request for a path on this server, using Cache.NONE unless another mode is given.
     */
    private fun request(path: String, mode: Cache = Cache.NONE) = HttpRequest(server.url(path).toString()).apply { cachingMode = mode }

    private fun painting(request: HttpRequest): ResponseInfo<Painting> = runBlocking { request.call<Painting>(null) }

    @Test
    fun cachingModes() {
        server.enqueue(json("""{"id":1,"title":"Sunflowers"}"""))
        server.enqueue(json("""{"id":1,"title":"Irises"}"""))
        // This third answer is used by the OFFLINE call below, whose failure falls back to the
        // cached copy.
        server.enqueue(MockResponse().setResponseCode(500))

        val first = painting(request("/static", Cache.STATIC))
        assertEquals(200, first.code)
        // STATIC: the second call is answered from the cache, the server is not asked.
        val cached = painting(request("/static", Cache.STATIC))
        // A cached answer reports code 87435 instead of the server's 200. requestCount 1 shows the
        // server was asked only once.
        assertEquals(87435, cached.code)
        assertEquals("Sunflowers", cached.data?.title)
        assertEquals(1, server.requestCount)

        // REFRESH asks the server although a copy is cached, and stores the new answer.
        assertEquals("Irises", painting(request("/static", Cache.REFRESH)).data?.title)
        // REFRESH used the second queued answer and replaced the cached copy with it.
        assertEquals(2, server.requestCount)

        // OFFLINE: a failed call falls back to the cached copy; without a cache it fails.
        val offline = painting(request("/static", Cache.OFFLINE))
        assertEquals(87435, offline.code)
        assertEquals("Irises", offline.data?.title)
        // A fresh 500 is queued for /none, which has nothing cached.
        server.enqueue(MockResponse().setResponseCode(500))
        assertFalse(painting(request("/none", Cache.NONE)).isSuccess)
    }

    @Test
    fun smartGivesTheCachedCopyThenTheFreshOne() = runBlocking {
        server.enqueue(json("""{"id":2,"title":"Old"}"""))
        painting(request("/smart", Cache.STATIC))
        server.enqueue(json("""{"id":2,"title":"New"}"""))

        // smart returns the cached answer and the request's answer as separate deferred results.
        // cached is non-null here because the same URL was cached by the STATIC call above.
        val pair = smart<Painting>(request("/smart", Cache.STATIC), null)
        assertEquals("Old", pair.cached!!.await().data?.title)
        assertEquals("New", pair.requested.await().data?.title)
        // Both the earlier STATIC call and the smart request reached the server.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun formParamsGoInTheQueryOfAGet() {
        server.enqueue(MockResponse().setBody("ok"))
        val request = request("/search").apply {
            httpMethod = "GET"
            params = Query(7, listOf("oil", "water colour"), "hidden")
        }
        val answer = runBlocking { request.call<String>(null) }

        assertEquals("ok", answer.data)
        val url = server.takeRequest().requestUrl!!
        assertEquals("7", url.queryParameter("category_id"))
        // The list is sent as repeated tags[] parameters, and queryParameterValues decodes the
        // space again.
        assertEquals(listOf("oil", "water colour"), url.queryParameterValues("tags[]"))
        // secret is absent because it is marked Ignore.
        assertEquals(null, url.queryParameter("secret"))
    }

    @Test
    fun multipartWritesFieldsAndFiles() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "picture.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        server.enqueue(json("{}"))
        val request = request("/upload").apply {
            // A fixed boundary lets the test match the closing delimiter exactly.
            contentType = "multipart/form-data; boundary=731585a800ab43229f520cdc49452eb3"
            params = Upload("Guess", image)
        }
        runBlocking { request.call<String>(null) }

        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"title\"\r\n\r\nGuess\r\n"))
        // The file part carries the file's name, a Content-Type of image/png and the raw bytes 1,
        // 2, 3.
        assertTrue(body, body.contains("name=\"image\"; filename=\"picture.png\"\r\nContent-Type: image/png\r\n\r\n\u0001\u0002\u0003\r\n"))
        // The body must end with the boundary followed by --, which closes the multipart body.
        assertTrue(body.endsWith("--731585a800ab43229f520cdc49452eb3--\r\n"))
    }

    @Test
    fun cookiesGoBackUntilCleared() {
        server.enqueue(MockResponse().setHeader("Set-Cookie", "session=abc; Max-Age=3600; Path=/").setBody("ok"))
        server.enqueue(MockResponse().setBody("ok"))
        server.enqueue(MockResponse().setBody("ok"))
        runBlocking {
            request("/login").call<String>(null)
            request("/profile").call<String>(null)
            HttpHelper.clearCookies()
            request("/profile").call<String>(null)
        }
        // Skips the login request; the cookie it set must appear on the next request.
        server.takeRequest()
        assertEquals("session=abc", server.takeRequest().getHeader("Cookie"))
        // After clearCookies, the third request sends no Cookie header.
        assertEquals(null, server.takeRequest().getHeader("Cookie"))
    }
}
