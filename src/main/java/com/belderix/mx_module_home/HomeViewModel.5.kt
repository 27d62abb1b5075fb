package com.belderix.mx_module_home

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.getOrNull
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val applicationContext: Application
) : PWBaseViewModel(), CoroutineScope {
    /**
     * Calls use viewModelScope.launch(coroutineContext), so the work runs on IO but is still
     * cancelled with viewModelScope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    private var _filterListScreenUiState =
        MutableStateFlow<FilterListScreenUiState>(
            FilterListScreenUiState(emptyList(), emptyList(), emptyList(), emptyList())
        )

    /**
     * The filter keeps only docs whose required fields are present, which is what the !! asserts
     * in the map rely on. WhileSubscribed(5000) keeps the upstream alive for five seconds after
     * the last collector leaves, so a brief resubscribe does not refetch.
     */
    val appHelpDocUiState: StateFlow<AppHelpDocUiState> = deviceRepository
        .getAppHelpDoc()
        .map {
            // The language is read once per upstream emission, so changing the language alone does
            // not re-emit.
            val language = DataStoreUtils.appLanguage

            AppHelpDocUiState(it.filter { doc ->
                doc.typeName.typeEn != null && doc.authorName != null && doc.authorName!!.nickname != null && doc.title.displayTitle(
                    language
                ) != null && doc.lastModificationTime != null && doc.descriptionList != null
            }.map { doc ->
                AppHelpDocItem(
                    title = doc.title.displayTitle(language),
                    authorName = "By: ${doc.authorName!!.nickname!!}",
                    lastModificationTime = "Last modify: ${
                        doc.lastModificationTime.fromIso8601toLocalDate()
                            .toDateString(DateFormat.DATE)
                    }",
                    displayBanner = doc.bannerUrl,
                    productList = doc.productList?.map { it!!.productIcon } ?: emptyList(),
                    descriptionList = doc.descriptionList.filterNotNull().filter {
                        // Entries with blank text are dropped here, so the !! on the next mapped
                        // text always holds.
                        !it.text.displayTitle(
                            language
                        ).isNullOrBlank()
                    }.map {
                        Triple(it.type, it.text.displayTitle(language)!!, it.image)
                    },
                    appHelpDocType = AppHelpDocType(
                        id = doc.typeName._id,
                        typeName = doc.typeName.displayTitle(language)
                    ),
                    lastModificationTimeOrder = doc.lastModificationTime.fromIso8601toLocalDate()
                        .toInstant(
                            ZoneId.systemDefault()
                        )
                )
            })
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AppHelpDocUiState(emptyList())
        )

    fun downLoadH5PanelFileOnly(productId: String, h5PanelBean: ProductH5PanelBean) {
        LogUtil.d("HomeViewModel", "downLoadH5PanelFile: h5PanelBean = $h5PanelBean")
        // An empty URL returns before any download state is set.
        if (h5PanelBean.panelResUrl.isEmpty()) {
            return
        }
        // One cache target is shared by every retry attempt.
        val h5LocalCache = createH5ModuleCache(h5PanelBean)
        viewModelScope.launch(coroutineContext) {
            val timeoutMillis = 30000L
            val maxAttempts = 3
            var success = false
            // Retry with a growing pause after each failed attempt
            for (attempt in 1..maxAttempts) {
                // Progress is reset to 0 at the start of each attempt.
                setDownload(productId, 0)
                LogUtil.d("HomeViewModel", "downLoadH5PanelFileOnly: attempt $attempt/$maxAttempts")
                success = try {
                    // Each attempt has its own 30 s limit. The timeout is caught before the
                    // general Exception so it gets its own log line.
                    withTimeout(timeoutMillis) {
                        downloadH5Panel(productId, h5PanelBean, h5LocalCache)
                    }
                } catch (e: TimeoutCancellationException) {
                    LogUtil.e("HomeViewModel", "downLoadH5PanelFileOnly: attempt $attempt timed out")
                    false
                } catch (e: Exception) {
                    LogUtil.e("HomeViewModel", "downLoadH5PanelFileOnly: attempt $attempt failed: ${e.message}")
                    false
                }
                if (success) {
                    break
                }
                if (attempt < maxAttempts) {
                    // The pause grows by attempt: 1 s after the first, 2 s after the second, and
                    // none after the last. The worst case is 30+1+30+2+30 = 93 s.
                    delay(attempt * 1000L)
                }
            }
            if (!success) {
                // -1 marks that all attempts failed.
                setDownload(productId, -1)
                launch(Dispatchers.Main) {
                    LogUtil.e("HomeViewModel", "downLoadH5PanelFileOnly: all attempts failed")
                }
            }
        }
    }

    fun getAllFilterAdBanner() {
        viewModelScope.launch(coroutineContext) {
            deviceRepository.getAllFilterAdBanner().onSuccess {
                // The state changes only when a banner for the language exists. A failed request
                // or a null banner leaves it untouched.
                data?.data?.getDisplayBanner(DataStoreUtils.appLanguage)?.let {
                    // The other three fields are copied so only the banner changes.
                    val value = _filterListScreenUiState.value
                    _filterListScreenUiState.value = FilterListScreenUiState(
                        value.allFilterList,
                        value.userUsingFilterList,
                        it,
                        value.expiredFilter
                    )
                }
            }
        }
    }


    fun getAllFilterAndDeviceFilterList() {
        viewModelScope.launch(coroutineContext) {
            val allFilter = flow { emit(deviceRepository.getAllFilter()) }
            val deviceFilter = flow { emit(deviceRepository.getDeviceFilter()) }
            // Each source emits once, so combine yields a single pair after both requests finish.
            // A failed response becomes null.
            combine(allFilter, deviceFilter, ::Pair)
                .map { (allFilterResponse, deviceFilterResponse) ->
                    allFilterResponse.getOrNull()?.data to deviceFilterResponse.getOrNull()?.data
                }.launchIn(this)
        }
    }

    private var _aboutUsUiState = MutableStateFlow(AboutUsUiState(false))

    val aboutUsUiState: StateFlow<AboutUsUiState> = _aboutUsUiState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AboutUsUiState(false)
        )

    /**
     * Versions are compared numerically as major, then minor, then patch. For example, 2.10.0
     * against 2.9.5 is newer because 10 > 9. The state is only ever set to true on success. An
     * equal or older version leaves the prior value.
     */
    fun getAppNewVersion() {
        viewModelScope.launch(coroutineContext) {
            try {
                val packageInfo =
                    applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
                val versionName = packageInfo.versionName

                deviceRepository.getAppNewVersion(versionName).onSuccess {
                    val newVersion = data.data?.newVersion
                    if (newVersion != null && !newVersion.isBlank()) {
                        // 新版本存在,需要比对
                        val newVersionNameSplit = newVersion.split(".")
                        val currentVersionNameSplit = packageInfo.versionName.split(".")

                        if (newVersionNameSplit[0].toInt() > currentVersionNameSplit[0].toInt()) {
                            // 主版本号不同, 且大于当前版本, 判断为最新版本
                            _aboutUsUiState.value = AboutUsUiState(true)
                        } else if (newVersionNameSplit[0].toInt() == currentVersionNameSplit[0].toInt()) {
                            // 主版本号相同, 判断副版本号
                            if (newVersionNameSplit.size >= 2 && currentVersionNameSplit.size >= 2) {
                                if (newVersionNameSplit[1].toInt() > currentVersionNameSplit[1].toInt()) {
                                    // 副版本号不同, 且大于当前版本, 判断为最新版本
                                    _aboutUsUiState.value = AboutUsUiState(true)
                                } else if (newVersionNameSplit[1].toInt() == currentVersionNameSplit[1].toInt()) {
                                    // 副版本号相同, 判断修订版本号
                                    if (newVersionNameSplit.size >= 3 && currentVersionNameSplit.size >= 3) {
                                        if (newVersionNameSplit[2].toInt() > currentVersionNameSplit[2].toInt()) {
                                            // 修订版本号不同, 且大于当前版本, 判断为最新版本
                                            _aboutUsUiState.value = AboutUsUiState(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onError {
                    // A failed check clears the new-version flag.
                    _aboutUsUiState.value = AboutUsUiState(false)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
