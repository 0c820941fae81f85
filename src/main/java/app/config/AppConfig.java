/*
 * Build constants for the release build of this flavor. Being static final primitives and strings,
 * they are inlined into calling code when it is compiled.
 */
package app.config;

/**
 * Build constants. versionCode 101 matches versionName 1.0.1.
 */
public final class AppConfig {
    public static final String applicationId = "com.example.gumpert.jioyin";

    public static final String buildType = "release";

    public static final boolean isDebug = false;

    public static final String flavor = "jioyin";

    public static final String versionName = "1.0.1";

    public static final int versionCode = 101;
}
