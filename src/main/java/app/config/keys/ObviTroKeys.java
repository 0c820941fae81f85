/*
 * Picks credentials by mode: each getter asks HostConfig whether online mode is on and reads
 * either the production or the test string resource through the application-wide context. Nothing
 * is cached, so a mode change shows up on the next call.
 */
package app.config.keys;

import cn.briletia.gumpert.common.base.BaseApplication;
import cn.briletia.gumpert.jioyin.R;

import app.config2.HostConfig;

import org.jetbrains.annotations.NotNull;

public final class ObviTroKeys {
    /**
     * Shared instance; the class keeps no fields, so this serves only as an access point for the
     * getters.
     */
    @NotNull
    public final static ObviTroKeys INSTANCE = new ObviTroKeys();

    @NotNull
    public final String getMediaId() {
        if (HostConfig.INSTANCE.isOnlineMode()) {
            return BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_media_id);
        } else {
            return BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_test_media_id);
        }
    }

    @NotNull
    public final String getAppKey() {
        if (HostConfig.INSTANCE.isOnlineMode()) {
            return BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_key);
        } else {
            return BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_test_key);
        }
    }

    @NotNull
    public final String getAppSecret() {
        if (HostConfig.INSTANCE.isOnlineMode()) {
            return BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_secret);
        } else {
            return BaseApplication.Companion.getCONTEXT().getString(R.string.obvitro_test_secret);
        }
    }
}
