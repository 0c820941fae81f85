package app.config.keys;

import cn.briletia.gumpert.common.base.BaseApplication;
import cn.briletia.gumpert.jioyin.R;

import app.config2.HostConfig;

import org.jetbrains.annotations.NotNull;

public final class ObviTroKeys {
    @NotNull
    public final static ObviTroKeys INSTANCE = new ObviTroKeys();

    /**
     * Online mode chooses the production string resource; any other mode chooses the test one.
     */
    @NotNull
    public final String getMediaId() {
        String mediaId;
        // The mode is read again on every call. If it changes between calls, the key, secret and
        // media id can come from different environments.
        if (HostConfig.INSTANCE.isOnlineMode()) {
            mediaId = BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_media_id);
        } else {
            mediaId = BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_test_media_id);
        }
        return mediaId;
    }

    @NotNull
    public final String getAppKey() {
        String appKey;
        if (HostConfig.INSTANCE.isOnlineMode()) {
            appKey = BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_key);
        } else {
            appKey = BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_test_key);
        }
        return appKey;
    }

    @NotNull
    public final String getAppSecret() {
        String appSecret;
        if (HostConfig.INSTANCE.isOnlineMode()) {
            appSecret = BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_secret);
        } else {
            appSecret = BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_test_secret);
        }
        return appSecret;
    }
}
