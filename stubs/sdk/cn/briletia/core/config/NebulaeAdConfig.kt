/* Stand-in for the ad mediation SDK's settings (not served). */
package cn.briletia.core.config

object NebulaeAdConfig {
    var maxFetchDelay = 0L
    var mAdIdMap: Map<String, String> = emptyMap()
}
