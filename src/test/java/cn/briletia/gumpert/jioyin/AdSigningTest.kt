/*
 * Robolectric tests that send requests through the ad client to a MockWebServer. They rebuild the
 * expected signature from what arrived and check the form fields in the body. Both tests expect
 * every request, even a bodiless GET, to arrive as a POST whose common fields come first in a
 * fixed order.
 */
package cn.briletia.gumpert.jioyin

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.mobile.core.location.LocationProvider
import cn.briletia.gumpert.advertisment.net.ObviTroApiService
import java.net.URLDecoder
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSigningTest {
    private val server = MockWebServer()

    /**
     * The common fields, in the exact order the body must list them before any fields the caller
     * supplies.
     */
    private val commonFields = listOf("req_id", "version", "user_agent", "android_id", "oaid", "ip", "city_id", "app_name",
        "app_version", "app_package", "mac", "model", "brand", "imsi", "imei", "os_type", "os_version", "device_width",
        "device_height", "dpi", "density", "network", "connection_type", "appstore_version", "latitude", "longitude",
        "boot_mark", "update_mark")

    @After
    fun stopServer() = server.shutdown()

    /** Sends the request through the app's client; checks that it left as a signed POST and returns its fields. */
    private fun send(request: Request.Builder): Map<String, String> {
        server.enqueue(MockResponse())
        // The path and query, /ads?slot=1, are part of the signed text, so the check below repeats
        // them verbatim.
        ObviTroApiService.client.newCall(request.url(server.url("/ads?slot=1")).build()).execute().close()
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        val body = recorded.body.readUtf8()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("TEST_APP_SECRET".toByteArray(), "HmacSHA256"))
        // The signed text expected from the app: the method, application/json as the content type,
        // the P-Date header, the path with its query, and the body as received.
        val signed = "POST\napplication/json\n${recorded.getHeader("P-Date")}\n/ads?slot=1\n$body"
        // java.util.Base64's basic encoder adds no line breaks, so its output matches Android's
        // NO_WRAP encoding.
        assertEquals("TEST_APP_KEY:" + Base64.getEncoder().encodeToString(mac.doFinal(signed.toByteArray())),
            recorded.getHeader("X-Satel-Authorization"))
        // associate keeps insertion order, so the keys list the fields in body order; the values
        // stay form-encoded.
        return body.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
    }

    @Test
    fun formRequestIsSignedWithCommonFieldsFirst() {
        val app = RuntimeEnvironment.getApplication()
        // Granting the permission lets LocationProvider.start register instead of returning early.
        // Idling the main looper then delivers the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationProvider.start()
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 31.23; longitude = 121.47 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        val fields = send(Request.Builder().post(FormBody.Builder().add("slot_id", "banner+%41").add("count", "2").build()))
        assertEquals(commonFields + listOf("slot_id", "count"), fields.keys.toList())
        assertEquals("1.3.3", fields["version"])
        assertEquals("31.23", fields["latitude"])
        assertEquals("121.47", fields["longitude"])
        assertEquals("2", fields["count"])
        assertEquals("banner+%41", URLDecoder.decode(fields["slot_id"], "UTF-8"))
    }

    @Test
    fun requestWithoutBodyIsPostedWithCommonFieldsOnly() {
        assertEquals(commonFields, send(Request.Builder().get()).keys.toList())
    }
}
