/*
 * Serves as the SDK's public entry point, a lazily created singleton whose methods mostly write
 * into the shared GlobalConfig and SlkLogger state. initSDK stores the application context, the
 * work mode and a clone of MSConfig. It then applies the log level and log encryption, starts the
 * log thread through enableLog and loads the pinned certificates. Methods such as setLoginInfo and
 * upgradeCertificates read the config and context that initSDK stored. Static helpers build the
 * BLE name pattern and install the global error handler and log encryption. The instance methods
 * set tokens, token-error codes and the private-key fetch.
 */
package com.branoro.iot.msmart;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.branoro.ApiResponse;
import com.branoro.BaseSdkObject;
import com.branoro.CallbackForwarder;
import com.branoro.ClientRegistry;
import com.branoro.PinningHostnameVerifier;
import com.branoro.PrivateKeyFetchStep;
import com.branoro.GlobalConfig;
import com.branoro.MideaHttpRequest;
import com.branoro.SlkLogger;
import com.branoro.StringCrypto;
import com.branoro.XlogAppender;
import com.branoro.iot.msmart.common.utils.LogEncryptionType;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK对外接口类
 * 单例调用方式
 *
 */
public class MSInterface
{
    /**
     * setTokenErrorCode maps both OBM modes to one client type and each of the other two modes to
     * its own type. setLoginInfo also consults the overseas OEM check.
     */
    public enum WorkMode {
        INLAND_OBM,   //内销 OBM
        INLAND_OPEN,  //内销 OPEN
        OVERSEAS_OBM, //海外 OBM
        OVERSEAS_OEM  //海外 OEM
    }

    public interface MSGlobalErrorHandler {
        /**
         * @param lastError 上次执行操作失败错误
         * @param lastRequest 上次执行操作失败请求
         * @param retryRequst 重做上次失败的操作回调(可选)
         * @return execute true拦截，未处理拦截后下次执行操作仍然会回调错误
         */
        boolean handleError(MSErrorMessage lastError, MideaHttpRequest lastRequest, MSDataCallback<ApiResponse> retryRequst);

    }


    private static MSInterface instance;

    /**
     * 当次进程的唯一实例对象；
     */
    public static MSInterface getInstance() {
        // Created on the first call and kept for the life of the process, so later calls return
        // the same object.
        if (instance==null) {
            instance = new MSInterface();
        }
        return instance;
    }

    /**
     * The default pattern is case-insensitive and has two alternatives: one of two built-in
     * prefixes followed by an underscore, two hex digits, an underscore and four letters or
     * digits, or the bare prefix alone.
     */
    private static String mMsNameMatch = "(?i)(midea_|bugu_)[0-9a-f]{2}_[0-9a-z]{4}|(?i)(midea|bugu)";

    public static String getMsNameMatch() {
        return mMsNameMatch;
    }

    /**
     * 智能蓝牙名称正则匹配头
     * @param namePrefix 自定义蓝牙名称前缀
     *                   如果扫描不到蓝牙设备重点排查此选项
     */
    public static void setMSNamePrefix(String namePrefix) {
        // The prefix abc yields (?i)(abc_[0-9a-f]{2}_[0-9a-z]{4})|(?i)(abc), so abc_1f_x9k2
        // matches the long form and abc matches the short one. The prefix is inserted unescaped,
        // so regex characters in it keep their regex meaning.
        mMsNameMatch = "(?i)(" + namePrefix + "_[0-9a-f]{2}_[0-9a-z]{4})" + "|(?i)(" + namePrefix + ")";
    }

    /**
     * 智能蓝牙名称正则匹配头
     * @param namePrefixs 自定义蓝牙名称前缀
     *                    如果扫描不到蓝牙设备重点排查此选项
     */
    public static void setMSBleNamePrefix(String... namePrefixs) {
        // Builds one long and one short alternation across all prefixes. For ab and cd the result
        // is (?i)(ab_[0-9a-f]{2}_[0-9a-z]{4}|cd_[0-9a-f]{2}_[0-9a-z]{4})|(?i)(ab|cd).
        String match = "";
        String shortMatch = "";
        for (String prefix : namePrefixs) {
            // The | separator is added only once the string is non-empty, so the first prefix gets
            // no leading bar.
            match += (TextUtils.isEmpty(match) ? "" : "|") + prefix + "_[0-9a-f]{2}_[0-9a-z]{4}";
            shortMatch += (TextUtils.isEmpty(shortMatch) ? "" : "|") + prefix;
        }

        // With no arguments both groups are empty, giving (?i)()|(?i)(), which matches the empty
        // string.
        mMsNameMatch = "(?i)(" + match + ")" + "|(?i)(" + shortMatch + ")";
    }

    /**
     * 设置全局错误处理
     * @param handler 错误处理对象
     */
    public static void setGlobalErrorHandler(MSGlobalErrorHandler handler) {
        // Replaces any handler set earlier, and null is stored as given.
        GlobalConfig.getInstance().errorHandler = handler;
    }
    
    /**
     * 设置日志加密模式和参数，默认不加密
     * @param logEncryptionType 日志加密类型
     * @param logEncryptionParams 与日志加密类型对应的参数
     */
    public static void setLogEncryption(LogEncryptionType logEncryptionType, Map<String, Object> logEncryptionParams){
        // The logger is configured first. The values are then mirrored into the stored config only
        // if initSDK has already created one. A later initSDK reconfigures the logger from its own
        // MSConfig, so those values win.
        SlkLogger.configure(logEncryptionType, logEncryptionParams);

        MSConfig msConfig = GlobalConfig.getInstance().config;
        if (msConfig != null) {
            msConfig.logEncryptionType = logEncryptionType;
            msConfig.logEncryptionParams = logEncryptionParams;
        }
    }

    /**
     * 开启Log
     */
    public synchronized void enableLog(boolean isEnable) {
        // isEnable only chooses between levels 3 and 7, and the sink, if present, gets the same
        // level. SlkLogger.enabled is set true either way.
        SlkLogger.logLevel = (isEnable) ? 3 : 7;
        if (SlkLogger.logSink != null) {
            ((XlogAppender)SlkLogger.logSink).setLogLevel(SlkLogger.logLevel);
        }
        SlkLogger.enabled = true;

        // The worker thread is started once and its looper is reused, so repeated calls do not
        // start more threads.
        if (SlkLogger.workerLooper == null) {
            HandlerThread thread = new HandlerThread("LogExThread-" + "Default");
            thread.start();
            SlkLogger.workerLooper = thread.getLooper();
        }

        // Each call binds a fresh LogHandler to the shared looper and sends it message 1.
        SlkLogger.logHandler = new SlkLogger.LogHandler(SlkLogger.workerLooper);
        SlkLogger.logHandler.sendEmptyMessage(1);

        // The flag is kept in the stored config only after initSDK has created it.
        MSConfig msConfig = GlobalConfig.getInstance().config;
        if (msConfig != null) {
            msConfig.enableLog = isEnable;
        }
    }

    public void setLoginInfo(String accessToken, String tokenKey, String tokenIV, HashMap<String, Object> dic){
        // setAccessToken returns the GlobalConfig instance, which is reused here to store the
        // encrypted token key and IV.
        GlobalConfig sdkConfig = GlobalConfig.getInstance().setAccessToken(accessToken);
        GlobalConfig.getInstance();
        // The token key is encrypted with getAppKey (appKey, or clientSecret when appKey is null)
        // and stored. In overseas OEM mode an empty or null key skips the store, leaving the
        // earlier value. In other modes every value, even empty, is encrypted and stored.
        if (!GlobalConfig.isOverseasOemMode() || !TextUtils.isEmpty(tokenKey)) {
            sdkConfig.tokenKey = StringCrypto.encrypt(tokenKey, sdkConfig.config.getAppKey());
        }
        GlobalConfig.getInstance();
        if (!GlobalConfig.isOverseasOemMode() || !TextUtils.isEmpty(tokenIV)) {
            sdkConfig.tokenIv = StringCrypto.encrypt(tokenIV, sdkConfig.config.getAppKey());
        }
    }

    /**
     *获取系统服务器的密钥
     * @param responseCallback 获取密钥成功后返回对应私钥(secret 和 key)。
     */
    public void getMSmartPrivateKey(MSCallback responseCallback)
    {
        GlobalConfig config = GlobalConfig.getInstance();
        // The fetch step is created on the first request and kept in GlobalConfig, so every later
        // call reuses the same step object.
        if (config.getVerifyKeyImple == null) {
            config.getVerifyKeyImple = new PrivateKeyFetchStep();
        }

        PrivateKeyFetchStep holder = config.getVerifyKeyImple;
        // CallbackForwarder pairs the shared step with this call's callback.
        holder.execute(new CallbackForwarder(holder, responseCallback));
    }


    /**
     * 判断私钥是否可用
     * @return  true:可用， false:不可用
     */
    public boolean msmartPirvatekeyEnable()
    {
        GlobalConfig config = GlobalConfig.getInstance();
        // Both the secret and the key must be non-empty; a null or empty value in either gives
        // false.
        return !(TextUtils.isEmpty(config.secret) || TextUtils.isEmpty(config.key));
    }

    public void setHostProxy(BaseSdkObject proxy)
    {
        GlobalConfig.getInstance();
    }

    /**
     * 设置网络请求登录token
     */
    public void setAccessToken(String accessToken)
    {
        GlobalConfig.getInstance().setAccessToken(accessToken);
    }

    /**
     * 设置错误码列表
     * @param errorCodes 错误码列表
     */
    public void setTokenErrorCode(List<Integer> errorCodes) {
        // Both OBM modes register under Type_MAS, INLAND_OPEN under Type_OPEN and OVERSEAS_OEM
        // under Type_OEM. If workMode is null, no branch matches and the codes are not registered.
        if (GlobalConfig.getInstance().workMode == WorkMode.OVERSEAS_OBM ||
                GlobalConfig.getInstance().workMode == WorkMode.INLAND_OBM) {
            ClientRegistry.INSTANCE.addCodes(ClientRegistry.ClientType.Type_MAS, errorCodes);
        } else if (GlobalConfig.getInstance().workMode == WorkMode.INLAND_OPEN) {
            ClientRegistry.INSTANCE.addCodes(ClientRegistry.ClientType.Type_OPEN, errorCodes);
        } else if (GlobalConfig.getInstance().workMode == WorkMode.OVERSEAS_OEM) {
            ClientRegistry.INSTANCE.addCodes(ClientRegistry.ClientType.Type_OEM, errorCodes);
        }
    }

    /**
     * 获取SDK版本
     */
    public String getSDKVersion()
    {
        return null;
    }

    /**
     * 设置token刷新代理
     */
    public void setTokenRefreshDelegate(MSTokenRefresh tokenDelegate) {
        GlobalConfig.getInstance().tokenRefresher = tokenDelegate;
    }

    /**
     * 初始化设置
     * @param mode
     * @param config
     */
    public void initSDK(Context context, WorkMode mode, MSConfig config) {
        GlobalConfig sdkConfig = GlobalConfig.getInstance();
        // Only the application context is kept, inside a SoftReference, so a passed-in activity is
        // not held. upgradeCertificates returns early when getContext gives null.
        sdkConfig.contextRef = new SoftReference<>(context.getApplicationContext());
        sdkConfig.workMode = mode;
        // A clone is stored, so later changes to the caller's MSConfig fields do not reach the
        // SDK. The logEncryptionParams map and the values in extras are still shared.
        sdkConfig.config = config.clone();

        // The level is set before enableLog so an existing sink picks it up. enableLog then sets
        // the same level again and starts the log thread.
        int logLevel = (config.enableLog) ? 3 : 7;
        SlkLogger.logLevel = logLevel;
        if (SlkLogger.logSink != null) {
            ((XlogAppender)SlkLogger.logSink).setLogLevel(logLevel);
        }
        SlkLogger.configure(config.logEncryptionType, config.logEncryptionParams);
        // This runs after the config clone is stored, so enableLog also records the flag in it.
        enableLog(config.enableLog);
        // Certificates load last because they need the context stored above.
        upgradeCertificates();
    }


    /**
     *  读取本地证书目录中的加密证书，解析出公钥后按域名保存
     */
    public void upgradeCertificates() {
        // Locking on PinningHostnameVerifier.class serializes this update of its shared
        // certificateLists map with any other code that locks on the same class.
        synchronized (PinningHostnameVerifier.class) {
            HashMap<String, ArrayList<byte[]>> certificateLists = PinningHostnameVerifier.certificateLists;
            Context context = GlobalConfig.getInstance().getContext();
            if(context == null) {
                return;
            }
            // Each file in a fixed subfolder of the app's internal files directory is treated as
            // one encrypted certificate.
            String path = context.getFilesDir().getAbsolutePath() + File.separator + "meiju_ca_dir" + File.separator;
            File dir = new File(path);
            if(dir.exists()) {
                for (File subCertFile : dir.listFiles()) {
                    FileInputStream in = null;
                    byte[] encryptedDate = null;
                    try {
                        in = new FileInputStream(subCertFile);
                        int fileToalLength = (int) subCertFile.length();
                        encryptedDate = new byte[fileToalLength];
                        int offSet = 0;
                        // The loop keeps reading until the buffer holds the whole file, because
                        // one read call may return fewer bytes than requested.
                        while (offSet < fileToalLength) {
                            int bytesToRead = fileToalLength - offSet;
                            int bytesRead = in.read(encryptedDate, offSet, bytesToRead);
                            offSet += bytesRead;
                        }

                        in.close();
                    } catch (Exception e) {
                        SlkLogger.logInfo("read file:" + subCertFile.getAbsolutePath() + " failed!" + e.getMessage());
                        e.printStackTrace();
                    }

                    // A file whose stream could not be opened leaves encryptedDate null and is
                    // skipped, and the loop moves on to the next file.
                    if(encryptedDate==null) {
                        continue;
                    }

                    byte[] certBytes2Factroy = null;
                    // Two decoding steps: the file bytes are decrypted with the built-in public
                    // key string, then the result is read as Base64 text and decoded into
                    // certificate bytes.
                    try {
                        //解密
                        certBytes2Factroy = XlogAppender.decryptWithPublicKey(encryptedDate, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEOe5Dq7SH7exAanSDvU3mj4kPjohXANLIxpYiWjn1tqvIz6v4t065eXmnc64KvgWE+sUBwGCFemAYHzJWHwQuAEFMdCbL3Pjb00o+xqNbWncnjugvNW2+t8chFBls2TQVCDA9f/KvucKTd4oYQ1uYpFh1+nwrWrI8+8KeD7zrBwIDAQAB");
                        //Base64解码
                        certBytes2Factroy = Base64.decode(new String(certBytes2Factroy), Base64.DEFAULT);
                    } catch (Exception e) {
                        SlkLogger.logInfo("decode  failed!" + e.getMessage());
                        e.printStackTrace();
                    }

                    // If decryption throws, the bytes stay null and this file is skipped.
                    if(certBytes2Factroy==null) {
                        continue;
                    }

                    X509Certificate cer = null;
                    try {
                        CertificateFactory factory = CertificateFactory.getInstance("X.509");
                        cer = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certBytes2Factroy));
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }

                    if(cer == null) {
                        SlkLogger.logError("getCerFormBytes", "certificates error");
                        return;
                    }
                    // Finds the CN entry of the subject name by splitting on commas and comparing
                    // the text before = without regard to case. For example,
                    // CN=api.example.com,O=X gives api.example.com.
                    String principal = cer.getSubjectX500Principal().getName();
                    String[] parms = principal.split(",");

                    String domain = null;
                    for (String param : parms) {
                        if (param!=null && param.contains("=")) {
                            param = param.trim();
                            String key = param.substring(0, param.indexOf('='));
                            if("CN".equalsIgnoreCase(key)) {
                                domain = param.substring(param.indexOf('=')+1);
                                break;
                            }
                        }
                    }

                    // A two-label name is widened to its subdomains, so example.com becomes
                    // *.example.com. Names with more labels are kept as they are.
                    if(domain.split("\\.").length==2) {
                        domain = "*." + domain;
                    }

                    // Converted into a regular expression: dots are escaped first, then * becomes
                    // .*. So *.example.com becomes .*\.example\.com and api.example.com becomes
                    // api\.example\.com.
                    domain = domain.replace(".", "\\.").replace("*", ".*");

                    ArrayList<byte[]> encodings;
                    // Keys are these regex strings, and certificates with the same pattern collect
                    // in one list. Existing entries are neither cleared nor compared, so calling
                    // this again appends the same keys again.
                    if (!certificateLists.containsKey(domain)) {
                        encodings = new ArrayList<>();
                        certificateLists.put(domain, encodings);
                    } else {
                        encodings = certificateLists.get(domain);
                    }

                    // Only each certificate's encoded public key is stored, not the certificate
                    // itself.
                    encodings.add(cer.getPublicKey().getEncoded());
                }

            }
        }

    }
}
