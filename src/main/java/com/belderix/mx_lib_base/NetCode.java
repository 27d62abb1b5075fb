/*
 * Integer result codes that callers compare against the code returned by a request, with success
 * as 0. The class holds only public static final ints and has no behaviour. The codes fall into
 * bands: 10xxx for the token and phone checks, 12xxx for device ownership, 16xxx for account,
 * password, verification and device binding, 17xxx for authorizing other users, and 19001 for a
 * phone number from another region.
 */
package com.belderix.mx_lib_base;

public class NetCode {
    /**
     * A zero result means the request succeeded; every other constant here is non-zero.
     */
    public static final int success = 0;
    public static final int token_expires = 10001;
    /**
     * 请输入正确的手机号
     */
    public static final int phone_is_not_exist = 10002;

    /**
     * 错误码
     */
    public static final int errorcode = 16201;

    /**
     * 连续两次输入的密码不一致
     */
    public static final int two_inconsistent_password_input_16206 = 16206;
    /**
     * 连续两次输入的密码不一致
     */
    public static final int two_inconsistent_password_input_16209 = 16209;

    /**
     * 查询太频繁
     */
    public static final int queries_are_too_frequent = 16018;

    /**
     * 该手机号已经存在，请输入注册过的邮箱
     */
    public static final int hasregister = 16000;

    /**
     * 密码错误
     */
    public static final int passerror = 16019;

    /**
     * 该手机号未注册
     */
    public static final int nouser = 16001;
    /**
     * 未绑定设备
     */
    public static final int device_is_not_bound = 16002;
    /**
     * 未搜索到设备
     */
    public static final int device_could_not_be_found = 16003;
    /**
     * 产品尚未绑定该应用
     */
    public static final int product_is_not_bound_to_the_application = 16004;
    /**
     * 设备已有超级用户
     */
    public static final int device_already_has_super_users = 16005;
    /**
     * 您尚未绑定该设备
     */
    public static final int you_have_not_yet_bound_the_device = 16011;

    /**
     * 验证码过期或无效
     */
    public static final int verification_code_expired_or_invalid = 16009;
    /**
     * user表没有此号码
     */
    public static final int invalid_num = 16001;

    /**
     * Sits next to the other 162xx app-id and verification codes; invalid_app_id below is the
     * separate code 16200.
     */
    public static final int app_id_is_invalid_and_cannot_be_bound = 16204;
    /**
     * 请获取验证码
     */
    public static final int please_get_the_verification_code = 16203;
    /**
     * 验证码已过期
     */
    public static final int codeexpire = 16202;
    /**
     * 无效的app_id
     */
    public static final int invalid_app_id = 16200;
    /**
     * 被授权用户不存在
     */
    public static final int authorized_user_does_not_exits = 17001;
    /**
     * 该手机号已经被其他用户授权
     */
    public static final int mobile_phone_number_has_been_authorized_by_others = 17003;
    /**
     * 重复的手机号
     */
    public static final int phone_number_is_registered = 17002;


    /**
     * 无效的消息类型
     */
    public static final int invalid_message_type = 16801;
    /**
     * 无 此 设备
     */
    public static final int device_does_not_belong_to_you = 12011;
    /**
     * 没有设备(原：你还没绑定设备，先绑定下吧)
     */
    public static final int device_does_not_exist = 12012;

    /**
     * 其他大区的手机号
     */
    public static final int mobile_phone_number_does_not_exist = 19001;

    /**
     * 需要更改版本时,上传的图片还不存在 .jpg文件
     */
    public static final int pictures_do_not_exist = 16900;
    /**
     * 旧密码错误
     */
    public static final int oldpassnotright = 16208;
    /**
     * 修改密码不能与旧密码一样
     */
    public static final int old_and_new_passwords_can_nott_be_the_same = 16210;


}
