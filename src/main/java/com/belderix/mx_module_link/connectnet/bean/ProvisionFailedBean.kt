package com.belderix.mx_module_link.connectnet.bean

import androidx.compose.ui.graphics.painter.Painter

/**
 * @desc 配网失败场景
 */
sealed class ProvisionFailedBean(
    open val failedPicture: Painter,
    open val failedTitle: String,
    open val retryInstruction: List<String>,
) {
    /**
     * 手机Wi-Fi未连接/未开启
     */
    data class NoWiFiProvision(
        override val failedPicture: Painter,
        override  val failedTitle: String,
        override val retryInstruction: List<String>,
    ): ProvisionFailedBean(failedPicture, failedTitle, retryInstruction)

    /**
     * 手机/设备Wi-Fi连接失败
     */
    data class ConnectFailedProvision(
        override val failedPicture: Painter,
        override val failedTitle: String,
        override val retryInstruction: List<String>,
    ) : ProvisionFailedBean(failedPicture, failedTitle, retryInstruction)

    /**
     * 设备Wi-Fi弱网连接
     */
    data class DeviceWeakProvision(
        override val failedPicture: Painter,
        override val failedTitle: String,
        override val retryInstruction: List<String>,
    ) : ProvisionFailedBean(failedPicture, failedTitle, retryInstruction)

    /**
     * 设备绑定失败
     */
    data class BindFailedProvision(
        override val failedPicture: Painter,
        override val failedTitle: String,
        override val retryInstruction: List<String>,
    ) : ProvisionFailedBean(failedPicture, failedTitle, retryInstruction)
}
