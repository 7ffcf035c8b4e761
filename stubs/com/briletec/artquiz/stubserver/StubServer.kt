// Stand-in for the game's server (not served here): the REST actions of the app's services, the
// images and the battle WebSocket on 127.0.0.1, answered from a data folder of JSON files
// (stubs/server-data); actions that change state change the loaded data in memory only. It also
// stands in for Instagram's profile pages (not reachable here), from the users' instagram names.
package com.briletec.artquiz.stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.FileNotFoundException
import java.net.InetAddress
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

// ApiResult codes
private const val INVALID = 2
private const val NOT_FOUND = 3
private const val EXISTS = 4

// EventType ordinals
private const val PING = 0
private const val PONG = 1
private const val GAME_INFO = 2
private const val QUESTION = 3
private const val QUESTION_ANSWER = 4
private const val EVENT_RESULT = 5
private const val END_GAME = 8
private const val HINT = 9

/**
 * Serves api/<action> (POST or GET; params from the JSON or multipart body and the query) as
 * {"code","msg","rawData"}, ws/battle as the battle WebSocket, instagram/<name> as an Instagram page,
 * and any other path as a file of [dataDir]. The first user of users.json is the player. Unknown
 * actions and missing files give 404.
 */
class StubServer(val dataDir: File) {
    private val server = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
    }
    private val gson = Gson()
    private val files = HashMap<String, JsonElement>()
    private val uploads = HashMap<String, ByteArray>()
    private val lobbies = HashSet<String>()
    private val tokens = HashSet<String>()
    private val games = HashMap<Int, Game>()
    private val timer = Executors.newSingleThreadScheduledExecutor()

    /** Every request received, in order. */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()
    val apiUrl get() = "http://127.0.0.1:${server.port}/"
    val wsUrl get() = "ws://127.0.0.1:${server.port}/ws/"
    val imageUrl get() = apiUrl

    /** When set, every api action answers this ApiResult code, as the game server does to an app it no longer serves (6). */
    @Volatile
    var failCode: Int? = null

    fun start() = apply { server.start(InetAddress.getByName("127.0.0.1"), 0) }

    fun shutdown() {
        timer.shutdownNow()
        server.shutdown()
    }

    private class ApiError(val code: Int, msg: String) : Exception(msg)

    private fun fail(code: Int, msg: String): Nothing = throw ApiError(code, msg)

    private fun handle(request: RecordedRequest): MockResponse = synchronized(this) {
        requests += request
        val url = request.requestUrl!!
        val path = url.pathSegments.joinToString("/")
        try {
            when {
                path.startsWith("api/") -> api(path.substring(4).lowercase(), params(request, url))
                path.startsWith("ws/") -> socket(url)
                path.startsWith("instagram/") -> instagram(path.substring(10))
                else -> MockResponse().setHeader("Content-Type", URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream")
                    .setBody(Buffer().write(uploads[path] ?: File(dataDir, path).readBytes()))
            }
        } catch (e: FileNotFoundException) {
            MockResponse().setResponseCode(404)
        }
    }

    /** An Instagram page titled with [name] when a user of users.json holds it, else the bare "Instagram" of no such profile. */
    private fun instagram(name: String): MockResponse {
        val title = name.takeIf { it.isNotEmpty() && list("users").objects().any { it.s("instagram") == name } } ?: "Instagram"
        // The page carries only a title tag and no profile content, unlike a real Instagram
        // profile page.
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><head><title>$title</title></head></html>")
    }

    private fun api(action: String, p: JsonObject): MockResponse {
        val handler = actions[action] ?: return MockResponse().setResponseCode(404)
        val answer = try {
            failCode?.let { fail(it, "answer code $it") }
            mapOf("code" to 0, "msg" to "", "rawData" to handler(p))
        } catch (e: ApiError) {
            mapOf("code" to e.code, "msg" to e.message)
        }
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(answer))
    }

    private fun params(request: RecordedRequest, url: HttpUrl): JsonObject {
        val body = request.body.clone()
        val type = request.getHeader("Content-Type") ?: ""
        val p = if (!type.startsWith("multipart/")) runCatching { JsonParser.parseString(body.readUtf8()).asJsonObject }.getOrNull() ?: JsonObject()
        else JsonObject().also { p ->
            MultipartReader(body, type.substringAfter("boundary=")).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    // An uploaded file is kept and served under the path that stands for its value.
                    val value = if (file == null) part.body.readUtf8() else "uploads/${uploads.size}-$file".also { uploads[it] = part.body.readByteArray() }
                    if (name.endsWith("[]")) (p.getAsJsonArray(name) ?: JsonArray().also { p.add(name, it) }).add(value)
                    else p.addProperty(name, value)
                }
            }
        }
        url.queryParameterNames.forEach { p.addProperty(it, url.queryParameter(it)) }
        return p
    }

    //region Data
    private fun data(name: String) = files.getOrPut(name) { File(dataDir, "$name.json").reader().use { JsonParser.parseReader(it) } }

    private fun list(name: String) = data(name).asJsonArray

    private val me get() = list("users")[0].asJsonObject

    private fun JsonArray.objects() = map { it.asJsonObject }

    private fun JsonArray.byId(value: Any?, key: String = "id") =
        objects().firstOrNull { value != null && it[key]?.asString == value.toString() } ?: fail(NOT_FOUND, "$key $value not found")

    private fun JsonObject.i(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asInt

    private fun JsonObject.n(key: String) = i(key) ?: 0

    private fun JsonObject.s(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.flag(key: String) = s(key) == "true"

    private operator fun JsonObject.set(key: String, value: Any?) = add(key, gson.toJsonTree(value))

    /** Page pageNumber (from 0) of pageSize items; all items without a pageSize. */
    private fun <T> page(items: List<T>, p: JsonObject): List<T> {
        val size = p.i("pageSize") ?: return items
        return items.drop(p.n("pageNumber") * size).take(size)
    }

    private fun pay(price: Int) {
        if (me.n("coins") < price) fail(INVALID, "not enough coins")
        me["coins"] = me.n("coins") - price
    }

    private fun buy(item: JsonObject, owned: Boolean, price: Int, unlock: JsonObject.() -> Unit): JsonObject {
        if (owned) fail(EXISTS, "already bought")
        pay(price)
        return item.apply(unlock)
    }
    //endregion

    private val actions = mapOf<String, (JsonObject) -> Any?>(
        "data/categories" to { list("categories") },
        "data/categorydetails" to { list("categories").byId(it.i("id")) },
        "data/questions" to ::questions,
        "data/avatars" to { list("avatars") },
        "data/rating" to { page(ranked(null), it) },
        "data/seasons" to { page(list("seasons").toList(), it) },
        "data/seasonratingrewards" to { list("seasonratingrewards") },
        "data/seasonrating" to { mapOf("users" to page(ranked(it.i("seasonId")), it)) },
        "data/suggestquestion" to ::suggest,
        "data/notifications" to { p -> page(list("notifications").objects().filter { !p.flag("isNew") || it.n("id") > p.n("notificationId") }, p) },
        "data/config" to { data("config") },
        "data/paintingofday" to { list("paintingsofday")[0] },
        "data/paintingsofday" to { page(list("paintingsofday").toList(), it) },
        "data/hints" to { list("hints") },
        "data/achievements" to ::achievements,
        "data/puzzlestories" to { list("puzzlestories") },
        "data/puzzlestory" to { list("puzzlestories").byId(it.i("id")) },
        "data/puzzlelevel" to { level(it.i("id")) },
        "data/products" to { list("products") },
        "data/userprofile" to { p -> p.i("userId")?.let { list("users").byId(it) } ?: me },
        "user/signin" to { p -> p.s("token") ?: fail(INVALID, "no token"); mapOf("id" to me["id"], "email" to me["email"]) },
        "user/profile" to { me },
        "user/editprofile" to ::editProfile,
        "user/adconfirm" to { me.apply { this["energy"] = minOf(n("maxEnergy"), n("energy") + 1) } },
        "user/settings" to { me["settings"] },
        "user/updatesettings" to { p -> p.also { me["settings"] = it } },
        "user/categoryprogress" to ::progress,
        "user/coins" to { mapOf("coins" to me.n("coins")) },
        "user/puzzleprogress" to { levelCompleted(it.i("levelId")) },
        "user/paintingzoomin" to { award("user/paintingzoomin") },
        "user/paintingofdayview" to { award("user/paintingofdayview") },
        "user/wallpapers" to { page(list("wallpapers").toList(), it) },
        "purchase/google" to { p ->
            val product = list("products").byId(p.s("productId"), "productId")
            if (!tokens.add(p.s("purchaseToken") ?: fail(INVALID, "no purchase token"))) fail(EXISTS, "purchase already confirmed")
            me.apply { this["coins"] = n("coins") + product.n("coins") }
        },
        "purchase/goldstatus" to {
            buy(me, false, data("config").asJsonObject.n("goldStatusPrice")) {
                this["goldStatusEnd"] = maxOf(System.currentTimeMillis() / 1000, get("goldStatusEnd").asLong) + 30 * 86400
            }
        },
        "purchase/fillenergy" to {
            buy(me, me.n("energy") >= me.n("maxEnergy"), data("config").asJsonObject.n("fillEnergyPrice")) { this["energy"] = n("maxEnergy") }
        },
        "purchase/opencategory" to { p ->
            list("categories").byId(p.i("categoryId")).let { buy(it, it.n("status") != 2, it.n("coins")) { this["status"] = 0 } }
        },
        "purchase/wallpaper" to { p ->
            list("wallpapers").byId(p.i("wallpaperId")).let { buy(it, it.n("coins") == 0, it.n("coins")) { this["coins"] = 0 } }
        },
        "purchase/puzzlestory" to { p ->
            list("puzzlestories").byId(p.i("puzzleStoryId")).let { buy(it, it.n("status") != 2, it.n("coins")) { this["status"] = 0 } }
        },
        "purchase/avatar" to { p ->
            list("avatars").byId(p.i("avatarId")).let { buy(it, it.flag("isPurchased"), it.n("coins")) { this["isPurchased"] = true } }
        },
        "battle/createlobby" to { mapOf("lobbyId" to UUID.randomUUID().toString().also { lobbies += it }) },
        "battle/questions" to { p ->
            val game = p.i("gameId")?.let { games[it] } ?: fail(NOT_FOUND, "no such game")
            game.questions.map { q -> q.deepCopy().also { it["playerAnswer"] = game.answers[q.n("id")] } }
        },
    )

    //region Actions
    /** The questions of a category level (the player's suggested ones with my=true); none of a closed category. */
    private fun questions(p: JsonObject): Any {
        if (p.flag("my")) return list("suggested")
        val category = list("categories").byId(p.i("categoryId"))
        if (category.n("status") != 0) fail(INVALID, "category is closed")
        return list("questions/${category.n("id")}").objects().filter { p.i("level") == null || it.i("level") == p.i("level") }
    }

    /** The users of a season by its points (all users by their total points without seasonId), best first, rating = place. */
    private fun ranked(seasonId: Int?): List<JsonObject> {
        val users = seasonId?.let { id -> list("seasons").byId(id).getAsJsonArray("ratings").objects()
            .map { r -> list("users").byId(r.i("userId")).deepCopy().also { it["points"] = r.n("points") } } } ?: list("users").objects()
        return users.sortedByDescending { it.n("points") }.mapIndexed { i, u -> u.deepCopy().also { it["rating"] = i + 1 } }
    }

    /** Adds a question to the player's suggestions, awaiting moderation. */
    private fun suggest(p: JsonObject): Any? {
        val answers = p.getAsJsonArray("answers[]") ?: fail(INVALID, "no answers")
        list("suggested").add(gson.toJsonTree(mapOf(
            "id" to 1 + (list("suggested").objects().maxOfOrNull { it.n("id") } ?: 0),
            "title" to p.s("title"),
            "status" to 1,
            "painting" to mapOf("image" to p.s("image")),
            "answers" to answers.mapIndexed { i, a -> mapOf("id" to i + 1, "title" to a.asString, "isCorrect" to (i == p.i("correctIndex"))) }
        )))
        return null
    }

    /** Achievements with isAwarded for userId (the player by default); type 1 puts the awarded first. */
    private fun achievements(p: JsonObject): Any {
        val user = p.i("userId") ?: me.n("id")
        val items = list("achievements").objects().map { a ->
            a.deepCopy().also { it["isAwarded"] = a.getAsJsonArray("awardedTo").any { u -> u.asInt == user } }
        }
        return if (p.i("type") == 1) items.sortedByDescending { it.flag("isAwarded") } else items
    }

    /** Awards the player the achievements whose "action" is [action], with their coins. */
    private fun award(action: String): Any? {
        list("achievements").objects().filter { it.s("action") == action }.forEach { a ->
            val to = a.getAsJsonArray("awardedTo")
            if (to.none { it.asInt == me.n("id") }) {
                to.add(me.n("id"))
                me["coins"] = me.n("coins") + a.n("coins")
            }
        }
        return null
    }

    private fun editProfile(p: JsonObject): Any {
        p.i("avatarId")?.let { id ->
            val avatar = list("avatars").byId(id)
            if (avatar.n("coins") > 0 && !avatar.flag("isPurchased")) fail(INVALID, "avatar not bought")
            me["avatarId"] = id
            me["avatar"] = avatar["image"]
            me["avatarModel"] = avatar
        }
        listOf("name", "country", "city", "instagram").forEach { key -> p.s(key)?.let { me[key] = it } }
        return me
    }

    /** Raises the completed levels of a category; completing it awards its achievements. */
    private fun progress(p: JsonObject): Any? {
        val category = list("categories").byId(p.i("categoryId"))
        category["currentLevel"] = minOf(maxOf(category.n("currentLevel"), p.n("currentLevel")), category.n("maxLevel"))
        if (category.n("currentLevel") == category.n("maxLevel")) category.getAsJsonArray("achievements").objects().filter { !it.flag("isAwarded") }.forEach {
            it["isAwarded"] = true
            me["coins"] = me.n("coins") + it.n("coins")
        }
        return null
    }

    private fun story(levelId: Int?) = list("puzzlestories").objects().firstOrNull { story ->
        story.getAsJsonArray("puzzleLevels").any { it.asJsonObject.i("id") == levelId }
    } ?: fail(NOT_FOUND, "level $levelId not found")

    /** A puzzle level with the name of its story. */
    private fun level(id: Int?): JsonObject {
        val story = story(id)
        return story.getAsJsonArray("puzzleLevels").byId(id).deepCopy().also { it["story"] = story["name"] }
    }

    /** Marks a puzzle level completed and opens the next one of its story. */
    private fun levelCompleted(id: Int?): Any {
        val levels = story(id).getAsJsonArray("puzzleLevels")
        val level = levels.byId(id).also { it["status"] = 2 }
        levels.objects().firstOrNull { it.n("level") == level.n("level") + 1 && it.n("status") == 1 }?.let { it["status"] = 0 }
        story(id)["isCompleted"] = levels.objects().all { it.n("status") == 2 }
        return level(id)
    }
    //endregion

    private fun later(ms: Long, block: () -> Unit): ScheduledFuture<*> = timer.schedule(Runnable { synchronized(this) { block() } }, ms, TimeUnit.MILLISECONDS)

    private fun socket(url: HttpUrl): MockResponse {
        val id = url.queryParameter("id")
        val lobby = url.queryParameter("lobbyId")
        val game = when {
            url.pathSegments.getOrNull(1) != "battle" -> null
            id != null -> id.toIntOrNull()?.let { games[it] }
            lobby != null && lobby !in lobbies -> null
            else -> Game(url.queryParameter("training") == "true")
        } ?: throw FileNotFoundException(url.toString())
        return MockResponse().withWebSocketUpgrade(game)
    }

    /**
     * A battle of the player against battle.json's rival over its questions: each question waits
     * "time" s for the answer, the result shows the rival's "rivalAnswer", the next question follows
     * after "pause" ms. A reconnect with ?id=<game id> gets the game info and current question again.
     */
    private inner class Game(val training: Boolean) : WebSocketListener() {
        val id = games.size + 1
        val battle = data("battle").asJsonObject
        val questions = battle.getAsJsonArray("questions").objects()
        val rival = list("users").byId(battle.i("rival"))
        val hints = battle.getAsJsonArray("hints").deepCopy()
        val answers = HashMap<Int, Int>()
        val points = intArrayOf(0, 0)
        var correct = 0
        var round = -1
        var start = 0L
        var ended = false
        var socket: WebSocket? = null
        var timeout: ScheduledFuture<*>? = null
        val question get() = questions[round]

        init {
            games[id] = this
            if (!training) me["energy"] = maxOf(0, me.n("energy") - 1)
        }

        fun send(type: Int, data: Any?) = socket?.send(gson.toJson(mapOf("type" to type, "data" to data)))

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@StubServer) {
                socket = webSocket
                send(GAME_INFO, mapOf("id" to id, "hints" to hints, "users" to listOf(me, rival).mapIndexed { i, u -> u.deepCopy().also { it["points"] = points[i] } }))
                if (ended) end() else if (round < 0) ask(0) else show()
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(this@StubServer) {
                val event = JsonParser.parseString(text).asJsonObject
                val data = event["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                when (event.i("type")) {
                    PING -> send(PONG, event["data"])
                    QUESTION_ANSWER -> answer(data.i("questionId"), data.n("answerId"))
                    HINT -> hint(data.n("type"), data.i("questionId"))
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        fun ask(index: Int) {
            round = index
            start = System.currentTimeMillis() / 1000
            val questionId = question.i("id")
            timeout = later(battle.n("time") * 1000L) { answer(questionId, 0) }
            show()
        }

        fun show() = send(QUESTION, question.deepCopy().apply {
            remove("rivalAnswer")
            remove("answerDescription")
            getAsJsonArray("answers").forEach { it.asJsonObject.remove("isCorrect") }
            this["round"] = round + 1
            this["start"] = start
            this["end"] = start + battle.n("time")
        })

        fun isCorrect(answerId: Int) = question.getAsJsonArray("answers").objects().any { it.n("id") == answerId && it.flag("isCorrect") }

        /** Judges the player's answer (0: none in time) and the rival's, then goes on. */
        fun answer(questionId: Int?, answerId: Int) {
            if (ended || round < 0 || question.i("id") != questionId || question.n("id") in answers) return
            timeout?.cancel(false)
            answers[question.n("id")] = answerId
            if (isCorrect(answerId)) correct++
            send(EVENT_RESULT, listOf(me to answerId, rival to question.n("rivalAnswer")).mapIndexed { i, (user, answer) ->
                if (isCorrect(answer)) points[i] += battle.n("points")
                mapOf("userId" to user["id"], "answerId" to answer, "isCorrect" to isCorrect(answer), "points" to points[i])
            })
            later(battle.n("pause").toLong()) { if (round + 1 < questions.size) ask(round + 1) else end() }
        }

        /** Hint 1 (bot) shows the correct answer, hint 2 (fifty-fifty) keeps it and one wrong one. */
        fun hint(type: Int, questionId: Int?) {
            val hint = hints.objects().firstOrNull { it.n("type") == type } ?: return
            if (ended || round < 0 || hint.flag("applied") || question.i("id") != questionId) return
            hint["applied"] = true
            val kept = question.getAsJsonArray("answers").objects().sortedByDescending { it.flag("isCorrect") }.take(if (type == 2) 2 else 1)
            send(HINT, mapOf("userId" to me["id"], "type" to type, "answers" to kept.map { mapOf("id" to it["id"]) }))
        }

        /** Ends the game by points: unused hints give the player hintPoints each; the result is counted once. */
        fun end() {
            val state = points[0].compareTo(points[1]).let { if (it > 0) 0 else if (it < 0) 1 else 2 }
            val bonus = battle.n("hintPoints") * hints.objects().count { !it.flag("applied") }
            if (!ended) {
                ended = true
                if (training) me["trainingProgress"] = me["trainingProgress"].asFloat + correct.toFloat() / questions.size
                else {
                    val key = listOf("wonGames", "lostGames", "drawGames")[state]
                    me[key] = me.n(key) + 1
                    me["points"] = me.n("points") + points[0] + bonus
                    val ratings = list("seasons")[0].asJsonObject.getAsJsonArray("ratings")
                    val mine = ratings.objects().firstOrNull { it.i("userId") == me.i("id") } ?: JsonObject().also { it["userId"] = me["id"]; ratings.add(it) }
                    mine["points"] = mine.n("points") + points[0] + bonus
                }
            }
            send(END_GAME, listOf(
                mapOf("userId" to me["id"], "state" to state, "hintPoints" to bonus),
                mapOf("userId" to rival["id"], "state" to listOf(1, 0, 2)[state], "hintPoints" to 0)
            ))
            // The socket is closed after a pause, not with the result: a client drops what it has
            // received but not yet handled once the server closes.
            later(battle.n("pause").toLong()) { socket?.close(1000, null) }
        }
    }
}

/** Runs the stand-in on a data folder (default stubs/server-data) until stopped. */
fun main(args: Array<String>) {
    val server = StubServer(File(args.getOrElse(0) { "stubs/server-data" })).start()
    println("api ${server.apiUrl}\nws ${server.wsUrl}\nimages ${server.imageUrl}")
    Thread.currentThread().join()
}
