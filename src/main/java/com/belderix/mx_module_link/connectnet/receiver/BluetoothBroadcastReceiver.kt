/*
 * Receives system broadcasts and, for a Bluetooth switch to on or off or any location mode change,
 * emits true into Utils.sysBtOrLocationState from a coroutine. The emitted value is the same in
 * every case, so collectors learn only that something changed, not which service changed or its
 * new state.
 */
package com.belderix.mx_module_link.connectnet.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.util.Log
import com.belderix.mx_module_link.connectnet.Utils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BluetoothBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Broadcasts with a null or empty action are dropped before any coroutine is started.
        if (action.isNullOrEmpty()){
            return
        }
        Log.d("LinkDebug", "onReceive: action = $action")
             // emit is a suspending call, so it runs in a coroutine launched from onReceive.
             GlobalScope.launch {
                 //监听系统蓝牙状态改变，若为开或关则发送流 通知所有 “连接设备”监听者
                 if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                     // A missing extra falls back to 0, which matches neither branch below, so
                     // nothing is emitted; intermediate turning-on or turning-off states are
                     // ignored too.
                     val blueState = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                     when (blueState) {
                         //蓝牙关闭
                         BluetoothAdapter.STATE_OFF -> {
                             Utils.sysBtOrLocationState.emit(true)
                         }
                         //蓝牙打开
                         BluetoothAdapter.STATE_ON -> {
                             Utils.sysBtOrLocationState.emit(true)
                         }
                     }
                 }
                 //监听系统定位状态改变，发送流 通知所有 “连接设备”监听者
                 if (action == LocationManager.MODE_CHANGED_ACTION) {
                     Utils.sysBtOrLocationState.emit(true)
                 }
             }
    }
}
