/*
 * A product record read from JSON by Gson and passed between Android components as a Parcelable;
 * its computed properties turn newConfigType and configDocs into provisioning choices. Each getter
 * looks only at the first entry of the combo, wifi, unbind and reset lists and uses that entry's
 * type as a key into configDocs. listConfigName counts the non-empty lists, and isCanSwitchType,
 * built on that count, decides whether wifiConfig and comboConfig may fall back to the other
 * list's docs. Nothing is cached, so every read recomputes its value from the current fields.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import java.util.Locale

/**
 * Parcelize builds the Parcelable code from the primary-constructor properties only, so the
 * computed getters below are never written to the parcel.
 */
@Parcelize
data class PWProductBean(
    @SerializedName("image") val imageUrlList: MutableList<String>,
    @SerializedName("modelName") val modelName: String,
    @SerializedName("productModel") val productModel: String,
    @SerializedName("cloudPlatform") val cloudPlatform: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("seriesName") val seriesName: String,
    @SerializedName("configDocs") val configDocs: HashMap<String, ProductConfigDocs>? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("configSeries") val configSeries: String,
    @SerializedName("model") val model: String,
    @SerializedName("id") val id: String,
    @SerializedName("configModel") val configModel: String,
    @SerializedName("configType") val configType: MutableList<String>,
    @SerializedName("newConfigType") val newConfigType: NewConfigType? = null,
    @SerializedName("category") val category: String,
    @SerializedName("categoryName") val categoryName: CategoryNameBean,
    @SerializedName("productSeries") val productSeries: String,
    @SerializedName("merchantId") val merchantId: Long,
    @SerializedName("productChannelId") val productChannelId: Int,
    @SerializedName("productTypeName") val productTypeName: String,
    @SerializedName("wifiSetup") val wifiSetup: Int,
    @SerializedName("create_time") val createTime: Long,
    @SerializedName("bluetooth") val bluetooth: Boolean,
    @SerializedName("type") val type: String,
    @SerializedName("hasDetail") val hasDetail: Boolean? = false,
    @SerializedName("buyLink") val buyLink: String? = ""

) : Parcelable {

    /**
     * 根据配置的配网方式返回配网类型
     */
    val provisionType: String get() {
        val wifi = this.newConfigType?.wifi
        val combo = this.newConfigType?.combo
        // The result depends on whether the first type in each list is non-empty: wifi and combo
        // both set gives "wifi_bt", only wifi gives "wifi", only combo gives "bluetooth", and
        // neither gives "wifi". For example, wifi=[{type:"ap"}] with combo=[] gives "wifi".
        return if (wifi.isNullOrEmpty().not() && wifi?.get(0)?.type?.isNotEmpty() == true) {
            if (combo.isNullOrEmpty()
                    .not() && combo?.get(0)?.type?.isNotEmpty() == true
            ) {
                "wifi_bt"
            } else {
                "wifi"
            }
        } else if (wifi.isNullOrEmpty().not() && wifi?.get(0)?.type?.isNotEmpty() == true) {
            "wifi"
        } else if (combo.isNullOrEmpty()
                .not() && combo?.get(0)?.type?.isNotEmpty() == true
        ) {
            "bluetooth"
        } else {
            // 后台未配置，给一个默认的
            "wifi"
        }
    }

    // Entries are added in the order combo, wifi, unbind, reset. A list whose first type has no
    // key in configDocs adds nothing, so this list can be shorter than listConfigName. It is empty
    // when newConfigType or configDocs is null.
    val listConfigType: ArrayList<ProductConfigDocs> get() {
        val list = ArrayList<ProductConfigDocs>()
        this.newConfigType?.combo?.let {
            if (it.isNotEmpty()) {
                configDocs?.get(it.first().type)?.let { docs ->
                    list.add(docs)
                }
            }
        }
        this.newConfigType?.wifi?.let {
            if (it.isNotEmpty()) {
                configDocs?.get(it.first().type)?.let { docs ->
                    list.add(docs)
                }
            }
        }
        this.newConfigType?.unbind?.let {
            if (it.isNotEmpty()) {
                configDocs?.get(it.first().type)?.let { docs ->
                    list.add(docs)
                }
            }
        }
        this.newConfigType?.reset?.let {
            if (it.isNotEmpty()) {
                configDocs?.get(it.first().type)?.let { docs ->
                    list.add(docs)
                }
            }
        }
        return list
    }


    // Holds the first TypeName of each non-empty list, so its size is 0 to 4. An entry whose type
    // is empty still counts.
    val listConfigName: ArrayList<TypeName> get() {
        val list = ArrayList<TypeName>()

        this.newConfigType?.combo?.let {
            if (it.isNotEmpty()) {
                list.add(it.first())
            }
        }


        this.newConfigType?.wifi?.let {
            if (it.isNotEmpty()) {
                list.add(it.first())
            }
        }

        this.newConfigType?.unbind?.let {
            if (it.isNotEmpty()) {
                list.add(it.first())
            }
        }

        this.newConfigType?.reset?.let {
            if (it.isNotEmpty()) {
                list.add(it.first())
            }
        }

        return list
    }

    val modelForDisplay: String get() {
        return this.modelName
    }

    // Unlike provisionType, combo is checked first. A non-empty combo list decides the result on
    // its own: "bluetooth" if its first type is non-empty, otherwise "wifi". For example,
    // combo=[{type:""}] gives "wifi" without looking at wifi.
    val defaultProvisionType: String get() {
        if (!this.newConfigType?.combo.isNullOrEmpty() && ((this.newConfigType?.combo?.size
                ?: 0) > 0)
        ) {
            return if (((this.newConfigType?.combo?.get(0)?.type?.length ?: 0) > 0)) {
                "bluetooth"
            } else {
                "wifi"
            }
        }

        if (!this.newConfigType?.wifi.isNullOrEmpty() && ((this.newConfigType?.wifi?.size
                ?: 0) > 0)
        ) {
            return if (((this.newConfigType?.wifi?.get(0)?.type?.length ?: 0) > 0)) {
                "wifi"
            } else {
                "wifi"
            }
        }

        return "wifi"
    }

    val nameForDisplay get() = modelName

    val modelForProvision get() = this.productModel

    // Upper-cases with the device's default locale, so the result can differ between locales;
    // Turkish, for instance, maps "i" to a dotted capital.
    val seriesForDisplay get() = seriesName.uppercase(Locale.getDefault())

    val seriesForProvision get() = this.productSeries

    // The second image URL; a product with a single image shows that one.
    val productBigImage get() = imageUrlList.getOrElse(1) { productSmallImage }

    // Needs at least one image. An empty list throws IndexOutOfBoundsException, and
    // productBigImage reads this value whenever there are fewer than two images.
    val productSmallImage get() = imageUrlList[0]

    val wifiConfig: ProductConfigDocs? get() {
        // Needs newConfigType.wifi to hold at least one entry; a null or empty list throws here.
        val wifiType = this.newConfigType?.wifi!![0].type
        val tempConfigDocs = this.configDocs?.get(wifiType)
        return if (tempConfigDocs != null) {
            tempConfigDocs
        } else {
            //  如果没有
            if (isCanSwitchType) {
                val comboType = this.newConfigType?.combo!![0].type
                this.configDocs?.get(comboType)
            } else {
                tempConfigDocs
            }

        }

    }

    val comboConfig: ProductConfigDocs? get() {
        // Mirrors wifiConfig with the roles swapped: it needs a non-empty combo list, and it falls
        // back to the first wifi type only when isCanSwitchType holds.
        val comboType = this.newConfigType?.combo!![0].type
        val tempConfigDocs = this.configDocs?.get(comboType)
        return if (tempConfigDocs != null) {
            tempConfigDocs
        } else {
            //  如果没有
            if (isCanSwitchType) {
                val wifiType = this.newConfigType?.wifi!![0].type
                this.configDocs?.get(wifiType)
            } else {
                tempConfigDocs
            }
        }
    }

    /**
     * LazyColumn Key
     */
    val lazyColumnKey get() = id.toString()

    // id is already a String, so this returns the same value as lazyColumnKey.
    val productId get() = id.toString()

    /**
     * 是否可以切换配网方式
     */
    val isCanSwitchType get() = listConfigName.size >= 2

    /**
     * 是否有新的配网方式
     */
    val isNewConfigType get() = newConfigType != null
}
