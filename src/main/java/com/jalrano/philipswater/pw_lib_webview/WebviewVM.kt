/*
 * Fetches a content URL for one of four fixed pages and publishes it, with a matching localized
 * title, to two state flows a web view screen can collect. getLoadingUrl maps a type string to one
 * private loader. Each loader asks the repository for its URL and, only on success, emits the URL
 * and then the title. Failures and errors leave both flows unchanged.
 */
package com.jalrano.philipswater.pw_lib_webview

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrano.philipswater.pw_lib_webview.net.WebviewContentRepo
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onFailure
import com.skydoves.sandwich.suspendOnSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WebviewVM @Inject constructor(
    @SuppressLint("StaticFieldLeak")
    private val repo: WebviewContentRepo,
    @SuppressLint("StaticFieldLeak")
    private val application: Application
): ViewModel(), CoroutineScope {
    companion object {
        const val TAG = "WebviewVM"
    }

    /**
     * Starts empty. A StateFlow skips values equal to its current one, so a success with no URL
     * while it is still empty notifies no collector.
     */
    private val loadingUrlFlow = MutableStateFlow("")//加载链接

    private val pageTitleFlow = MutableStateFlow("")//页面标题

    /**
     * Launches that pass this context run the repository calls and emissions on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private fun loadAboutUs () {
        viewModelScope.launch(coroutineContext) {
            repo.getAboutUsUrl("url").suspendOnSuccess {
                // A null body, inner data or contentUrl each fall back to an empty string.
                loadingUrlFlow.emit(data?.data?.contentUrl ?: "")
                // Emitted after the URL, so a collector of both flows may see the new URL before
                // the new title arrives.
                pageTitleFlow.emit(application.resources.getString(R.string.about_us_philips))
            }.onFailure { }.onError { }
        }
    }

    private fun loadDeleteAccount () {
        viewModelScope.launch(coroutineContext) {
            repo.getDeleteAccountUrl("url").suspendOnSuccess {
                loadingUrlFlow.emit(data?.data?.contentUrl ?: "")
                pageTitleFlow.emit(application.resources.getString(R.string.write_off_protocol_title))
            }.onFailure { }.onError { }
        }
    }

    private fun loadPrivacyPolicy () {
        viewModelScope.launch(coroutineContext) {
            repo.getPrivacyUrl("url").suspendOnSuccess {
                loadingUrlFlow.emit(data?.data?.contentUrl ?: "")
                pageTitleFlow.emit(application.resources.getString(R.string.privacy_policy))
            }.onFailure { }.onError { }
        }
    }

    private fun loadUserAgreement () {
        viewModelScope.launch {
            repo.getUserAgreement("url").suspendOnSuccess {
                loadingUrlFlow.emit(data?.data?.contentUrl ?: "")
                pageTitleFlow.emit(application.resources.getString(R.string.user_service_protocal_))
            }.onFailure { }.onError { }
        }
    }

    /**
     * Null or empty types do nothing. Matching is exact and case-sensitive, so "AboutUs" matches
     * no branch. Each loader starts its own coroutine, so this outer one ends right after the
     * call.
     */
    fun getLoadingUrl (type: String?) {
        if (!type.isNullOrEmpty()) {
            viewModelScope.launch(coroutineContext) {
                when(type) {
                    "PrivacyPolicy" -> {
                        loadPrivacyPolicy()
                    }

                    "DeleteAccount" -> {
                        loadDeleteAccount()
                    }

                    "UserAgreement" ->{
                        loadUserAgreement()
                    }

                    "AboutUS" ->{
                        loadAboutUs()
                    }
                }
            }
        }
    }

    /**
     * Returns the mutable flow itself, so callers can both collect it and emit into it.
     */
    val mLoadingUrl get() = loadingUrlFlow

    val mPageTitle get() = pageTitleFlow
}
