package com.belderix.mx_module_home

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.bean.base.UserFeedbackBean
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.PathUtil
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import id.zelory.compressor.Compressor
import java.io.File
import java.nio.file.Files
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val applicationContext: Application
) : PWBaseViewModel(), CoroutineScope {

    /**
     * Each access builds a fresh context on top of viewModelScope, so coroutines launched with it
     * are cancelled with the ViewModel. Uncaught exceptions are logged instead of crashing the
     * app.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + CoroutineExceptionHandler { _, throwable ->
            // 在这里处理协程中的异常
            LogUtil.e("HomeViewModel", "Coroutine exception: ${throwable.message}")
        }

    val homeUiState: StateFlow<HomeUiState> get() = _homeUiState
    private val _homeUiState = MutableStateFlow(HomeUiState())

    val mNoLoginInfoDialog = MutableSharedFlow<Boolean>()
    val mFeedbackResult = MutableSharedFlow<NetworkBasicResult?>()
    private val _isUploadingAvatar = MutableStateFlow(false)

    fun onImageSelected(uri: Uri?) {
        // With no usable uri there is no upload, and the call is passed to onImageSelectedTask
        // instead.
        if (uri == null || uri.path.isNullOrEmpty()) {
            viewModelScope.launch {
                onImageSelectedTask()
            }
            return
        }
        viewModelScope.launch(coroutineContext) {
            try {
                // The finally block resets this, so every early return and every failure also
                // clears the flag.
                _isUploadingAvatar.value = true
                val filePath = PathUtil.getPath(applicationContext, uri)
                if (filePath.isNullOrEmpty()) {
                    LogUtil.e("HomeViewModel", "filePath isNullOrEmpty")
                    return@launch
                }
                val originalFile = File(filePath)
                if (!originalFile.exists()) {
                    LogUtil.e("HomeViewModel", "imageString is not exists")
                    return@launch
                }
                // 检查文件大小限制为10MB (10 * 1024 * 1024 bytes)
                if (Files.size(originalFile.toPath()) > 10 * 1024 * 1024) {
                    LogUtil.e("HomeViewModel", "imageString.isLarge")
                    return@launch
                }
                
                LogUtil.d("HomeViewModel", "onImageSelected: Original image size: ${Files.size(originalFile.toPath())}")
                
                // 使用Compressor库进行图片压缩
                val compressedFile = try {
                    // This has its own catch so that a compression failure logs its own message
                    // and stops before any upload.
                    Compressor.compress(applicationContext, originalFile, coroutineContext)
                } catch (e: Exception) {
                    LogUtil.e("HomeViewModel", "Image compression failed: ${e.message}")
                    return@launch
                }
                
                // The avatar is sent as the Base64 text of the compressed file. An empty result
                // stops the upload.
                val downImageString = PWUtils.imageToBase64(compressedFile.path)
                if (downImageString.isNullOrEmpty()) {
                    LogUtil.e("HomeViewModel", "imageString.isNullOrEmpty")
                    return@launch
                }
                LogUtil.d("HomeViewModel", "onImageSelected: Compressed image size: ${Files.size(compressedFile.toPath())}")
                // updateUserInfo launches its own coroutine and returns at once, so the finally
                // block below clears the upload flag once the request is started, not when it
                // completes.
                updateUserInfo("avatar" to downImageString)
            } catch (e: Exception) {
                LogUtil.e("HomeViewModel", "Avatar upload failed: ${e.message}")
            } finally {
                _isUploadingAvatar.value = false
            }
        }
    }

    fun onLanguageSet(language: String) {
        viewModelScope.launch(coroutineContext) {
            languageSetTask(language, mPwBaseViewModel = this@HomeViewModel)
        }
    }

    fun onNewWallpaperSet(wallpaper: PWWallpaperBean) {
        updateAppSetting(mutableMapOf("wallpaper" to wallpaper.id))
    }

    fun updateUserInfo(keyPair: Pair<String, String>) {
        viewModelScope.launch(coroutineContext) {
            // Without a login, the account is marked logged out and no request is sent.
            if (!PWUtils.isLogin()) {
                setAccountLogout()
                return@launch
            }
            val keyMap = mutableMapOf(keyPair.first to keyPair.second)
            val responseHandle = deviceRepository.updateUserInfo(keyMap)
            responseHandle.suspendOnSuccess {
                val retCode = data?.code
                val msg = data?.message
                // Only 10001 and 0 lead to action. Any other code, error or exception leaves the
                // state unchanged.
                if (retCode == 10001) { // TOKEN_INVALID
                    setAccountLogout()
                }
                if (retCode == 0) {
                    getUserInfo()
                }
            }
            responseHandle.onError {
            }.onException {
            }
        }
    }

    // 添加通知偏好设置
    fun updateAppNotificationSetting(isEnable: Boolean) {
        viewModelScope.launch(coroutineContext) {
            updateAppNotificationSettingTask(isEnable,mPwBaseViewModel = this@HomeViewModel)
        }
    }

    fun onNoticeClick() {
    }


    fun setDownload(productId: String, progress: Int) {
        viewModelScope.launch(coroutineContext) {
            setDownloadTask(productId, progress)
        }
    }

    fun userSubmitFeedback(userFeedback: UserFeedbackBean) {
        viewModelScope.launch(coroutineContext) {
            val responseHandle = deviceRepository.userSubmitFeedback(userFeedback)
            responseHandle.suspendOnSuccess {
                val retCode = data?.code
                val msg = data?.message
                // A null body still emits NetworkBasicResult(null, null). With no replay or
                // buffer, the result is lost if nobody is collecting when it is emitted.
                mFeedbackResult.emit(
                    NetworkBasicResult(
                        retCode,
                        msg
                    )
                )
            }
            responseHandle.onError {
            }.onException {
            }
        }
    }

    fun updateNoLoginDialog() {
        viewModelScope.launch {
            // Same as the feedback result: with no collector at that moment, this false is
            // dropped.
            mNoLoginInfoDialog.emit(false)
        }
    }

    fun onRefreshHomePageData() {
        getUserBoundDeviceList()
        getCurrentLocationInfo()
        getAppSetting()
        getUnreadMessageCount()
    }

    fun onRefreshFilterPageData() {
        getAllFilterAndDeviceFilterList()
        getAllFilterAdBanner()
    }

    fun onRefreshMinePageData() {
        getUserMembershipInfo()
        getUserInfo()
        getAppSetting()
        getAppShopMallUrl()
    }
    private var isClickNavigation = false
     fun setClickNavigation(isClickNavigation: Boolean) {
        this.isClickNavigation = isClickNavigation
    }

    fun refreshWiderStyle() {
        viewModelScope.launch(coroutineContext) {
            // Builds a new state rather than copying the old one, so didSetWallpaper and
            // isClickHomeTab go back to false on every refresh.
            _homeUiState.value = HomeUiState(
                boundDevices = homeUiState.value.boundDevices,
                isWiderStyle = PWUtils.isHomeWiderStyle()
            )
        }
    }

    fun updateH5DebugDialog() {
        viewModelScope.launch {
            updateH5DebugDialogTask()
        }
    }
    
    data class HomeUiState(
        val boundDevices: PWBoundDeviceBest? = null,
        val isWiderStyle: Boolean = false,
        val didSetWallpaper: Boolean = false,
        val isClickHomeTab: Boolean = false
    )

    companion object {
        private const val TAG = "HomeViewModel"
 
    }
}
