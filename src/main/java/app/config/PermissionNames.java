/*
 * Holds permission name strings as constants grouped in a nested holder, so callers refer to a
 * field instead of retyping the literal.
 */
package app.config;

/**
 * Every permission name starts with the applicationId from AppConfig. If that id changes, these
 * strings must change with it.
 */
public final class PermissionNames {

    /**
     * Each field is a static final String literal, so the compiler inlines its value into any
     * class that reads it; changing a string means rebuilding those readers too.
     */
    public final static class PushPermissions {

        public final static String c2dMessagePermission = "com.example.gumpert.jioyin.permission.C2D_MESSAGE";

        public final static String pushMessagePermission = "com.example.gumpert.jioyin.push.permission.MESSAGE";

        public final static String mipushReceivePermission = "com.example.gumpert.jioyin.permission.MIPUSH_RECEIVE";

        public final static String pushWriteProviderPermission = "com.example.gumpert.jioyin.permission.PUSH_WRITE_PROVIDER";

        public final static String pushProviderPermission = "com.example.gumpert.jioyin.permission.PUSH_PROVIDER";

        public final static String processPushMsgPermission = "com.example.gumpert.jioyin.permission.PROCESS_PUSH_MSG";

        /**
         * Unlike its siblings, this name has an extra openadsdk segment after the id.
         */
        public final static String ttPangolinPermission = "com.example.gumpert.jioyin.openadsdk.permission.TT_PANGOLIN";
    }

}
