/*
 * Loads receipt pages from HostConfig.host. The request and the Gson parse run on the IO
 * dispatcher inside viewModelScope, and the results are set on LiveData on the main thread for the
 * screen to observe. The job is cancelled when the view model is cleared.
 */
package cn.briletia.gumpert.jioyin.ui.account.can

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.config2.HostConfig

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.jioyin.model.beans.ReceiptInfo

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class CanViewModel : BaseViewModel() {

    private val client = OkHttpClient()

    private val receiptInfo = MutableLiveData<ReceiptInfo>()

    private val refreshState = MutableLiveData<RefreshState>()

    fun getReceiptInfo(): LiveData<ReceiptInfo> = receiptInfo

    fun getRefreshState(): LiveData<RefreshState> = refreshState

    /**
     * Fetches one page of receipt records. Page 1 reports REFRESH_*, later pages LOAD_MORE_*.
     */
    fun loadReceipts(page: Int) {
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) {
                // Every failure becomes null rather than an exception: a network error, the check
                // on a non-2xx code, a null body or a parse error.
                runCatching {
                    val request = Request.Builder().url("${HostConfig.host}/receipt/records?page=$page").build()
                    client.newCall(request).execute().use { response ->
                        check(response.isSuccessful) { "HTTP ${response.code}" }
                        Gson().fromJson(response.body!!.string(), ReceiptInfo::class.java)
                    }
                }.getOrNull()
            }
            // A failed load leaves the last ReceiptInfo in place and only reports a failure state.
            if (info != null) receiptInfo.value = info
            // For example, page 1 with data gives REFRESH_SUCCESS, while a failed page 3 gives
            // LOAD_MORE_FAILED.
            refreshState.value = when {
                page == 1 && info != null -> RefreshState.REFRESH_SUCCESS
                page == 1 -> RefreshState.REFRESH_FAILED
                info != null -> RefreshState.LOAD_MORE_SUCCESS
                else -> RefreshState.LOAD_MORE_FAILED
            }
        }
    }
}
