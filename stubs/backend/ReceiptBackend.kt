/*
 * Stand-in for the app's backend server (not had here). Serves GET /receipt/records?page=N from a
 * JSON array of records: 10 a page, total_amount the sum of all amounts, an empty list past the end.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ReceiptBackend(port: Int, dataFile: File = File("stubs/backend/records.json")) {
    private val records = JsonParser.parseString(dataFile.readText()).asJsonArray.map { it.asJsonObject }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/receipt/records") { exchange ->
            val page = exchange.requestURI.query.orEmpty().split("&")
                .firstOrNull { it.startsWith("page=") }?.substringAfter("=")?.toIntOrNull() ?: 1
            val result = JsonObject()
            result.addProperty("total_amount", records.sumOf { it["amount"].asDouble })
            result.add("rclist", JsonArray().apply { records.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach(::add) })
            val body = result.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    companion object {
        const val PAGE_SIZE = 10
    }
}
