/*
 * Gives numeric response codes names as int constants so callers compare against fields rather
 * than bare numbers; there is no 1916 constant between code1915 and code1917.
 */
package app.config2;

import org.jetbrains.annotations.NotNull;

public final class ResponseCodes {
    public final static int code1911 = 1911;

    public final static int code1912 = 1912;

    public final static int code1913 = 1913;

    public final static int code1914 = 1914;

    public final static int code1915 = 1915;

    public final static int code1917 = 1917;

    public final static int code1918 = 1918;

    public final static int code1744 = 1744;

    public final static int code1004 = 1004;

    public final static int code1923 = 1923;

    /**
     * Stateless instance; the codes are static and can be read without it.
     */
    @NotNull
    public final static ResponseCodes INSTANCE = new ResponseCodes();

}
