/* Stand-in for the ad mediation SDK's splash provider (not served). */
package cn.briletia.core.cjs.provider

object CsjProvider {
    object Splash {
        private var express = false

        fun setExpress(express: Boolean) {
            this.express = express
        }
    }
}
