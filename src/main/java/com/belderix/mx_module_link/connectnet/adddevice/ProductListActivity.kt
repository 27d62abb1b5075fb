/*
 * Hosts the add-device Compose screens. onCreate registers a receiver for Bluetooth state and
 * location mode changes, starts loading products and categories, passes the optional model extra
 * to the view model and picks a start screen from the page extra. The navigation host then gets
 * the activity and both view models as dependencies. The receiver is unregistered in onDestroy,
 * and back presses are swallowed.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState

import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_link.connectnet.compose.ui.NavGraphs
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceResetScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductListScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.WiFiInfoInputScreenDestination
import com.belderix.mx_module_link.connectnet.receiver.BluetoothBroadcastReceiver
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.rememberNavHostEngine
import com.ramcosta.composedestinations.spec.Route

import com.belderix.mx_lib_base.activity.PWBaseActivity
import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.MutableStateFlow

@MXRouter(path = "/mx_module_link/ProductListActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class ProductListActivity : Hilt_ProductListActivity() {
    val mDeviceLinkVM by viewModels<DeviceLinkVM>()
    private val bluetoothReceiver = BluetoothBroadcastReceiver()
    val mZhiLongDeviceLinkVM by viewModels<ZhiLongDeviceLinkVM>()

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 检查是否指定了起始页面
        val page = intent.getStringExtra("page")

        // 检查是否带有自定义投放机型
        val model = intent.getStringExtra("model")

        // The receiver hears Bluetooth on/off and location mode changes for as long as the
        // activity lives.
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(LocationManager.MODE_CHANGED_ACTION)
        registerReceiver(bluetoothReceiver, filter)
        // Both loads start here, before any screen is composed.
        mDeviceLinkVM.getProductList()
        mDeviceLinkVM.getProductCategory()
        // Only a non-empty model is passed on; the cast works because selectedModelFlow is created
        // as a MutableStateFlow.
        if (model?.isNotEmpty() == true){
            (mDeviceLinkVM.selectedModelFlow as MutableStateFlow<String>).value = model
        }
        // Each activity starts with an empty step list.
        mDeviceLinkVM.mProvisionStepList.postValue(mutableListOf())
        setContent {
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                val navHostEngine = rememberNavHostEngine()
                val navController = navHostEngine.rememberNavController()
                // Reset on every composition of this block; only the device_reset_wifi route sets
                // it back to true.
                isBluetooth = false;
                // Any page value other than the two reset pages, or none at all, opens the product
                // list.
                val initialRoute: Route = if(page == "device_reset") {
                    DeviceResetScreenDestination
                } else if(page == "device_reset_wifi") {
                    // 重置WiFi时，设备按蓝牙配网处理
                    mDeviceLinkVM.mProvisionRequester.value?.selectedProvisionType = "bluetooth"
                    // The Wi-Fi screen then opens directly, with the provision type already set to
                    // bluetooth.
                    isBluetooth = true
                    WiFiInfoInputScreenDestination
                } else {
                    ProductListScreenDestination
                }

                // Screens receive this activity and both view models as dependencies, so they all
                // share the same view model instances.
                DestinationsNavHost(engine = navHostEngine, navController = navController,
                    navGraph = NavGraphs.root,
                    startRoute = initialRoute,
                    dependenciesContainerBuilder = {
                        dependency(this@ProductListActivity)
                        dependency(mDeviceLinkVM)
                        dependency(mZhiLongDeviceLinkVM)
                    })
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Paired with registerReceiver in onCreate.
        unregisterReceiver(bluetoothReceiver)
    }

    companion object{
        /**
         * Process-wide flag written in onCreate's content block.
         */
        var isBluetooth = false
        const val TAG = "ProductListActivity"
    }

    /**
     * The empty override never calls super, so the back button does nothing on these screens.
     */
    override fun onBackPressed() {
    }
}
