/*
 * Two process-wide flags, both false at start, that other code sets and reads.
 */
package app.mobile.core.config.store

object LoginStateStore {
    var oneKeyLoaded = false
    var phoneInfoLoaded = false
}
