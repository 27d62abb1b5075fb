package com.jalrano.philipswater.pw_lib_message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.bean.base.ModifyMessageStatusReq
import com.jalrano.philipswater.pw_lib_message.net.MessageSystemRepo
import com.skydoves.sandwich.suspendOnSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 消息系统: loads the device messages grouped by date, tells whether unread ones remain (the
 * "read all" action shows only then) and marks messages as read.
 */
@HiltViewModel
class MessageSystemVM @Inject constructor(
    private val repo: MessageSystemRepo
) : ViewModel() {

    private val mutableMessageListUiState = MutableStateFlow<MessageListUiState>(MessageListUiState.Loading)
    val messageListUiState: StateFlow<MessageListUiState> = mutableMessageListUiState.asStateFlow()

    private val mutableShowRead = MutableStateFlow(false)
    val showRead: StateFlow<Boolean> = mutableShowRead.asStateFlow()

    /**
     * Starts true so the loading dialog shows before the first load has even begun.
     */
    private val mutableShowLoading = MutableStateFlow(true)
    val isShowLoadingDialog: StateFlow<Boolean> = mutableShowLoading.asStateFlow()

    /** 获取消息列表, then asks the server whether unread messages remain. */
    fun getMessageList() {
        viewModelScope.launch {
            mutableShowLoading.value = true
            // Sends the phone's time zone id, for example "Europe/Paris".
            repo.getMessageList(TimeZone.getDefault().id).suspendOnSuccess {
                mutableMessageListUiState.value = MessageListUiState.Success(data?.data)
            }
            // Cleared whether or not the request succeeded; on failure the list state stays as it
            // was, which is Loading on the first load.
            mutableShowLoading.value = false
            // Runs after every load, so the read-all flag follows each reload, including those
            // after marking messages read.
            getUnRead()
        }
    }

    /** 是否有未读的消息 */
    fun getUnRead() {
        viewModelScope.launch {
            repo.getUnRead().suspendOnSuccess {
                // Missing data counts as zero unread, which hides the read-all action.
                mutableShowRead.value = (data?.data?.totalUnread ?: 0) > 0
            }
        }
    }

    /** Marks every message as read, then reloads the list. */
    fun setRead() {
        modifyStatus(ModifyMessageStatusReq(messageID = null, status = STATUS_READ, all = true))
    }

    /** Marks the given messages as read, then reloads the list. */
    fun modifyMessageReadStatus(messageIds: List<String>) {
        modifyStatus(ModifyMessageStatusReq(messageID = messageIds, status = STATUS_READ))
    }

    private fun modifyStatus(req: ModifyMessageStatusReq) {
        viewModelScope.launch {
            repo.modifyMessageReadStatus(req).suspendOnSuccess {
                // Reloads only on success; a failed mark leaves both the list and the unread flag
                // unchanged.
                getMessageList()
            }
        }
    }

    companion object {
        /** 1: 已处理 (handled, i.e. read); see ModifyMessageStatusReq. */
        const val STATUS_READ = "1"
    }
}
