/*
 * Signs ad requests. sign hashes the date string from formatDate together with the request's
 * method, content type, path, query and body, so a request must carry the very date string that
 * was signed.
 */
package app.obvitro.interceptor

import android.util.Base64

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.Request
import okio.Buffer

object ObviTroSigner {
    /** The HTTP date of ts, in GMT. */
    fun formatDate(ts: Long): String {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the day and month names in English.
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(Date(ts))
    }

    /**
     * appKey:Base64(HmacSHA256(appSecret, method, Content-Type, date, path with query and body,
     * one per line)).
     */
    fun sign(request: Request, date: String, appKey: String, appSecret: String): String {
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        // The query keeps its encoded form and gets a leading '?' only when there is one, so the
        // path /ads with slot=1 signs as /ads?slot=1.
        val query = request.url.encodedQuery?.let { "?$it" } ?: ""
        val text = "${request.method}\n${request.header("Content-Type")}\n$date\n${request.url.encodedPath}$query\n$body"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(appSecret.toByteArray(), "HmacSHA256"))
        return appKey + ":" + Base64.encodeToString(mac.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
