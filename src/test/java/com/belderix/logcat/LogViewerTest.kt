/*
 * Checks the log catcher under Robolectric from crash to outgoing message. A crash on a background
 * thread must reach today's log file. The log viewer, opened from the debug screen, must zip the
 * logs under a typed or default name and mail the zip to a local SMTP server. A crash must also be
 * posted to a local webhook server by the reporter service. Mail host and port reach the catcher
 * through its shared preferences, and each test starts its server first and stops it last.
 */
package com.belderix.logcat

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.logcat.aty.MxLogCatcherAty
import com.belderix.logcat.helper.MxLogFileUtil
import com.belderix.logcat.mail_config.MxLogCatcherConfig
import com.belderix.mx_log_dingtalk.dingtalk.DingTalkManager
import com.belderix.mx_log_dingtalk.dingtalk.DingTalkReport
import com.belderix.mx_log_dingtalk.dingtalk.DingTalkReporterService
import com.belderix.mx_module_debug.app_config.AppConfigActivity
import com.belderix.stubs.hosts.SmtpStandIn
import com.belderix.stubs.hosts.WebhookStandIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The log viewer packs, renames and mails the logs; a crash lands in the logs and in a webhook report. */
@RunWith(AndroidJUnit4::class)
class LogViewerTest {
    /**
     * The application context of the test run, used for preferences, file paths and recorded
     * intents.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Marks external storage as mounted before every test, ahead of any file the catcher writes.
     */
    @Before
    fun storageMounted() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    /**
     * Runs the main looper and checks done up to 300 times with 30 ms pauses, about nine seconds
     * in all, then fails with an AssertionError.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun crashIsLoggedAndTheLogsAreRenamedZippedAndMailed() {
        val smtp = SmtpStandIn().start()
        // commit writes synchronously, so host and port are in place before the viewer is opened.
        app.getSharedPreferences(MxLogCatcherConfig.PREFS, Context.MODE_PRIVATE).edit()
            .putString("mail.host", "127.0.0.1").putInt("mail.port", smtp.port).commit()
        // the app's start runs the catcher: its crash handler writes an uncaught crash into today's log
        Thread { throw IllegalStateException("pump stuck") }.apply { start(); join() }
        val today = File(MxLogFileUtil.getTodayLogFilePath(app))
        // listFiles gives the files of today's log folder; any one of them holding the crash
        // message is enough.
        assertTrue(today.listFiles()!!.any { it.readText().contains("pump stuck") })

        // the debug screen opens the log page
        val debug = Robolectric.buildActivity(AppConfigActivity::class.java).setup().get()
        debug.findViewById<View>(com.belderix.mx_module_debug.R.id.tv_show_log_page)!!.performClick()
        // The page opened by the debug screen is built from the intent that Robolectric recorded
        // for it.
        val viewer = Robolectric.buildActivity(MxLogCatcherAty::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        val tip = viewer.findViewById<TextView>(R.id.tv_default_mail_tip)!!
        // The tip fills in after the viewer is built, so it is polled until it names the default
        // address.
        idleUntil { tip.text.contains("logreport@mail.example") }
        // today's logs under a name of one's own
        viewer.findViewById<View>(R.id.btn_report_log)!!.performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.ed_content)!!.setText("pump-logs")
            findViewById<View>(R.id.tv_sure)!!.performClick()
        }
        // The name typed in the dialog becomes the zip's file name under the log root. length() >
        // 0 requires the zip to exist and have content.
        assertTrue(File(MxLogFileUtil.getLogFileRootPath(app) + "pump-logs.zip").length() > 0)
        // the renamed zip is the one mailed
        viewer.findViewById<View>(R.id.btn_send_default_mail)!!.performClick()
        // awaitMail waits up to 20 for a message, whose MIME data must name pump-logs.zip as the
        // attachment.
        assertTrue(smtp.awaitMail(20)!!.data.contains("Content-Disposition: attachment; filename=\"pump-logs.zip\""))
        // The send button is disabled while a mail is going out, so the test waits for it to come
        // back before the next send.
        idleUntil { viewer.findViewById<View>(R.id.btn_send_default_mail)!!.isEnabled }
        // all logs, mailed to the SMTP stand-in
        viewer.findViewById<View>(R.id.btn_report_log_all)!!.performClick()
        // Cancelling the name dialog keeps the default name. For all logs that is the app's log
        // root folder name plus .zip, as the attachment check below expects.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.ll_send_log)!!.visibility)
        viewer.findViewById<View>(R.id.btn_send_default_mail)!!.performClick()
        val mail = smtp.awaitMail(20)
        assertNotNull(mail)
        assertEquals(listOf("logreport@mail.example"), mail!!.to)
        assertTrue(mail.data.contains("Content-Disposition: attachment; filename=\"" + File(MxLogFileUtil.getAppLogFileRootDir(app) + ".zip").name))
        idleUntil { viewer.findViewById<View>(R.id.btn_send_default_mail)!!.isEnabled }
        smtp.stop()
    }

    @Test
    fun crashIsReportedToTheWebhook() {
        val webhook = WebhookStandIn().start()
        // The webhook address is pointed at the local server before init, so the report goes
        // there.
        DingTalkReport.webhookUrl = webhook.url
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DingTalkManager.init(app, "robot-token", arrayOf("crash"))
        Thread { throw IllegalStateException("valve failed") }.apply { start(); join() }
        val started: Intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        // Robolectric records the service start that the crash triggers without running it, so the
        // service is created from that intent and its command is run by hand.
        Robolectric.buildService(DingTalkReporterService::class.java, started).create().startCommand(0, 1)
        val post = webhook.awaitPost(10)
        assertNotNull(post)
        // The token given to init goes out first, as the access_token form field. The crash
        // message appears further on in the body.
        assertTrue(post!!.startsWith("access_token=robot-token"))
        assertTrue(post.contains("valve failed"))
        webhook.stop()
    }
}
