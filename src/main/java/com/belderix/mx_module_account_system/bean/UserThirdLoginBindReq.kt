package com.belderix.mx_module_account_system.bean

// 请求参数数据类
data class UserThirdLoginBindReq(
    val platform: String,
    val userID: String,
    val token: Any // 使用 Any 类型来适应任何可能的类型，需要手动校验具体类型， 判断是否符合要求
) {
    // 手动校验方法，检查 platform、userID 及 token 是否非空；其他类型的 token 视为合法
    fun isLegal(): Boolean {
        // A String token needs platform, userID and token all non-empty. Any token type other than
        // String or ThirdLoginToken passes without checking platform or userID.
        return when (token) {
            is String -> platform.isNotEmpty() && userID.isNotEmpty() && token.isNotEmpty()
            is ThirdLoginToken -> platform.isNotEmpty() && userID.isNotEmpty() && token.secret.isNotEmpty() && token.secret
                .isNotEmpty()

            else -> true
        }
    }
}
