/*
 * Holds the state and actions behind the account screens: login by password, SMS code or
 * third-party OAuth, registration, password reset, verification codes, account deletion, user
 * info, third-party binding, and the country and area-code picker. Public methods start work in
 * viewModelScope on the IO dispatcher. They either call AccountSystemRepo directly or hand off to
 * helper coroutines that receive this view model. Outcomes are reported through the StateFlows,
 * SharedFlows and Compose state declared here. For third-party login, processOauthUmengResp turns
 * a platform's token map into a ThirdLoginReq for thirdLogin, and a zero result code leads on to
 * processAppLoginResp. The country list is loaded, and the binding status fetched, once when the
 * view model is constructed.
 */
package com.belderix.mx_module_account_system

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belderix.mx_lib_base.NetCode
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_lib_base.enum_type.ThirdLoginMethodEnum
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.CountDownUtils
import com.belderix.mx_lib_utils.util.CountryJsonUtils
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.bean.LoginReq
import com.belderix.mx_module_account_system.bean.LoginResp
import com.belderix.mx_module_account_system.bean.ThirdLoginToken
import com.belderix.mx_module_account_system.bean.UserInfoBean
import com.belderix.mx_module_account_system.bean.UserThirdLoginBindReq
import com.belderix.mx_module_account_system.bean.UserThirdLoginResp
import com.belderix.mx_module_account_system.net.AccountSystemRepo
import com.belderix.mx_module_account_system.utils.PinyinUtil
import com.skydoves.sandwich.ApiResponse
import com.umeng.socialize.bean.SHARE_MEDIA
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope with a context of only Dispatchers.IO. That context is passed to
 * viewModelScope.launch throughout, so the work runs on IO while still being cancelled together
 * with viewModelScope.
 */
@HiltViewModel
class AccountSystemViewModel @Inject constructor(
    internal val accountSystemRepo: AccountSystemRepo,
    internal val applicationContext: Application
) : ViewModel(), CoroutineScope {

    companion object {
        const val TAG = "AccountSystemViewModel"
        /**
         * A companion var, so every instance shares it for the life of the process;
         * onThirdLoginClick sets it to true and nothing in this class resets it.
         */
        var mIsThirdLogin = false
    }

    /**
     * Holds no Job. Used as a launch context it only switches the dispatcher, and the parent Job
     * still comes from viewModelScope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Keeps the running resend countdown so that resendMsmCodeCountdown can cancel it before
     * starting another one.
     */
    var mResendCountDownJob: Job? = null

    /**
     * Latest login outcome. As a StateFlow it hands its last value to new collectors, which the
     * SharedFlows below do not.
     */
    internal val _mLoginResult = MutableStateFlow<NetworkBasicResult?>(null)
    val loginResult: StateFlow<NetworkBasicResult?> = _mLoginResult.asStateFlow()

    private val _thirdLoginUiState = MutableStateFlow<ThirdLoginUiState>(ThirdLoginUiState())
    val thirdLoginUiState: StateFlow<ThirdLoginUiState> = _thirdLoginUiState.asStateFlow()

    /**
     * These SharedFlows have no replay or extra buffer. With collectors present, emit suspends
     * until each of them takes the value; with no collector, the emitted value is dropped.
     */
    val mOtpCodeRequestResult = MutableSharedFlow<NetworkBasicResult>()
    val mSetPasswordResult = MutableSharedFlow<NetworkBasicResult>()
    val mUserRegisterResult = MutableSharedFlow<NetworkBasicResult>()
    val mResetPasswordResult = MutableSharedFlow<NetworkBasicResult>()
    val mThirdLoginResult = MutableSharedFlow<NetworkBasicResult>()
    val mBindStatusResult = MutableSharedFlow<NetworkBasicResult>()
    val mOtpCodeCheckResult = MutableSharedFlow<NetworkBasicResult>()
    val updateFailed = MutableSharedFlow<NetworkBasicResult>()
    val updateResult = MutableSharedFlow<NetworkBasicResult>()
    val mDeleteAccountResult = MutableSharedFlow<NetworkBasicResult>()
    val mOtherLoginResult = MutableSharedFlow<NetworkBasicResult>()

    var tryAgain = 0
    /**
     * Returns the same injected repository instance as accountSystemRepo.
     */
    val humanityRepo: AccountSystemRepo
        get() {
            return accountSystemRepo
        }

    //是否显示全部国家列表，false 时显示搜索结果
    val mIsShowAll = MutableStateFlow(true)

    /**
     * Compose snapshot lists and state, so UI that reads them recomposes when getCountryJson,
     * onProcessTheSearching or onCountrySelected change them.
     */
    var mCountrySearchResultList = mutableStateListOf<CountryBean>()
    var mAllCountryList = mutableStateListOf<CountryBean>()
    var mSelectedCountry = mutableStateOf(CountryBean())
    /**
     * Keys come from the grouping in getCountryJson; each list keeps the sorted order and holds at
     * most one entry per code.
     */
    var mAllCountryListGrouped = mutableStateMapOf<String, List<CountryBean>>()
    val mResendCountDown = MutableSharedFlow<Int>()
    val mOtpCode = MutableSharedFlow<String>()

    internal val _mIsLoginning = MutableStateFlow(false)
    val mIsLoginning: StateFlow<Boolean> = _mIsLoginning.asStateFlow()

    /**
     * Both run once per instance; getThirdLoginStatus returns at once when no user is logged in.
     */
    init {
        getCountryJson()
        getThirdLoginStatus()
    }

    /**
     * Returns without a request when isLegal() is false. On a successful response it emits the
     * code and message on mBindStatusResult, then refreshes the binding list. Error and exception
     * responses emit nothing.
     */
    fun thirdLoginBind(userThirdLoginBindReq: UserThirdLoginBindReq) {
        LogUtil.d(TAG, "unbindThirdLogin: userThirdLoginResp = $userThirdLoginBindReq")

        if (!userThirdLoginBindReq.isLegal()) {
            return
        }

        viewModelScope.launch(coroutineContext) {
            when (val result = accountSystemRepo.thirdLoginBind(userThirdLoginBindReq)) {
                is ApiResponse.Success -> {
                    NetworkBasicResult(
                        result.data?.code,
                        result.data?.message.orEmpty()
                    ).also {
                        mBindStatusResult.emit(it)
                    }
                    getThirdLoginStatus()
                }

                else -> {}
            }

        }
    }

    /**
     * Launched without a dispatcher, so unlike the other methods it starts on viewModelScope's
     * main dispatcher. The work is done in thirdLoginBindCoroutine, which receives this view
     * model.
     */
    fun thirdLoginBind(thirdLoginMethod: ThirdLoginMethodEnum, appCompatActivity: AppCompatActivity) {
        viewModelScope.launch {
            thirdLoginBindCoroutine(thirdLoginMethod, appCompatActivity, this@AccountSystemViewModel)
        }
    }

    /**
     * Only logs and hands the request to appLoginFlow on IO.
     */
    internal fun appLogin(loginReq: LoginReq) {
        LogUtil.d(TAG, "appLogin: registrationId = ${loginReq.registrationId}, system = ${loginReq.system}")

        viewModelScope.launch(coroutineContext) {
            appLoginFlow(loginReq)
        }
    }

    /**
     * Loads the country list, sorts it for the app language, groups it by initial letter, and
     * picks the selected country from the stored area code and address.
     */
    private fun getCountryJson() {
        viewModelScope.launch(coroutineContext) {
            val jsonFile = "code.json"
            val json = CountryJsonUtils.getCountryJson(applicationContext, jsonFile)
            val countryList: MutableList<CountryBean> =
                Gson().fromJson(json, object : TypeToken<MutableList<CountryBean>>() {}.type)

            // Chinese uses CountryPinyinComparator and every other language uses
            // CountryEnComparator; a list of zero or one entries is left unsorted.
            if (DataStoreUtils.getAppLanguage() == "zh-CN") {
                if (countryList.size > 1) {
                    countryList.sortWith(CountryPinyinComparator())
                }
            } else {
                if (countryList.size > 1) {
                    countryList.sortWith(CountryEnComparator())
                }
            }

            // Each key is the first character of what PinyinUtil.getPingYin returns for the first
            // character of displayName, so every displayName must be non-empty. Each step copies
            // the bucket, appends the entry and keeps only the first entry per code. For example,
            // two entries with code 1 in the same bucket leave only the earlier one.
            val map = mutableMapOf<String, MutableList<CountryBean>>()
            countryList.forEach {
                val first = PinyinUtil.getPingYin(it.displayName.first().toString()).first().toString()
                val list = if (map[first] == null) mutableListOf() else ArrayList(map[first] ?: emptyList())
                list.add(it)
                map[first] = list.distinctBy { countryBean -> countryBean.code }.toMutableList()
            }

            // Errors thrown while filling the snapshot collections are caught and logged.
            // mAllCountryList is appended to rather than replaced; init is this method's only
            // caller here.
            try {
                mAllCountryList.addAll(countryList)
                mAllCountryListGrouped.clear()
                mAllCountryListGrouped.putAll(map)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                LogUtil.d(TAG, "getCountryJson: IllegalStateException ${Unit}")
            }

            // Falls back to 86 only when reading the stored area code throws
            // NumberFormatException; otherwise whatever the store returns is used.
            var areaCode: String? = "86"
            try {
                areaCode = DataStoreUtils.getAreaCode()
            } catch (exception: NumberFormatException) {
                exception.printStackTrace()
                LogUtil.d(TAG, "getCountryJson: exception.printStackTrace() ${Unit}")
            }
            LogUtil.d(TAG, "getCountryJson: areaCode $areaCode")

            try {
                val areaAddr = DataStoreUtils.getAreaAddr()
                // With an empty list the selection stays at its default CountryBean().
                if (mAllCountryList.isEmpty()) {
                    return@launch
                }
                //如果当前国家码在当前 countryList 中有找到，
                //那么后面就要把 mSelectedCountry 赋值给国家和地址
                //根据国家码和区号来判断
                countryList.find { it.code.toString() == areaCode && it.abbre == areaAddr }?.let {
                    mSelectedCountry.value = it
                }

                // The final choice is the entry whose code string and abbre both equal the stored
                // values, else the first entry of the sorted list. For example, a stored code of
                // 44 paired with an address that no entry carries selects mAllCountryList[0].
                val default = mAllCountryList.find { it.code.toString() == areaCode && it.abbre == areaAddr }
                    ?: mAllCountryList[0]
                LogUtil.d(TAG, "getCountryJson: default $default")
                mSelectedCountry.value = default

                LogUtil.d(TAG, "getCountryJson: countryList = ${countryList.size}")
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogUtil.d(TAG, "mAllCountryList: exception: ${Unit}")
            }
        }
    }

    /**
     * Hands the login response to processAppLoginRespCoroutine on IO.
     */
    internal fun processAppLoginResp(loginResp: LoginResp) {
        viewModelScope.launch(coroutineContext) {
            processAppLoginRespCoroutine(
                loginResp,
            )
        }
    }

    /**
     * Same as processAppLoginResp, but also passes the account that was registered.
     */
    internal fun processAppLoginRespForRegister(loginResp: LoginResp, account: String) {
        viewModelScope.launch(coroutineContext) {
            processAppLoginRespForRegisterCoroutine(
                loginResp,
                account
            )
        }
    }

    /**
     * Builds a ThirdLoginReq from the token map returned by an OAuth callback and starts
     * thirdLogin. A null or empty map, a platform not listed here, or a missing token or id ends
     * the call silently; requestCode is only logged.
     */
    internal fun processOauthUmengResp(shareMedia: SHARE_MEDIA, requestCode: Int, map: Map<String, String>?) {
        LogUtil.d(TAG, "processOauthUmengResp: share_media = $shareMedia, i = $requestCode, map = ${map?.keys}")

        if (!map.isNullOrEmpty()) {
            // WeChat reads the access_token and openid keys.
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                val accessToken = map["access_token"]
                val openid = map["openid"]
                LogUtil.d(TAG, "onComplete: openid = $openid")

                if (accessToken.isNullOrEmpty() || openid.isNullOrEmpty()) {
                    return
                }
                val phoneNumber = DataStoreUtils.getPhoneNumber()
                // Both branches build the same request. The empty branch rereads the stored phone
                // number, so the request carries whatever the store holds, an empty value
                // included.
                val thirdLoginReq = if (phoneNumber.isNullOrEmpty()) {
                    ThirdLoginReq(
                        userID = openid,
                        token = accessToken,
                        platform = ThirdLoginMethodEnum.WECHAT.type,
                        DataStoreUtils.getPhoneNumber(),
                        registrationId = DataStoreUtils.getRegistrationId()
                    )
                } else {
                    ThirdLoginReq(
                        userID = openid,
                        token = accessToken,
                        platform = ThirdLoginMethodEnum.WECHAT.type,
                        phoneNumber,
                        registrationId = DataStoreUtils.getRegistrationId()
                    )
                }
                thirdLogin(thirdLoginReq)
            } else if (shareMedia == SHARE_MEDIA.FACEBOOK) {
                // Facebook reads the accessToken and uid keys instead.
                val accessToken = map["accessToken"]
                val openid = map["uid"]
                LogUtil.d(TAG, "onComplete: openid = $openid")
                if (accessToken.isNullOrEmpty() || openid.isNullOrEmpty()) {
                    return
                }
                val phoneNumber = DataStoreUtils.getPhoneNumber()
                val thirdLoginReq = if (phoneNumber.isNullOrEmpty()) {
                    ThirdLoginReq(
                        userID = openid,
                        token = accessToken,
                        platform = ThirdLoginMethodEnum.FACEBOOK.type,
                        DataStoreUtils.getPhoneNumber(),
                        registrationId = DataStoreUtils.getRegistrationId()
                    )
                } else {
                    ThirdLoginReq(
                        userID = openid,
                        token = accessToken,
                        platform = ThirdLoginMethodEnum.FACEBOOK.type,
                        phoneNumber,
                        registrationId = DataStoreUtils.getRegistrationId()
                    )
                }
                thirdLogin(thirdLoginReq)
            } else if (shareMedia == SHARE_MEDIA.TWITTER) {
                // Twitter needs three values and sends the token and secret together as a
                // ThirdLoginToken.
                val accessToken = map["oauth_token"]
                val oauthSecret = map["oauth_secret"]
                val userId = map["userId"]
                LogUtil.d(TAG, "onComplete: user_id = $userId")
                if (accessToken.isNullOrEmpty() || userId.isNullOrEmpty() || oauthSecret.isNullOrEmpty()) {
                    return
                }
                val phoneNumber = DataStoreUtils.getPhoneNumber()
                val thirdLoginReq = if (phoneNumber.isNullOrEmpty()) {
                    ThirdLoginReq(
                        userID = userId,
                        token = ThirdLoginToken(
                            accessToken, oauthSecret
                        ),
                        platform = ThirdLoginMethodEnum.TWITTER.type,
                        DataStoreUtils.getPhoneNumber(),
                        registrationId = DataStoreUtils.getRegistrationId()
                    )
                } else {
                    ThirdLoginReq(
                        userID = userId,
                        token = ThirdLoginToken(
                            accessToken, oauthSecret
                        ),
                        platform = ThirdLoginMethodEnum.TWITTER.type,
                        phoneNumber,
                        registrationId = DataStoreUtils.getRegistrationId()
                    )
                }
                thirdLogin(thirdLoginReq)
            }

        }
    }

    /**
     * Hands the platform, request code and error to processThirdLoginErrorCoroutine on IO.
     */
    internal fun processThirdLoginError(shareMedia: SHARE_MEDIA, requestCode: Int, throwable: Throwable) {
        viewModelScope.launch(coroutineContext) {
            processThirdLoginErrorCoroutine(
                shareMedia,
                requestCode,
                throwable
            )
        }
    }

    internal fun processTwitterLogin(appCompatActivity: AppCompatActivity, isLogined: Boolean = false) {
    }

    /**
     * Only a successful response is handled; error and exception responses emit nothing. With code
     * 0 and a payload, it publishes the result on _mLoginResult and passes the payload to
     * processAppLoginResp. With code 0 it then emits a result with code 333 on
     * mOtpCodeCheckResult, whether or not there was a payload. Any other code goes to
     * mThirdLoginResult with the sent request attached, so collectors receive the credentials that
     * were used.
     */
    private fun thirdLogin(thirdLoginReq: ThirdLoginReq) {
        viewModelScope.launch(coroutineContext) {
            when (val result = accountSystemRepo.thirdLogin(thirdLoginReq)) {
                is ApiResponse.Success -> {
                    val code = result.data?.code
                    val message = result.data?.message.orEmpty()

                    if (code == 0) {
                        result.data?.data?.let {
                            NetworkBasicResult(code, message).also { result ->
                                _mLoginResult.value = result
                            }

                            processAppLoginResp(it)
                        }

                        NetworkBasicResult(333, message).also {
                            mOtpCodeCheckResult.emit(it)
                        }

                    } else {
                        NetworkBasicResult(code, message, thirdLoginReq).also {
                            mThirdLoginResult.emit(it)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Delegates to umengLoginCoroutine on IO with the activity, the platform and this view model.
     */
    internal fun umengLogin(shareMedia: SHARE_MEDIA, appCompatActivity: AppCompatActivity) {
        viewModelScope.launch(coroutineContext) {
            umengLoginCoroutine(
                appCompatActivity,
                shareMedia,
                this@AccountSystemViewModel
            )
        }
    }

    /**
     * Logs only the phone number and hands both values to checkOtpCodeFlow on IO.
     */
    fun checkOtpCode(phoneNum: String, otpCode: String) {
        LogUtil.d(TAG, "checkOtpCode: phoneNum = $phoneNum")
        viewModelScope.launch(coroutineContext) {
            checkOtpCodeFlow(
                phoneNum,
                otpCode
            )
        }
    }

    /**
     * Hands the captcha code to deleteAccountFlow on IO.
     */
    fun deleteAccount(captchaCode: String) {
        viewModelScope.launch(coroutineContext) {
            deleteAccountFlow(
                captchaCode
            )
        }
    }

    /**
     * Skipped when PWUtils reports no login. A successful response replaces the whole UI state,
     * with a null list becoming an empty one; failures leave the previous state in place.
     */
    fun getThirdLoginStatus() {
        if (!PWUtils.isLogin()) {
            return
        }

        viewModelScope.launch(coroutineContext) {
            when (val result = accountSystemRepo.getThirdLoginStatus()) {
                is ApiResponse.Success -> {
                    _thirdLoginUiState.value = ThirdLoginUiState(result.data.data ?: arrayListOf())
                }

                else -> {}
            }
        }
    }

    fun getUserInfo() {
        viewModelScope.launch(coroutineContext) {
            when (val result = accountSystemRepo.getUserInfo()) {
                is ApiResponse.Success -> {
                    val code = result.data?.code
                    val message = result.data?.message
                    val meta = result.data?.meta
                    val errorCode = meta?.code

                    // A token-expired code, either at the top level or in meta, ends the call with
                    // nothing stored or emitted.
                    if (code == NetCode.token_expires || errorCode == NetCode.token_expires) {
                        return@launch
                    }

                    val userInfo: UserInfoBean? = result.data?.data

                    LogUtil.d(TAG, "getUserInfo: userInfo === $userInfo")
                    // Null mobile, email and display fields are stored as empty strings,
                    // overwriting earlier values; account is stored as given.
                    result.data?.data?.let {
                        userInfo?.let {
                            DataStoreUtils.run {
                                setAccount(it.account)
                                setPhoneNumber(it.mobile ?: "")
                                setEmail(it.email ?: "")
                                setPhoneNumberDisplay(it.mobileDisplay ?: "")
                                setEmailDisplay(it.emailDisplay ?: "")
                            }
                        }
                    }
                    // Emitted whenever the token check passes, even when the payload was null.
                    NetworkBasicResult(code, message).also {
                        updateResult.emit(it)
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * A null verification is sent as an empty string. The launched coroutine's own scope is
     * passed, not the view model.
     */
    fun getVerifyCode(accountOperation: AccountOperationRequester, verification: String? = null) {
        LogUtil.d(TAG, "getVerifyCode: accountOperation = $accountOperation")
        viewModelScope.launch(coroutineContext) {
            getVerifyCodeFlow(
                this,
                accountOperation,
                verification.orEmpty()
            )
        }
    }

    /**
     * Dispatchers.IO here is the same dispatcher that coroutineContext supplies.
     */
    fun loginByMsmCode(phoneNum: String, msmCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loginByMsmCodeCoroutine(
                phoneNum,
                msmCode
            )
        }
    }

    fun loginByPassword(phoneNum: String, password: String) {
        viewModelScope.launch(coroutineContext) {
            loginByPasswordCoroutine(
                phoneNum,
                password
            )
        }
    }

    /**
     * Updates the selection and stores code and abbre, which getCountryJson matches against when
     * the next instance is constructed.
     */
    fun onCountrySelected(countryBean: CountryBean) {
        viewModelScope.launch(coroutineContext) {
            mSelectedCountry.value = countryBean
            DataStoreUtils.run {
                setAreaCode(countryBean.code.toString())
                setAreaAddr(countryBean.abbre)
            }
        }
    }

    //更新搜索场景
    fun onProcessTheSearching(searchText: String) {
        viewModelScope.launch(coroutineContext) {
            mCountrySearchResultList.clear()
            // Matching is a case-sensitive substring test on displayName or displayCode across
            // mAllCountryList. For example, "86" matches every entry whose displayCode contains
            // 86. mIsShowAll tells the UI whether to show the full list or these results.
            if (searchText.isNotEmpty()) {
                //所做数据来源：mAllCountryList
                val newList = mAllCountryList

                //更新输入的地区名或者国家编码和列表数据
                mCountrySearchResultList.addAll(newList.filter {
                    it.displayName.contains(searchText) || it.displayCode.contains(searchText)
                })
                mIsShowAll.emit(false)
            } else {
                mCountrySearchResultList.clear()
                mIsShowAll.emit(true)
            }
        }
    }

    /**
     * Sets the shared mIsThirdLogin flag for every method, but only WECHAT starts a login.
     */
    fun onThirdLoginClick(loginMethod: ThirdLoginMethodEnum, appCompatActivity: AppCompatActivity) {
        mIsThirdLogin = true
        when (loginMethod) {
            ThirdLoginMethodEnum.WECHAT -> {
                umengLogin(SHARE_MEDIA.WEIXIN, appCompatActivity)
            }
            else -> {
                //else doNothing
            }
        }
    }

    //重新发送验证码的倒计时
    fun resendMsmCodeCountdown() {
        // Cancelling first keeps a single countdown running, so a new call restarts it from 60.
        // Each tick value is passed to the resendMsmCodeCountdown overload that takes it.
        viewModelScope.launch(coroutineContext) {
            mResendCountDownJob?.cancel()
            mResendCountDownJob = null
            mResendCountDownJob = CountDownUtils.countDownCoroutines(60,
                onTick = { resendMsmCodeCountdown(it) },
                onFinish = { }
            )
            mResendCountDownJob?.start()
        }
    }

    /**
     * Account, captcha code, password and area code are all read on the calling thread before the
     * launch.
     */
    fun resetPassword(accountOperation: AccountOperationRequester) {
        val account = accountOperation.account
        val captchaCode = accountOperation.captchaType.captchaCode
        val passWord = accountOperation.password
        LogUtil.d(TAG, "userRegister: phoneNum = $account")
        LogUtil.d(TAG, "userRegister: mOtpCode.toString() = $mOtpCode")
        val areaCode = DataStoreUtils.getAreaCode()

        viewModelScope.launch(coroutineContext) {
            resetPasswordCoroutine(
                account,
                areaCode,
                captchaCode,
                passWord,
                this@AccountSystemViewModel
            )
        }
    }

    // 解绑第三方账号
    fun unbindThirdLogin(userThirdLoginResp: UserThirdLoginResp) {
        LogUtil.d(TAG, "unbindThirdLogin: userThirdLoginResp = $userThirdLoginResp")
        // Both userID and platform must be non-empty. On success the result goes to
        // mBindStatusResult and the binding list is refreshed, as in thirdLoginBind.
        if (userThirdLoginResp.userID.isEmpty() || userThirdLoginResp.platform.isEmpty()) {
            return
        }
        viewModelScope.launch(coroutineContext) {
            when (val result = accountSystemRepo.unbindThirdLogin(userThirdLoginResp)) {
                is ApiResponse.Success -> {
                    NetworkBasicResult(
                        result.data?.code,
                        result.data?.message.orEmpty()
                    ).also {
                        mBindStatusResult.emit(it)
                    }
                    getThirdLoginStatus()
                }

                else -> {}
            }
        }
    }

    /**
     * Delegates to updateUserInfoBody on IO with the account, the captcha and this view model.
     */
    fun updateUserInfo(account: String, captcha: String) {
        viewModelScope.launch(coroutineContext) {
            updateUserInfoBody(
                account,
                captcha,
                this@AccountSystemViewModel
            )
        }
    }

    /**
     * A null or empty userID means a plain account registration through userRegisterBody.
     * Otherwise the registration completes a third-party login and is sent through thirdLogin,
     * with the account and captcha code added to the platform credentials.
     */
    fun userRegister(accountOperation: AccountOperationRequester) {
        LogUtil.d(TAG, "userRegister: accountOperation = $accountOperation")

        DataStoreUtils.getAreaCode()
        val appLanguage = DataStoreUtils.getAppLanguage()
        val registrationId = DataStoreUtils.getRegistrationId()

        LogUtil.d(TAG, "userRegister: appLanguage = $appLanguage, registrationId = $registrationId")

        if (accountOperation.userID.isNullOrEmpty()) {
            val passWord = accountOperation.password
            val captchaCode = accountOperation.captchaType.captchaCode
            viewModelScope.launch(coroutineContext) {
                userRegisterBody(
                    accountOperation,
                    passWord,
                    captchaCode,
                    registrationId,
                    this@AccountSystemViewModel
                )
            }
        } else {
            // 第三方登录注册
            val thirdLoginReq = ThirdLoginReq(
                userID = accountOperation.userID,
                token = accountOperation.token,
                platform = accountOperation.platform,
                account = accountOperation.account,
                code = accountOperation.captchaType.captchaCode,
                registrationId = DataStoreUtils.getRegistrationId(),
            )
            thirdLogin(thirdLoginReq)
        }
    }
}
