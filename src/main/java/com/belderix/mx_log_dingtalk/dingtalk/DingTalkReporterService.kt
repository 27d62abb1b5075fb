/*
 * Takes the token and info extras from its start intent and hands them to DingTalkReport.report,
 * whose trailing lambda stops the service and kills the app's process.
 */
package com.belderix.mx_log_dingtalk.dingtalk

import android.app.Service
import android.content.Intent
import android.os.IBinder

class DingTalkReporterService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Both extras must be present, because the !! below throws on null.
        val info = intent?.getStringExtra("info")
        val token = intent?.getStringExtra("token")
        DingTalkReport.report(
            token!!,
            info!!
        ) {
            stopSelf();
            android.os.Process.killProcess(android.os.Process.myPid())
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
