package com.belderix.mx_lib_base.bean.base

/**
 * Data class representing a plugin with details about its configuration, status, and metadata
 *
 * @property createBy Creator of this plugin
 * @property createTime Time when this plugin was created
 * @property id Identifier of this plugin
 * @property infoImgUrl URL of the image associated with this plugin
 * @property infoRemark General remarks about this plugin
 * @property infoRemarkCn Remarks about this plugin in Chinese
 * @property infoRemarkEn Remarks about this plugin in English
 * @property productId ID of the product this plugin is associated with
 * @property status Status code of this plugin
 * @property updateBy Last updater of this plugin
 * @property updateTime Time when this plugin was last updated
 */
data class Plugin(
	val createBy: Long,
	val createTime: Long,
	val id: Long,
	val infoImgUrl: String,
	val infoRemark: String,
	val infoRemarkCn: String,
	val infoRemarkEn: String,
	val productId: Long,
	val status: Int,
	val updateBy: Long,
	val updateTime: Long
) {
	/**
	 * Lists every constructor field, as the generated toString would, but wraps the String fields
	 * in single quotes. A field added to the constructor must also be added here, or it will not
	 * appear in the output.
	 */
	override fun toString(): String {
		return "Plugin(createBy=$createBy, createTime=$createTime, id=$id, infoImgUrl='$infoImgUrl', infoRemark='$infoRemark', infoRemarkCn='$infoRemarkCn', infoRemarkEn='$infoRemarkEn', productId=$productId, status=$status, updateBy=$updateBy, updateTime=$updateTime)"
	}
}
