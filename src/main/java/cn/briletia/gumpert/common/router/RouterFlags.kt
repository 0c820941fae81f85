/*
 * MonsterRouter sends only FLAG_THIRD_PARTY_PAGE outside the app; any other value opens
 * WebActivity.
 */
package cn.briletia.gumpert.common.router

object RouterFlags {
    const val FLAG_SHOW_IN_APP = 1
    const val FLAG_THIRD_PARTY_PAGE = 2
}
