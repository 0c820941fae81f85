/*
 * Turns every request through an OkHttp chain into a signed POST. It builds a form body of device,
 * app, screen, network and location fields, adds a P-Date header from the current time, signs the
 * rebuilt request with the app key and secret, and forwards the signed copy. A form body keeps its
 * own fields after the common ones, while any other body is replaced by the common fields alone.
 * The two body builders repeat the same field list, so a field added to one needs adding to the
 * other.
 */
package app.obvitro.interceptor;

import android.os.Build;

import app.common.utils.DeviceUtils;
import app.common.utils.ScreenUtils;

import cn.briletia.core.manager.NebulaeManager;
import cn.briletia.gumpert.advertisment.ObviTroManager;
import cn.briletia.gumpert.advertisment.net.ObviTroApiService;
import cn.briletia.gumpert.common.base.BaseApplication;
import cn.briletia.gumpert.common.utils.NetUtil;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.io.IOException;
import java.util.UUID;

import kotlin.Pair;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ObviTroInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        // The time is taken and formatted once, so the P-Date header and the date handed to the
        // signer are the same string.
        long ts = System.currentTimeMillis();
        String date = ObviTroSigner.INSTANCE.formatDate(ts);
        RequestBody requestBody;
        // instanceof is false for a null body, so requests without a body, such as GETs, also take
        // the buildCommonBody branch and leave as POSTs.
        if (originRequest.body() instanceof FormBody) {
            requestBody = mergeFormBody((FormBody) originRequest.body());
        } else {
            requestBody = buildCommonBody();
        }
        // post() replaces both method and body. addHeader appends rather than replaces, so a
        // P-Date or Content-Type already on the request stays alongside the new one.
        Request newReq = originRequest.newBuilder()
                .post(requestBody)
                .addHeader("P-Date", date)
                .addHeader("Content-Type", "application/json")
                .build();

        // The signer receives newReq, so only the body and headers already set on it at this point
        // are available to the signature.
        String sign = ObviTroSigner.INSTANCE.sign(
                newReq,
                date,
                ObviTroApiService.Companion.getAppKey(),
                ObviTroApiService.Companion.getAppSecret());
        // The signature goes on in a second build because it is computed from the request it is
        // attached to.
        Request signReq = newReq.newBuilder()
                .addHeader("X-Satel-Authorization", sign)
                .build();

        // Only the signed copy is sent on; the original request is not forwarded.
        return chain.proceed(signReq);
    }

    /**
     * Builds the common fields first, then copies the caller's fields in their order. Names are
     * not deduplicated, so a caller field also called req_id appears twice in the body.
     */
    private final RequestBody mergeFormBody(FormBody formBody) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();

        // Read once as a pair of Doubles; concatenating with an empty string below turns each into
        // text such as 31.2, and a null coordinate would become the word null.
        Pair<Double, Double> location = ObviTroManager.INSTANCE.getLocation();

        // falls back to the pseudo id when no OAID is available
        String oaid = DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT()).length() == 0 ?
                DeviceIdentifier.getPseudoID() :
                DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT());

        // Each addEncoded call appends one field in order. Numbers become text by concatenation,
        // so a width of 1080 is sent as 1080. version is a fixed literal, while app_version comes
        // from the installed package.
        bodyBuilder.addEncoded("req_id", UUID.randomUUID().toString())
                .addEncoded("version", "1.3.3")
                .addEncoded("user_agent", ObviTroApiService.Companion.getUserAgent())
                .addEncoded("android_id", DeviceUtils.INSTANCE.getAndroidId(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("oaid", oaid)
                .addEncoded("ip", "")
                .addEncoded("city_id", ObviTroManager.INSTANCE.getCityId())
                .addEncoded("app_name", DeviceUtils.INSTANCE.getPackageName(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("app_version", DeviceUtils.INSTANCE.getVersionName(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("app_package", DeviceUtils.INSTANCE.getPackageName(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("mac", DeviceUtils.INSTANCE.getMacAddress(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("model", Build.MODEL)
                .addEncoded("brand", Build.BRAND)
                .addEncoded("imsi", DeviceUtils.INSTANCE.getImsi(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("imei", DeviceUtils.INSTANCE.getImei(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("os_type", "android")
                .addEncoded("os_version", Build.VERSION.RELEASE)
                .addEncoded("device_width", ScreenUtils.INSTANCE.getScreenWidth(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("device_height", ScreenUtils.INSTANCE.getScreenHeight(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("dpi", ScreenUtils.INSTANCE.getDensityDpi(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("density", ScreenUtils.INSTANCE.getDensity(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("network", NetUtil.INSTANCE.getNetworkName())
                .addEncoded("connection_type", NetUtil.INSTANCE.getConnectionType().getValue())
                .addEncoded("appstore_version", DeviceUtils.INSTANCE.getAppStoreVersion(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("latitude", location.getFirst() + "")
                .addEncoded("longitude", location.getSecond() + "")
                .addEncoded("boot_mark", NebulaeManager.INSTANCE.getBootMark())
                .addEncoded("update_mark", NebulaeManager.INSTANCE.getupDataMark());

        // the original form fields are appended after the common ones
        int count = formBody.size();
        // encodedName and encodedValue pair with addEncoded, so percent-escapes already in the
        // caller's fields pass through rather than being escaped again. An empty form adds
        // nothing.
        for (int i = 0; i < count; i++) {
            bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
        }
        return bodyBuilder.build();
    }

    /**
     * Used when the request had no form body. It builds the same common fields as mergeFormBody,
     * and nothing from any original body is carried over.
     */
    private final RequestBody buildCommonBody() {
        FormBody.Builder commonBuilder = new FormBody.Builder();

        String oaid = DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT()).length() == 0 ?
                DeviceIdentifier.getPseudoID() :
                DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT());

        Pair<Double, Double> location = ObviTroManager.INSTANCE.getLocation();

        // A fresh random UUID gives each request its own req_id, so two requests built at the same
        // moment still differ.
        commonBuilder.addEncoded("req_id", UUID.randomUUID().toString())
                .addEncoded("version", "1.3.3")
                .addEncoded("user_agent", ObviTroApiService.Companion.getUserAgent())
                .addEncoded("android_id", DeviceUtils.INSTANCE.getAndroidId(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("oaid", oaid)
                .addEncoded("ip", "")
                .addEncoded("city_id", ObviTroManager.INSTANCE.getCityId())
                .addEncoded("app_name", DeviceUtils.INSTANCE.getPackageName(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("app_version", DeviceUtils.INSTANCE.getVersionName(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("app_package", DeviceUtils.INSTANCE.getPackageName(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("mac", DeviceUtils.INSTANCE.getMacAddress(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("model", Build.MODEL)
                .addEncoded("brand", Build.BRAND)
                .addEncoded("imsi", DeviceUtils.INSTANCE.getImsi(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("imei", DeviceUtils.INSTANCE.getImei(BaseApplication.Companion.getCONTEXT()))
                .addEncoded("os_type", "android")
                .addEncoded("os_version", Build.VERSION.RELEASE)
                .addEncoded("device_width", ScreenUtils.INSTANCE.getScreenWidth(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("device_height", ScreenUtils.INSTANCE.getScreenHeight(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("dpi", ScreenUtils.INSTANCE.getDensityDpi(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("density", ScreenUtils.INSTANCE.getDensity(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("network", NetUtil.INSTANCE.getNetworkName())
                .addEncoded("connection_type", NetUtil.INSTANCE.getConnectionType().getValue())
                .addEncoded("appstore_version", DeviceUtils.INSTANCE.getAppStoreVersion(BaseApplication.Companion.getCONTEXT()) + "")
                .addEncoded("latitude", location.getFirst() + "")
                .addEncoded("longitude", location.getSecond() + "")
                .addEncoded("boot_mark", NebulaeManager.INSTANCE.getBootMark())
                .addEncoded("update_mark", NebulaeManager.INSTANCE.getupDataMark());

        LogUtils.d(DeviceUtils.INSTANCE.getImei(BaseApplication.Companion.getCONTEXT()));

        return commonBuilder.build();
    }

}
