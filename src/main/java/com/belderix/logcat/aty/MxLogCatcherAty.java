/*
 * Lets the user pack the app's logs (today's, all of them, or the tombstones folder) into a zip
 * with MxZipTool and send it, either by a background mail send through EMailUtil or by the system
 * share chooser. A report button sets appLogRootDirPath and opens a file-name dialog. Confirming
 * or cancelling the dialog sets zipPath, and chooseZipType then runs the matching zip method. That
 * method writes its result into mTvReportLog and shows or hides the send panel. onResume loads the
 * mail config and overlays the recipient and sender label saved in preferences. Both send paths
 * read the shared fields mMailFile, appLogRootDirPath and mMailSendInfo, so a report button must
 * be used before a send has a file.
 */
package com.belderix.logcat.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.logcat.R;
import com.belderix.logcat.catcher.MxLogCatcher;
import com.belderix.logcat.helper.EMailUtil;
import com.belderix.logcat.helper.ModifyFileNameDialog;
import com.belderix.logcat.helper.ModifyMailToAddressDialog;
import com.belderix.logcat.helper.MxLogFileUtil;
import com.belderix.logcat.helper.MxLogUtil;
import com.belderix.logcat.helper.MxPermissionPageUtils;
import com.belderix.logcat.helper.MxZipTool;
import com.belderix.logcat.helper.SharedPrefsUtil;
import com.belderix.logcat.listener.IDialogClickListsner;
import com.belderix.logcat.mail_config.MxLogCatcherConfig;
import com.belderix.logcat.mail_send.MailSendInfo;
import com.belderix.logcat.mail_send.MultiMailSend;
import com.belderix.logcat.mail_send.SendResult;

import java.io.File;

public class MxLogCatcherAty extends Activity implements View.OnClickListener {
    private LinearLayout mLlSendLog;
    private TextView mTvReportLog;
    private TextView mTvDefaultMailTip;
    private TextView mTvModifySettings;

    /* * * * * * * * * * "⚠️ 要压缩的 log 的文件夹" * * * * * * * * * */
    String zipPath = "";
    /**
     * Path of the zip for the current report. It stays empty until a report button is clicked, and
     * it is later read by the zip methods and passed to the default mail sender.
     */
    String appLogRootDirPath = "";
    /**
     * Filled in onCreate with the fixed tombstones folder under the app's internal files
     * directory; only zipAnrLogFileDir reads it.
     */
    String anrLogRootDirPath = "";

    /**
     * Null until a report button runs showModifyFileNameDialog. The system-share button does
     * nothing while it is null.
     */
    private File mMailFile;
    private String mSubject;
    private String mContent;
    private Context mContext;
    private ModifyFileNameDialog mModifyFileNameDialog;
    private ModifyMailToAddressDialog mModifyTo;
    /**
     * Starts as an empty instance and is replaced by the loaded config in onResume. Subject and
     * content are set on it in showModifyFileNameDialog.
     */
    private MailSendInfo mMailSendInfo = new MailSendInfo();
    private Button mBtnSendDefaultMail;
    private SharedPrefsUtil mSharedPrefsUtil;

    /**
     * TODAY_LOG, ALL_LOG and ANR_LOG are distinct tags that pass through the name dialog to
     * chooseZipType, so exactly one zip method runs per report.
     */
    private int TODAY_LOG = 1;
    private int ALL_LOG = 2;
    private int ANR_LOG = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_catcher_aty);
        initPhotoError();
        mContext = this;
        mSharedPrefsUtil = new SharedPrefsUtil(this);
        // Default zip target: today's log path plus ".zip". The name dialog resets zipPath to this
        // value on cancel or on an empty name.
        zipPath = MxLogFileUtil.getTodayLogFilePath(mContext) + ".zip";
        anrLogRootDirPath = "/data/data/" + mContext.getPackageName() + "/files/tombstones";

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        Button btn_report_log = (Button) findViewById(R.id.btn_report_log);
        Button btn_report_log_all = (Button) findViewById(R.id.btn_report_log_all);
        Button btn_report_log_anr = (Button) findViewById(R.id.btn_report_log_anr);
        Button btn_send_system_tool = (Button) findViewById(R.id.btn_send_system_tool);
        mBtnSendDefaultMail = (Button) findViewById(R.id.btn_send_default_mail);
        TextView mTvModifyDefaultMailTip = (TextView) findViewById(R.id.tv_modify_default_mail_tip);
        mLlSendLog = (LinearLayout) findViewById(R.id.ll_send_log);
        mTvReportLog = (TextView) findViewById(R.id.tv_report_log);
        mTvDefaultMailTip = (TextView) findViewById(R.id.tv_default_mail_tip);
        mTvModifySettings = (TextView) findViewById(R.id.tv_modify_settings);

        mTvModifySettings.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_send_system_tool.setOnClickListener(this);
        mBtnSendDefaultMail.setOnClickListener(this);
        btn_report_log.setOnClickListener(this);
        btn_report_log_all.setOnClickListener(this);
        btn_report_log_anr.setOnClickListener(this);
        mTvModifyDefaultMailTip.setOnClickListener(this);

        /* * * * *   修改您想要的邮件发送地址   * * * * */
        mTvDefaultMailTip.setText(String.format(getResources().getString(R.string.default_mail), "示例用户" + "：" + "logreport@mail.example"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread, so the label can only change through runOnUiThread
                // below.
                MailSendInfo loadedInfo = MxLogCatcherConfig.getMailSendInfo(mContext);

                // When the config is null, mMailSendInfo keeps its previous value and the label
                // keeps its text from onCreate.
                if (loadedInfo == null) {
                    return;
                }
                mMailSendInfo = loadedInfo;
                /* * * * *   修改您想要的邮件发送地址   * * * * */
                String value = mSharedPrefsUtil.getValue("log.default.send.mail.tag", "log.default.send.mail.tag", mMailSendInfo.getToAddress());
                String master = mSharedPrefsUtil.getValue("log.default.send.mail.master.tag", "log.default.send.mail.master.tag", mMailSendInfo.getFromAddressMaster());
                mMailSendInfo.setToAddress(value);
                mMailSendInfo.setFromAddressMaster(master);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views must be touched on the main thread, so the label is rebuilt there
                        // from the merged values.
                        mTvDefaultMailTip.setText(String.format(getResources().getString(R.string.default_mail), mMailSendInfo.getFromAddressMaster() + "：" + mMailSendInfo.getToAddress()));
                    }
                });
            }
        }).start();
    }

    @Override
    public Resources getResources() {
        // Every lookup reapplies the configuration held by MxLogCatcher, so all strings and toasts
        // in this screen follow that configuration instead of the system one.
        Resources resources = super.getResources();
        resources.updateConfiguration(MxLogCatcher.getInstance().getResourcesConfiguration(), resources.getDisplayMetrics());
        return resources;
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    @Override
    public void onClick(View view) {
        // The checks below are independent ifs, not else-if. Each one compares the id separately,
        // and only one matches any given view.
        if (view.getId() == R.id.iv_back) {
            finish();
        }

        if (view.getId() == R.id.tv_modify_settings) {
            // 跳转到应用设置界面
            MxPermissionPageUtils mxPermissionPageUtils = new MxPermissionPageUtils(this);
            mxPermissionPageUtils.getAppDetailSettingIntent(this);
        }

        if (view.getId() == R.id.btn_send_default_mail) {

            // The button stays disabled while a send is in flight, and both the timeout and the
            // send result re-enable it.
            mBtnSendDefaultMail.setEnabled(false);

            // The handler posts on the main thread's looper because onClick runs there. After
            // 10000 ms it re-enables the button and shows the timeout toast, but only if no result
            // has re-enabled it first. A result arriving later still shows its own toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mBtnSendDefaultMail.isEnabled()) {
                        mBtnSendDefaultMail.setEnabled(true);
                        Toast.makeText(mContext, getResources().getString(R.string.mail_sending_timed_out), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 10000);

            Toast.makeText(this, getResources().getString(R.string.mail_is_being_sent), Toast.LENGTH_SHORT).show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends on a new thread with the current mMailSendInfo and appLogRootDirPath,
                    // the zip path picked by the last report button or replaced by
                    // zipToadyLogFileDir. The listener may be called off the main thread, so the
                    // UI work is posted back.
                    EMailUtil.sendCSVFilByJavaMail(mMailSendInfo, appLogRootDirPath, new MultiMailSend.ISendMailListener() {
                        @Override
                        public void onSendResult(final SendResult sendResult) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSendDefaultMail.setEnabled(true);
                                    if (SendResult.SUCCESS.equals(sendResult)) {
                                        Toast.makeText(mContext, getResources().getString(R.string.mail_sent_successfully), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, getResources().getString(R.string.mail_sent_failed), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        }

        /* * * * *   修改您想要的邮件发送地址   * * * * */
        if (view.getId() == R.id.tv_modify_default_mail_tip) {
            mModifyTo = new ModifyMailToAddressDialog(this, new IDialogClickListsner() {
                @Override
                public void onSure(String msg, String msg2) {
                    // msg is stored as the sender label and msg2 as the recipient. Each preference
                    // uses the same string for file name and key, which must match the reads in
                    // onResume.
                    mSharedPrefsUtil.putValue("log.default.send.mail.master.tag", "log.default.send.mail.master.tag", msg);
                    mSharedPrefsUtil.putValue("log.default.send.mail.tag", "log.default.send.mail.tag", msg2);

                    // Reading back with the current values as defaults keeps mMailSendInfo and the
                    // label in step with what was just saved.
                    String value = mSharedPrefsUtil.getValue("log.default.send.mail.tag", "log.default.send.mail.tag", mMailSendInfo.getToAddress());
                    String master = mSharedPrefsUtil.getValue("log.default.send.mail.master.tag", "log.default.send.mail.master.tag", mMailSendInfo.getFromAddressMaster());
                    mMailSendInfo.setToAddress(value);
                    mMailSendInfo.setFromAddressMaster(master);

                    mTvDefaultMailTip.setText(String.format(getResources().getString(R.string.default_mail), mMailSendInfo.getFromAddressMaster() + "：" + mMailSendInfo.getToAddress()));
                }

                @Override
                public void onCancel() {
                }
            });
            mModifyTo.show();
        }

        if (view.getId() == R.id.btn_send_system_tool) {

            try {
                // No report has been built yet, so there is no file to share.
                if (null == mMailFile) {
                    return;
                }

                String sendLogPath = MxLogFileUtil.getLogFileTempCopyPathString(MxLogCatcherAty.this);
                File file1 = new File(sendLogPath);
                MxLogUtil.d("send log by system tool --->>>  file path : " + sendLogPath + (file1.exists() ? " 存在 " : "不存在"));

                // Creates the temporary copy directory if it is missing, so the copy below has
                // somewhere to write.
                if (!file1.exists()) {//若此目录不存在，则创建之
                    file1.mkdirs();
                }
                MxLogUtil.d("send log by system tool --->>>  尝试创建 file path : " + sendLogPath + "  >>> 结果 :: " + (!file1.exists() ? " 不存在 " : " 存在 "));

                // The file name is appended directly, so this relies on sendLogPath ending with a
                // separator.
                String targetPath = sendLogPath + mMailFile.getName();
                MxLogUtil.d("send log by system tool --->>>  file path : " + mMailFile.getPath() + "  >>>  file name : " + mMailFile.getName() + "\n " +
                        "目标文件路径 : " + targetPath);

                // The zip is shared as a copy in the temp directory, not as the original file.
                MxLogFileUtil.copy(mMailFile.getPath(), targetPath);
                File file = new File(targetPath);

                Intent dataIntent = new Intent(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK is set on the send intent that createChooser wraps.
                dataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri defaultUri = Uri.fromFile(file);
                dataIntent.putExtra(Intent.EXTRA_STREAM, defaultUri);
                dataIntent.setType("application/x-gzip");
                dataIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mMailSendInfo.getToAddress()});
                dataIntent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
                dataIntent.putExtra(Intent.EXTRA_TEXT, mContent);

                String send_via = getResources().getString(R.string.send_log_file);
                startActivity(Intent.createChooser(dataIntent, send_via));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /* * * * *   生成今天的日志 zip 文件   * * * * */
        if (view.getId() == R.id.btn_report_log) {
            // Each report button names its zip by adding ".zip" to the source path; for example, a
            // directory path D becomes D.zip.
            appLogRootDirPath = MxLogFileUtil.getTodayLogFilePath(mContext) + ".zip";
            showModifyFileNameDialog(TODAY_LOG);
        }

        /* * * * *   生成所有日志 zip 文件   * * * * */
        if (view.getId() == R.id.btn_report_log_all) {
            appLogRootDirPath = MxLogFileUtil.getAppLogFileRootDir(mContext) + ".zip";
            showModifyFileNameDialog(ALL_LOG);
        }

        /* * * * *   生成所有 ANR 日志 zip 文件   * * * * */
        if (view.getId() == R.id.btn_report_log_anr) {
            appLogRootDirPath = MxLogFileUtil.getAppAnrLogFileRootPath(mContext) + ".zip";
            showModifyFileNameDialog(ANR_LOG);
        }
    }

    /**
     * Builds the mail subject and body from the zip chosen by the report button, then asks for a
     * file name. Both dialog outcomes end in chooseZipType, so the zip is always built. logType is
     * final so the anonymous listener can capture it.
     */
    private void showModifyFileNameDialog(final int logType) {
        mMailFile = new File(appLogRootDirPath);
        // replace removes every ".zip" in the name, so "app.zip" becomes "app", followed by the
        // localized log-file suffix.
        mSubject = mMailFile.getName().replace(".zip", "") + getResources().getString(R.string.log_file);
        mContent = String.format(getResources().getString(R.string.mail_content), MxLogFileUtil.getAppName(this));

        mMailSendInfo.setSubject(mSubject);
        mMailSendInfo.setContent(mContent);

        mModifyFileNameDialog = new ModifyFileNameDialog(this, new IDialogClickListsner() {
            @Override
            public void onCancel() {
                // Cancel falls back to today's default zip name instead of aborting the report.
                zipPath = MxLogFileUtil.getTodayLogFilePath(mContext) + ".zip";
                chooseZipType(logType);
            }

            @Override
            public void onSure(String msg, String msg2) {
                if ("".equals(msg)) {
                    zipPath = MxLogFileUtil.getTodayLogFilePath(mContext) + ".zip";
                } else {
                    // A non-empty name goes into the log root, for example "crash1" gives the root
                    // path plus "crash1.zip". Like the temp path, this relies on the root path
                    // ending with a separator.
                    zipPath = MxLogFileUtil.getLogFileRootPath(mContext) + msg + ".zip";
                }
                chooseZipType(logType);
            }
        });
        mModifyFileNameDialog.show();
    }

    private void chooseZipType(final int logType) {
        if (logType == TODAY_LOG) {
            zipToadyLogFileDir();
        }

        if (logType == ALL_LOG) {
            zipAllLogFileDir();
        }

        if (logType == ANR_LOG) {
            zipAnrLogFileDir();
        }
    }

    /**
     * Zips the whole app log root into appLogRootDirPath, with no check that the folder exists.
     * delteOutDateLog is called here for its message and the hidden send panel, and it removes the
     * file at zipPath, not at appLogRootDirPath.
     */
    private void zipAllLogFileDir() {
        StringBuffer buffer = new StringBuffer();
        File folderFile = new File(MxLogFileUtil.getAppLogFileRootDir(mContext));

        File zipFile = new File(appLogRootDirPath);
        delteOutDateLog(buffer);

        // The string MxZipTool returns is shown after the success text.
        String s = MxZipTool.zipEncrypt(folderFile.getAbsolutePath(), zipFile.getAbsolutePath(), true);
        showSuceessZipTip(buffer, s);
    }

    /**
     * Zips the fixed tombstones folder from onCreate into appLogRootDirPath, or shows the no-file
     * warning when that folder is missing. Nothing is deleted beforehand.
     */
    private void zipAnrLogFileDir() {
        StringBuffer buffer = new StringBuffer();
        File folderFile = new File(anrLogRootDirPath);

        File zipFile = new File(appLogRootDirPath);
        if (folderFile.exists()) {

            String s = MxZipTool.zipEncrypt(anrLogRootDirPath, zipFile.getAbsolutePath(), true);
            showSuceessZipTip(buffer, s);
        } else {
            showNoFileWarning(buffer);
        }
    }

    /**
     * Today's report is the only one whose target comes from zipPath, so the name typed in the
     * dialog applies here.
     */
    private void zipToadyLogFileDir() {
        StringBuffer buffer = new StringBuffer();
        File rootFolderFile = new File(MxLogFileUtil.getAppLogFileRootDir(mContext));
        File folderFile = new File(MxLogFileUtil.getTodayLogFilePath(mContext));

        // Here the zip target is zipPath, the path returned by delteOutDateLog; the shared and
        // mailed file follow it.
        File zipFile = delteOutDateLog(buffer);
        // mMailFile and appLogRootDirPath are switched to the zipPath file so both send paths pick
        // it up. mSubject was built earlier from the report button's name and is not rebuilt.
        mMailFile = zipFile;
        appLogRootDirPath = zipFile.getAbsolutePath();

        if (folderFile.exists()) {
            String s = MxZipTool.zipEncrypt(folderFile.getAbsolutePath(), zipFile.getAbsolutePath(), true);
            showSuceessZipTip(buffer, s);
        } else {
            showNoFileWarning(buffer);
        }
    }

    /**
     * If a zip already exists at zipPath, deletes it, shows a notice and hides the send panel
     * until a new zip succeeds. It returns the zipPath file whether or not anything was deleted.
     */
    private File delteOutDateLog(StringBuffer buffer) {
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            MxLogFileUtil.deleteFile(zipFile);
            buffer.append(getResources().getString(R.string.deleting_expired_log));
            mTvReportLog.setText(buffer);
            mLlSendLog.setVisibility(View.GONE);
        }
        return zipFile;
    }

    /**
     * Hides the send panel and shows the settings link, which opens the app's detail settings page
     * through MxPermissionPageUtils.
     */
    private void showNoFileWarning(StringBuffer buffer) {
        buffer.append(String.format(getResources().getString(R.string.log_file_no_exist), MxLogFileUtil.getAppName(this)));
        mTvReportLog.setText(buffer);
        mLlSendLog.setVisibility(View.GONE);
        mTvModifySettings.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of the warning: reveals the send panel and hides the settings link. The text
     * accumulates in the buffer after any deletion notice.
     */
    private void showSuceessZipTip(StringBuffer buffer, String s) {
        buffer.append(getResources().getString(R.string.log_file_compression_succeeded) + s + "\n");
        mTvReportLog.setText(buffer);
        mLlSendLog.setVisibility(View.VISIBLE);
        mTvModifySettings.setVisibility(View.GONE);
    }

}
