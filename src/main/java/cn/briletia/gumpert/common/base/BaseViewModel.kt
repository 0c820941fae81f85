/*
 * RefreshState separates first-page results from later-page results, each as a success or a
 * failure.
 */
package cn.briletia.gumpert.common.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    enum class RefreshState { REFRESH_SUCCESS, REFRESH_FAILED, LOAD_MORE_SUCCESS, LOAD_MORE_FAILED }
}
