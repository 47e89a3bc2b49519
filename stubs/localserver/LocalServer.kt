// Stand-in for the app's own servers, which can't be reached here: the link resolver (POST api/scrap/), the
// snap link API (v1/fb, v1/instagram, v1/tiktok, v1/twitter), the trending catalogue (media backend:
// videodownloader/api/videos/getcategories, getvideosbycategory/{category}/{n}, gettrendingvideos/{n}) and
// Dailymotion's `videos`. One small HTTP server on localhost that does their work for real. The resolver and the
// snap API fetch the page they are asked about and answer, in the shapes the app reads, with the video sources
// they find there (<video>/<source> src and og:video); a page that can't be fetched is an error. The catalogue
// and `videos` (filtered by channel, country and search, paged by page and limit) answer from catalogue.json in
// the folder: {"categories": [..], "videos": [trending video objects as the app's DTO reads them: id, name, url,
// thumbnail, category, downloads, ...], "dailymotion": [Dailymotion video objects: id, title, "channel.name",
// country, tags, file (the folder's file that plays it), ...]}; trending is the videos by downloads, most first. The
// resolver answers a Dailymotion embed page's address from that catalogue entry, as the site can't be reached
// here. Every other path is a file of the folder (media files, HLS playlists and their segments) with byte ranges,
// at a network's pace if asked (pace: milliseconds between 64 KB pieces). useForApp() sets the settings (system
// properties) that point the app's base URLs at it; without them the app keeps its own URLs.
package localserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.Executors

class LocalServer(private val folder: File, private val pace: Long = 0) {
    private val server = bind()
    private val gson = Gson()

    val host: String get() = "127.0.0.1:${server.address.port}"
    val url: String get() = "http://$host/"
    /** The paths of the folder's files asked for so far, in order. */
    val served: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun start(): LocalServer {
        server.createContext("/api/scrap/") { answer(it) { scrap(form(it)["url_to_download"] ?: "") } }
        server.createContext("/v1/") { answer(it) { snap(it.requestURI.path.substringAfter("/v1/"), pageOf(it)) } }
        server.createContext("/videodownloader/api/videos/") { answer(it) { catalogue(it.requestURI.path.substringAfter("/videos/")) } }
        server.createContext("/videos") {
            if (it.requestURI.path == "/videos") answer(it) { dailymotion(parameters(it.requestURI.rawQuery ?: "")) } else serveFile(it)
        }
        server.createContext("/") { serveFile(it) }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    companion object {
        /** The port the process's first server took: later ones take it again while it is free, as the app's servers
         *  keep their address, so a service the app builds once per process reaches the server of the moment. */
        private var port = 0

        private fun bind(): HttpServer {
            val loopback = InetAddress.getLoopbackAddress()
            val server = try {
                HttpServer.create(InetSocketAddress(loopback, port), 0)
            } catch (e: BindException) {
                HttpServer.create(InetSocketAddress(loopback, 0), 0)
            }
            if (port == 0) port = server.address.port
            return server
        }
    }

    /** Points the link resolver, the snap API (its URL and Host header) at this server. */
    fun useForApp(): LocalServer {
        System.setProperty("link_resolver_url", url + "api/")
        System.setProperty("snap_url", url)
        System.setProperty("snap_host", host)
        System.setProperty("media_backend_url", url)
        System.setProperty("dailymotion_url", url)
        return this
    }

    /** A video source found in a page: its absolute URL and the label its tag gives, if any. */
    class Source(val url: String, val label: String) {
        val extension: String get() = url.substringBefore('?').substringAfterLast('.', "mp4").lowercase()
    }

    class Page(val url: String, val title: String, val thumbnail: String, val sources: List<Source>)

    /** Fetches the page and reads its title, og:image and video sources, in page order without repeats. */
    fun readPage(pageUrl: String): Page {
        dailymotionEmbed(pageUrl)?.let { return it }
        val html = (URL(pageUrl).openConnection() as HttpURLConnection).run {
            connectTimeout = 10_000
            readTimeout = 10_000
            inputStream.bufferedReader().use { it.readText() }
        }
        fun absolute(src: String) = URL(URL(pageUrl), src).toString()
        val sources = LinkedHashMap<String, Source>()
        Regex("<(video|source)\\b[^>]*>", RegexOption.IGNORE_CASE).findAll(html).forEach { tag ->
            val url = absolute(attribute(tag.value, "src") ?: return@forEach)
            sources.getOrPut(url) { Source(url, attribute(tag.value, "label") ?: attribute(tag.value, "res") ?: "") }
        }
        meta(html, "og:video")?.let { absolute(it) }?.let { url -> sources.getOrPut(url) { Source(url, "") } }
        val title = meta(html, "og:title")
            ?: Regex("<title>([^<]*)</title>", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)?.trim() ?: ""
        val thumbnail = meta(html, "og:image")?.let { absolute(it) } ?: ""
        return Page(pageUrl, title, thumbnail, sources.values.toList())
    }

    /**
     * A Dailymotion embed page (www.dailymotion.com/embed/video/{id}), which can't be fetched here: the catalogue's
     * `dailymotion` entry with that id, with its title, its thumbnail_url and, as the video source, the file of the
     * folder that its "file" field names. Null for any other address, which is fetched.
     */
    private fun dailymotionEmbed(pageUrl: String): Page? {
        val id = Regex("dailymotion\\.com/embed/video/([^/?#]+)").find(pageUrl)?.groupValues?.get(1) ?: return null
        val video = (readCatalogue()["dailymotion"] ?: emptyList()).map { it as Map<String, Any?> }.firstOrNull { it["id"] == id }
            ?: throw IllegalArgumentException("No Dailymotion video $id in the catalogue")
        val file = video["file"] as? String ?: throw IllegalArgumentException("The catalogue names no file for $id")
        return Page(pageUrl, video["title"] as? String ?: "", video["thumbnail_url"] as? String ?: "", listOf(Source(url + file, "")))
    }

    private fun scrap(pageUrl: String): Map<String, Any?> {
        val page = readPage(pageUrl)
        val links = page.sources.map {
            mapOf("extension" to it.extension, "is_video" to true, "quality" to it.label, "quality_info" to it.label, "url" to it.url)
        }
        val info = mapOf(
            "cookies" to "", "description" to page.title, "details" to mapOf("account_name" to "", "comment_count" to 0, "like_count" to 0),
            "duration" to 0.0, "extractor" to "generic", "http_headers" to emptyMap<String, String>(), "post_link" to page.url,
            "thumbnail" to page.thumbnail, "title" to page.title, "video_links" to links
        )
        return mapOf("data" to mapOf("video_info" to info), "message" to if (links.isEmpty()) "No video found" else "Success")
    }

    private fun snap(platform: String, pageUrl: String): Map<String, Any?> {
        val page = readPage(pageUrl)
        val first = page.sources.firstOrNull()?.url ?: ""
        return when (platform) {
            "fb" -> mapOf(
                "error" to page.sources.isEmpty(),
                "data" to mapOf(
                    "audio_url" to "", "des" to page.title, "fi" to "", "hd" to page.sources.getOrNull(0)?.url, "id" to "",
                    "link" to page.url, "music" to "", "mute" to false, "sd" to page.sources.getOrNull(1)?.url,
                    "thumbnail" to page.thumbnail, "title" to page.title
                )
            )
            "instagram" -> mapOf(
                "status_code" to if (page.sources.isEmpty()) 1 else 0,
                "data" to mapOf(
                    "__type" to "GraphVideo", "display_url" to page.thumbnail, "id" to "", "shortcode" to "",
                    "owner" to mapOf("avatar_url" to "", "id" to "", "username" to ""),
                    "stats" to mapOf("comment_count" to 0, "like_count" to 0, "play_count" to 0, "view_count" to 0),
                    "title" to page.title, "video_duration" to 0, "video_url" to first, "items" to emptyList<Any>()
                )
            )
            "tiktok" -> mapOf(
                "status" to if (page.sources.isEmpty()) "0" else "100", "video_link" to first,
                "music" to (page.sources.firstOrNull { it.extension in setOf("mp3", "m4a", "aac") }?.url ?: ""),
                "thumbnail" to page.thumbnail, "video_thumbnail" to page.thumbnail, "url" to page.url, "des" to page.title,
                "audition_duration" to 0, "auth_avatar" to "", "auth_id" to "", "aweme_id" to "", "cache" to "",
                "create_time" to "", "dl" to "", "name" to "", "original_video_link" to first, "play_count" to "",
                "rapidcdn_link" to "", "snapxcdn" to "", "video_id" to ""
            )
            else -> mapOf(
                "error" to page.sources.isEmpty(),
                "data" to mapOf(
                    "id" to "", "title" to page.title, "thumbnail" to page.thumbnail, "duration" to 0,
                    "media" to page.sources.map { mapOf("quality" to it.label, "resolution" to it.label, "ext" to it.extension, "url" to it.url) }
                )
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readCatalogue(): Map<String, List<Any?>> =
        gson.fromJson(File(folder, "catalogue.json").readText(), Map::class.java) as Map<String, List<Any?>>

    /** The trending catalogue: its categories, one category's videos, or the first n by downloads. */
    @Suppress("UNCHECKED_CAST")
    private fun catalogue(path: String): Map<String, Any?> {
        val catalogue = readCatalogue()
        val videos = (catalogue["videos"] ?: emptyList()) as List<Map<String, Any?>>
        val parts = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
        val data = when (parts[0]) {
            "getcategories" -> (catalogue["categories"] ?: emptyList()).map { mapOf("category" to it) }
            "getvideosbycategory" -> videos.filter { (it["category"] as? String).equals(parts[1], true) }.take(parts[2].toInt())
            "gettrendingvideos" -> videos.sortedByDescending { (it["downloads"] as? Number)?.toInt() ?: 0 }.take(parts[1].toInt())
            else -> throw IllegalArgumentException("Unknown catalogue path $path")
        }
        return mapOf("data" to data, "success" to 1)
    }

    /** Dailymotion's video list: the catalogue's videos of the channel, country and search asked for, one page of them. */
    @Suppress("UNCHECKED_CAST")
    private fun dailymotion(query: Map<String, String>): Map<String, Any?> {
        val videos = (readCatalogue()["dailymotion"] ?: emptyList()) as List<Map<String, Any?>>
        val search = query["search"].orEmpty().lowercase()
        val found = videos.filter { video ->
            query["channel"].isNullOrEmpty() || (video["channel.name"] as? String).equals(query["channel"], true)
        }.filter { query["country"].isNullOrEmpty() || (it["country"] as? String).equals(query["country"], true) }
            .filter { video ->
                search.isEmpty() || search in (video["title"] as? String).orEmpty().lowercase() ||
                    ((video["tags"] as? List<String>) ?: emptyList()).any { search in it.lowercase() }
            }
        val page = query["page"]?.toIntOrNull() ?: 1
        val limit = query["limit"]?.toIntOrNull() ?: 10
        return mapOf("list" to found.drop((page - 1) * limit).take(limit), "page" to page, "total" to found.size)
    }

    /** Runs the handler and sends its answer as JSON; a page that can't be fetched is a 502. */
    private fun answer(exchange: HttpExchange, handler: () -> Map<String, Any?>) {
        val (code, body) = try {
            200 to gson.toJson(handler())
        } catch (e: Exception) {
            502 to gson.toJson(mapOf("data" to null, "error" to true, "message" to e.toString()))
        }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        send(exchange, code, body.toByteArray())
    }

    /** Sends a file of the folder, or the byte range the request asks for. */
    private fun serveFile(exchange: HttpExchange) {
        served += exchange.requestURI.path
        val file = File(folder, URLDecoder.decode(exchange.requestURI.path, "UTF-8").trimStart('/'))
        if (!file.isFile || !file.canonicalPath.startsWith(folder.canonicalPath)) {
            send(exchange, 404, "Not found".toByteArray())
            return
        }
        val bytes = file.readBytes()
        val type = when (file.extension.lowercase()) {
            "mp4" -> "video/mp4"
            "m3u8" -> "application/vnd.apple.mpegurl"
            "ts" -> "video/mp2t"
            "mp3" -> "audio/mpeg"
            "jpg", "jpeg" -> "image/jpeg"
            "html" -> "text/html; charset=utf-8"
            else -> "application/octet-stream"
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        exchange.responseHeaders.add("ETag", "\"${file.length()}-${file.lastModified()}\"")
        val range = Regex("bytes=(\\d+)-(\\d*)").find(exchange.requestHeaders.getFirst("Range") ?: "")
        if (range == null) {
            send(exchange, 200, bytes)
            return
        }
        val start = range.groupValues[1].toInt()
        val end = range.groupValues[2].toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        if (start > end) {
            exchange.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
            send(exchange, 416, ByteArray(0))
            return
        }
        exchange.responseHeaders.add("Content-Range", "bytes $start-$end/${bytes.size}")
        send(exchange, 206, bytes.copyOfRange(start, end + 1))
    }

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray) {
        val head = exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(code, if (head) -1 else if (body.isEmpty()) -1 else body.size.toLong())
        try {
            if (!head && body.isNotEmpty()) exchange.responseBody.use { out ->
                for (start in body.indices step 65536) {
                    out.write(body, start, minOf(65536, body.size - start))
                    out.flush()
                    if (pace > 0) Thread.sleep(pace)
                }
            }
        } catch (e: java.io.IOException) {
            // The client stopped reading (a paused download).
        }
        exchange.close()
    }

    private fun form(exchange: HttpExchange): Map<String, String> =
        parameters(exchange.requestBody.bufferedReader().use { it.readText() })

    /** The snap API's page link: all of the query after "url=", which the app sends as it is. */
    private fun pageOf(exchange: HttpExchange): String =
        URLDecoder.decode((exchange.requestURI.rawQuery ?: "").substringAfter("url="), "UTF-8")

    private fun parameters(text: String): Map<String, String> = text.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun attribute(tag: String, name: String): String? =
        Regex("\\b$name\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.get(1)

    private fun meta(html: String, property: String): String? =
        Regex("<meta\\b[^>]*property\\s*=\\s*[\"']$property[\"'][^>]*>", RegexOption.IGNORE_CASE).find(html)
            ?.let { attribute(it.value, "content") }
}
