package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.UserFeedbackBean

/**
 * 用户反馈单
 * @property feedbackBean UserFeedbackBean
 */
data class UserFeedbackUiState(
    var feedbackBean: UserFeedbackBean = UserFeedbackBean()
)
