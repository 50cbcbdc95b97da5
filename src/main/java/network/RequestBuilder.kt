package network

import android.content.Context
import app.log.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Sends the product lookup's request. */
object RequestBuilder {
    /** POSTs [body] as JSON to [endpoint] and gives back the response text; "" when the request fails. */
    fun build(context: Context, endpoint: String, body: String): String = try {
        // An error status makes inputStream throw IOException, so HTTP failures also give "".
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Both timeouts are in milliseconds: 10 seconds each to connect and to read.
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        connection.inputStream.bufferedReader().use { it.readText() }.also { connection.disconnect() }
    } catch (e: IOException) {
        Logger.log(e)
        ""
    }
}
