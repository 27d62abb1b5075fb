/*
 * Drives a device detail screen: it loads device info, serial number, bound users, bound room,
 * help documents, firmware status and the user's room list from two repositories, and publishes
 * the results through StateFlow UI states and one-shot SharedFlow events. Each public action
 * launches a coroutine on viewModelScope with the IO dispatcher, calls one repository method, and
 * on success either rebuilds a UI state or emits an event, often followed by a refresh call. Most
 * failure responses end with no state change and no event. UI states are immutable snapshots that
 * are replaced whole, and each rebuild copies the fields it does not change from the current
 * value. The device id is remembered in a LiveData by getDeviceInfoByDeviceId, and later calls
 * that omit an id read it from there.
 */
package com.belderix.mx_module_device_details.ui

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrano.philipswater.pw_lib_ota.net.DeviceOtaRepo
import com.jalrano.philipswater.pw_lib_qrcode.QRCodeUtils
import com.belderix.mx_lib_base.bean.base.BindDeviceToRoomReq
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.DeviceOtaInfoBean
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.belderix.mx_lib_base.bean.base.DeviceSNResp
import com.belderix.mx_lib_base.bean.base.DeviceSharedBindCodeResp
import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean
import com.belderix.mx_lib_base.utils.FlowUtils
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.net.DeviceSystemRepo
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ItemPosition

@HiltViewModel
class DeviceDetailViewModel @Inject constructor(
    internal val deviceSystemRepo: DeviceSystemRepo,
    private val deviceOtaRepo: DeviceOtaRepo,
    private val applicationContext: Application
) : ViewModel(), CoroutineScope {

    companion object {
        const val TAG = "DeviceDetailViewModel"
    }

    /**
     * Passed to every launch below so that repository calls, QR encoding and clipboard access run
     * on the IO dispatcher, while the coroutines still belong to viewModelScope and are cancelled
     * with the ViewModel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val resource = applicationContext.resources

    val mUserRoomList: Flow<List<UserRoomInfoBean>> = MutableStateFlow(mutableListOf<UserRoomInfoBean>())
    internal val _userManagerUiState = MutableStateFlow(UserManagerUiState())
    val userManagerUiState = _userManagerUiState.asStateFlow()
    private val _roomManagerUiState = MutableStateFlow(RoomManagerUiState())
    val roomManagerUiState = _roomManagerUiState.asStateFlow()
    private val _deviceHelpUiState = MutableStateFlow(DeviceHelpUiState())
    val deviceHelpUiState = _deviceHelpUiState.asStateFlow()
    private val _userRoomUiState = MutableStateFlow(UserRoomUiState())
    val userRoomUiState = _userRoomUiState.asStateFlow()
    internal val _deviceDetailUiState = MutableStateFlow(DeviceDetailUiState())
    val deviceDetailUiState = _deviceDetailUiState.asStateFlow()

    /**
     * Nothing in this class assigns it; screen state about the device lives in
     * deviceDetailUiState.boundedDevice.
     */
    val mBoundedDevice: MutableStateFlow<BoundedDeviceStatusBean?> = MutableStateFlow(null)
    /**
     * Also copied into deviceDetailUiState by getDeviceSN; getDeviceSNQRCode reads this flow
     * rather than the UI state.
     */
    val mDeviceSN: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * 生成设备二维码Bitmap
     */
    var mQrCodeBitmap: MutableStateFlow<Bitmap?> = MutableStateFlow(null)

    /**
     * 解绑结果
     */
    val mUnbindResult = MutableSharedFlow<NetworkBasicResult>()
    /**
     * Shared by room add, rename, delete and reorder, so a collector cannot tell which of these
     * actions produced a given result. With the default no-replay, no-buffer setup, an emit made
     * while nothing is collecting is dropped.
     */
    val mAddNewRoom = MutableSharedFlow<NetworkBasicResult>()

    /**
     * 绑定序列号结果
     */
    val mBindSNResult = MutableSharedFlow<Boolean>()
    val mUnbindUserResult = MutableSharedFlow<NetworkBasicResult>()

    /**
     * Set asynchronously through postValue, so the value appears only after the main thread runs
     * the posted update.
     */
    val mDeviceID = MutableLiveData<String>()

    val mMcuNewVersion = MutableSharedFlow<Boolean>()


    /**
     * Sends the complete list the server should keep, so it serves both deletion (a list without
     * the removed room) and reordering (the list in its new order). On success it emits the server
     * code and message, then reloads the room list so local state matches the server; error and
     * exception results are ignored.
     */
    private fun deleteOrShuffleRoom(modifiedList: MutableList<UserRoomInfoBean>) {
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.deleteOrShuffleRoom(modifiedList)
            when (result) {
                is ApiResponse.Success -> {
                    val response = result.data as? WrappedResponse<*>
                    mAddNewRoom.emit(
                        NetworkBasicResult(
                            response?.code,
                            response?.message
                        )
                    )
                    getUserRoomList()
                }

                is ApiResponse.Failure.Error -> {

                }

                is ApiResponse.Failure.Exception -> {}
            }
        }
    }

    /**
     * A non-success ApiResponse emits nothing. A success emits false unless the body code is
     * exactly 0; on 0 it emits true and refetches the SN so the UI shows the stored value.
     */
    fun bindDeviceSN(deviceId: String?, deviceSN: String) {
        LogUtil.d(TAG, "getDeviceSN: deviceId = $deviceId, deviceSN = $deviceSN")
        if (deviceId.isNullOrBlank()) return
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.bindDeviceSN(deviceId, deviceSN)
            if (result !is ApiResponse.Success) return@launch
            val response = result.data as? WrappedResponse<*>
            if (response?.code == null || response.code != 0) {
                mBindSNResult.emit(false)
            } else {
                mBindSNResult.emit(true)
                getDeviceSN(deviceId)
            }
            LogUtil.d(TAG, "getDeviceSN: result = $result")
        }
    }


    /**
     * On success it reloads the bound room rather than using the response body, so
     * userRoomUiState.userRoomInfo holds the server's view.
     */
    fun bindDeviceToRoom(deviceId: String, roomId: Long){
        viewModelScope.launch(coroutineContext){
            val result = deviceSystemRepo.bindDeviceToRoom(deviceId, BindDeviceToRoomReq(roomId))
            if (result is ApiResponse.Success) {
                getDeviceBoundRoom(deviceId)
            }
        }
    }

    /**
     * 判断拖拽是否允许
     */
    fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean {
        // 判断当前被拖动的item是否有效
        val draggingItem = _roomManagerUiState.value.roomList.value.getOrNull(dragging.index)
        // 返回true，如果被拖动的item存在，否则返回false
        return draggingItem != null
    }

    /**
     * 生成设备二维码Bitmap
     */
    fun generateDeviceQRCodeBitmap(qrText: String, deviceId: String) {
        // The payload is a two-field JSON object built by string templating. For example, qrText
        // "abc" and deviceId "d1" give {"vercode":"abc","device_id":"d1"}.
        Log.d(TAG, "generateDeviceQRCodeBitmap: qrText = $qrText")
        val qrCodeContent = "{\"vercode\":\"$qrText\",\"device_id\":\"$deviceId\"}"
        viewModelScope.launch(coroutineContext) {
            // 260 dp converted to pixels for this device's density; the bitmap is square.
            val qrWidth = PWUtils.dip2px(applicationContext, 260f)
            val qrHeight = qrWidth
            val qrCodeBitmap = QRCodeUtils.generateQRCode(qrCodeContent, qrWidth, qrHeight)
            mQrCodeBitmap.emit(qrCodeBitmap)
        }
    }

    /**
     * 获取设备已绑定的房间
     */
    fun getDeviceBoundRoom(deviceId: String) {
        // Keeps the current room list and replaces only the bound room; if the data is missing or
        // not a UserRoomInfoBean, the bound room becomes null.
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.getDeviceBoundRoom(deviceId)
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                _userRoomUiState.value = UserRoomUiState(
                    _userRoomUiState.value.roomList,
                    response?.data as? UserRoomInfoBean
                )
            }
            if (result is ApiResponse.Failure.Error) {

            }
            if (result is ApiResponse.Failure.Exception) {

            }
        }
    }

    /**
     * Both requests must finish before any state changes, because combine emits only after each
     * source flow has produced its single value; the two flows are collected concurrently.
     */
    fun getDeviceBoundUsers(deviceId: String?) {
        Log.d(TAG, "getDeviceBoundUsers: deviceId = $deviceId")
        if (deviceId.isNullOrEmpty()) return
        viewModelScope.launch(coroutineContext) {
            combine(
                flow { emit(deviceSystemRepo.getDeviceBoundUsers(deviceId)) },
                flow { emit(deviceSystemRepo.getDeviceBoundRoom(deviceId)) })
            { userCountResult, boundRoomResult ->
                Pair(userCountResult, boundRoomResult)
            }.onEach { (userCountResult, boundRoomResult) ->
                val userList = if (userCountResult is ApiResponse.Success) userCountResult.data?.data else null
                // A failed users request gives an empty user list and a count of 0, and a failed
                // room request clears the room name, so one failure still updates the state.
                val roomName = if (boundRoomResult is ApiResponse.Success) boundRoomResult.data?.data?.roomName else null
                // The user list and the count written below come from the same response, so they
                // stay consistent.
                _userManagerUiState.value = UserManagerUiState(userList?.toMutableList() ?: mutableListOf())
                val state = _deviceDetailUiState.value
                _deviceDetailUiState.value = DeviceDetailUiState(
                    state.boundedDevice,
                    userList?.size ?: 0,
                    state.deviceSN,
                    roomName
                )
            }.launchIn(this)
        }
    }

    /**
     * 获取设备帮助信息
     */
    fun getDeviceHelpInfo() {
        // Depends on mDeviceID having been posted earlier by getDeviceInfoByDeviceId; until then
        // the id is null and the call returns without a request.
        viewModelScope.launch(coroutineContext) {
            val deviceId = mDeviceID.value
            if (deviceId.isNullOrBlank()) return@launch
            val result = deviceSystemRepo.getDeviceHelpInfo(deviceId)
            if (result is ApiResponse.Success) {
                val response = result.data as WrappedResponse<*>
                // A null data list resets the help state to its default instead of keeping older
                // documents.
                val deviceHelp = response.data as List<PWAppHelpDocBean>?
                if (deviceHelp != null) {
                    _deviceHelpUiState.value = DeviceHelpUiState(
                        deviceHelp.toMutableList()
                    )
                } else {
                    _deviceHelpUiState.value = DeviceHelpUiState()
                }
            }
            if (result is ApiResponse.Failure.Error) {

            }
            if (result is ApiResponse.Failure.Exception) {

            }
        }
    }

    /**
     * The id is posted before the request, so it is stored even when the request fails.
     */
    fun getDeviceInfoByDeviceId(deviceId: String?) {
        if (deviceId.isNullOrEmpty()) return
        mDeviceID.postValue(deviceId)
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.getDeviceInfoByDeviceId(deviceId)
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                // Only a body code of 0 updates the state; any other code, or a body that is not a
                // WrappedResponse, leaves the previous device info in place.
                if (response?.code == null || response.code != 0) return@launch
                val boundedDevice = response.data as? BoundedDeviceStatusBean
                Log.d(TAG, "getDeviceInfoByDeviceId: boundedDevice = $boundedDevice")
                _deviceDetailUiState.value = DeviceDetailUiState(
                    boundedDevice,
                    _deviceDetailUiState.value.userCount,
                    _deviceDetailUiState.value.deviceSN,
                    _deviceDetailUiState.value.deviceBoundRoomName
                )
            }
        }
    }

    fun getDeviceMcuFirmwareInfo(deviceID: String) {
        viewModelScope.launch(coroutineContext) {
            val result = deviceOtaRepo.getDeviceMcuFWInfo(deviceID)
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                val otaInfo = response?.data as? DeviceOtaInfoBean
                Log.d(TAG, "getDeviceMcuFirmwareInfo: otaInfo = $otaInfo")
                // True only when the response has a firmware entry with a non-empty version; a
                // missing otaInfo, firmware or version emits false. A failed request emits
                // nothing.
                if (otaInfo?.firmware?.version?.isNullOrEmpty() == false) {
                    Log.d(TAG, "getDeviceMcuFirmwareInfo: otaInfo = true")
                    mMcuNewVersion.emit(true)
                } else {
                    Log.d(TAG, "getDeviceMcuFirmwareInfo: otaInfo = false")
                    mMcuNewVersion.emit(false)
                }
            }
        }
    }

    fun getDeviceSN(deviceId: String?) {
        LogUtil.d(TAG, "getDeviceSN: deviceId = $deviceId")
        if (deviceId.isNullOrBlank()) return
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.getDeviceSN(deviceId)
            if (result !is ApiResponse.Success) return@launch
            val response = result.data as? WrappedResponse<*>
            if (response?.code == null || response.code != 0) return@launch
            val deviceSNResp = response.data as? DeviceSNResp
            // A missing sn is published as an empty string rather than skipped, so an earlier
            // serial number is overwritten.
            val deviceSN = deviceSNResp?.sn ?: ""
            Log.d(TAG, "getDeviceSN: deviceSN = $deviceSN")
            mDeviceSN.emit(deviceSN)
            _deviceDetailUiState.value = DeviceDetailUiState(
                _deviceDetailUiState.value.boundedDevice,
                _deviceDetailUiState.value.userCount,
                deviceSN,
                _deviceDetailUiState.value.deviceBoundRoomName
            )
        }
    }

    /**
     * 根据设备SN，生成二维码
     */
    fun getDeviceSNQRCode() {
        // Encodes whatever mDeviceSN holds now, so it should run after getDeviceSN has delivered.
        // It writes the same mQrCodeBitmap as generateDeviceQRCodeBitmap, so whichever finishes
        // last is shown.
        viewModelScope.launch(coroutineContext) {
            val qrWidth = PWUtils.dip2px(applicationContext, 260f)
            val qrHeight = qrWidth
            val qrCodeBitmap =
                QRCodeUtils.generateQRCode(mDeviceSN.value, qrWidth, qrHeight)
            mQrCodeBitmap.emit(qrCodeBitmap)
        }
    }

    /**
     * 获取设备分享绑定码
     */
    fun getDeviceSharedBindCode(deviceId: String?) {
        LogUtil.d(TAG, "getDeviceSharedBindCode: deviceId = $deviceId")
        if (deviceId.isNullOrBlank()) return
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.getDeviceSharedBindCode(deviceId)
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                val deviceSharedBindCodeResp = response?.data as? DeviceSharedBindCodeResp
                val bindCode = deviceSharedBindCodeResp?.bindCode
                if (!bindCode.isNullOrEmpty()) {
                    // Starts a separate coroutine, so the bitmap appears in mQrCodeBitmap after
                    // this coroutine has already moved on. An empty or missing bind code leaves
                    // the previous bitmap unchanged.
                    generateDeviceQRCodeBitmap(bindCode, deviceId)
                }
                LogUtil.d(TAG, "getDeviceSharedBindCode: result = $result")
            }
        }
    }

    fun getUserRoomList() {
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.getUserRoomList()
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                // A missing or non-list payload becomes an empty list rather than leaving the old
                // rooms.
                val roomList = (response?.data as? List<UserRoomInfoBean>)?.toMutableList() ?: mutableListOf()
                _userRoomUiState.value = UserRoomUiState(
                    roomList,
                    _userRoomUiState.value.userRoomInfo
                )
                // The same mutable list instance is placed in both userRoomUiState and
                // roomManagerUiState, so in-place edits by onItemMove also show up in
                // userRoomUiState.roomList.
                _roomManagerUiState.value =
                    RoomManagerUiState(mutableStateOf(roomList))
            }
            if (result is ApiResponse.Failure.Error) {

            }
            if (result is ApiResponse.Failure.Exception) {

            }
        }
    }

    fun modifyDeviceName(deviceId: String?, modifyName: String) {
        if (deviceId.isNullOrEmpty()) return
        viewModelScope.launch(coroutineContext) {
            // Only the nickname field is sent. On success the device info is fetched again, which
            // also posts the id again.
            val result = deviceSystemRepo.modifyDeviceName(deviceId, mapOf("nickname" to modifyName))
            if (result is ApiResponse.Success) {
                getDeviceInfoByDeviceId(deviceId)
            }
        }
    }

    /**
     * A roomId of 0 or more renames that room; the default of -1 creates a new room. The local
     * checks below set an error on roomManagerUiState without any network call.
     */
    fun onAddNewRoom(roomName: String, roomId: Long = -1L) {
        val roomNameTrim = roomName.trim()
        viewModelScope.launch(coroutineContext) {
            val roomManagerUiState = _roomManagerUiState.value
            if (roomNameTrim.isEmpty()) {
                _roomManagerUiState.value = RoomManagerUiState(
                    roomManagerUiState.roomList,
                    NetworkBasicResult(-1, resource.getString(R.string.room_name_empty))
                )
                return@launch
            }
            // The duplicate check compares the trimmed name exactly against the current list. For
            // example, input "  Kitchen " becomes "Kitchen" and gives code -2 when a room named
            // "Kitchen" is already listed.
            if (roomManagerUiState.roomList.value.find { it.roomName == roomNameTrim } != null) {
                _roomManagerUiState.value = RoomManagerUiState(
                    roomManagerUiState.roomList,
                    NetworkBasicResult(-2, resource.getString(R.string.room_name_exist))
                )
                return@launch
            }

            val map = mutableMapOf<String, Any>()
            map["name"] = roomNameTrim
            val result = if (roomId >= 0L) {
                deviceSystemRepo.updateRoomName(roomId.toString(), map)
            } else {
                deviceSystemRepo.addNewRoom(map)
            }
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                mAddNewRoom.emit(
                    NetworkBasicResult(
                        response?.code,
                        response?.message
                    )
                )
                getUserRoomList()
            }
            if (result is ApiResponse.Failure.Error) {

            }
            if (result is ApiResponse.Failure.Exception) {

            }
        }
    }

    fun onItemCopyToClipboard(text: String) {
        viewModelScope.launch(coroutineContext) {
            val clipboard =
                applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip is plain text under the fixed label "label".
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Runs on the caller's thread and edits the list in place. For example, [A,B,C] with from 0
     * and to 2: removeAt(0) returns A and leaves [B,C], then add(2, A) gives [B,C,A].
     */
    fun onItemMove(from: ItemPosition, to: ItemPosition) {
        val roomManagerUiState = _roomManagerUiState.value
        val roomList = roomManagerUiState.roomList.value
        // Only upper bounds are checked, so an index equal to or past the end makes the move a
        // no-op.
        if (from.index < roomList.size && to.index < roomList.size) {
            roomList.add(to.index, roomList.removeAt(from.index))
            // Wraps the same list in a new state object so collectors of roomManagerUiState see a
            // new value even though the list instance is unchanged.
            _roomManagerUiState.value = RoomManagerUiState(mutableStateOf(roomList))
        }
    }

    /**
     * The local list is not changed here: the server receives the remaining rooms, and the list is
     * refreshed from the server afterwards. For example, ids [1,2,3] with roomId 2 send [1,3].
     */
    fun onRoomDeleted(roomId: Long) {
        val roomList = _roomManagerUiState.value.roomList.value.filter { it.roomId != roomId }
        deleteOrShuffleRoom(roomList.toMutableList())
    }

    fun onRoomReorder() {
        val roomList = _roomManagerUiState.value.roomList
        Log.d(
            TAG,
            "onRoomReorder: leftRoomList = ${
                roomList.value.size
            }"
        )
        roomList.value.forEachIndexed { index, userRoomInfoBean ->
            Log.d(TAG, "onRoomReorder: index = $index, userRoomInfoBean = $userRoomInfoBean")
        }
        // Sends a copy of the current order, as left by earlier onItemMove calls, so the server
        // stores the order shown on screen.
        deleteOrShuffleRoom(roomList.value.toMutableList())
    }

    fun unbindDeviceUserSelf(deviceId: String?) {
        // An explicit non-empty deviceId takes precedence; otherwise the id remembered from
        // getDeviceInfoByDeviceId is used.
        val id = if (deviceId.isNullOrEmpty()) mDeviceID.value.toString() else deviceId
        LogUtil.d(TAG, "unbindDeviceUserSelf: id = ${id}, deviceId = $deviceId")
        if (id.isEmpty()) return
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.unbindDeviceUserSelf(id)
            if (result !is ApiResponse.Success) return@launch
            val response = result.data as? WrappedResponse<*>
            val code = response?.code
            val msg = response?.message
            if (code != null && code == 0) {
                response?.data
            }
            // Built and emitted for any successful HTTP result, whatever the code, so the
            // collector must check the code; a null message becomes an empty string.
            val unbindResult = NetworkBasicResult(
                code,
                msg ?: ""
            )
            // Emits the global unbind signal before the local result, only when the server unbound it.
            if (code == 0) FlowUtils.mUnbindResult.emit(true)
            mUnbindResult.emit(unbindResult)
        }
    }

    /**
     * Returns before any request when either id is null or empty. Only a successful response
     * emits, carrying the server code and message, and the bound user list is not refreshed here.
     */
    fun unbindUserByUserId(deviceId: String?, userId: String?) {
        LogUtil.d(TAG, "unbindUserByUserId: deviceId = $deviceId, userId = $userId")
        if (deviceId.isNullOrEmpty() || userId.isNullOrEmpty()) return
        viewModelScope.launch(coroutineContext) {
            val result = deviceSystemRepo.unbindUserByUserId(deviceId, userId)
            if (result is ApiResponse.Success) {
                val response = result.data as? WrappedResponse<*>
                val code = response?.code
                val msg = response?.message
                Log.d(TAG, "getDeviceBoundUsers: result = $result")
                val unbindResult = NetworkBasicResult(
                    code,
                    msg ?: ""
                )
                mUnbindUserResult.emit(unbindResult)
            }
        }
    }

}
