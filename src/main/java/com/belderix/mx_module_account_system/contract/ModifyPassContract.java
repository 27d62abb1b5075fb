/*
 * Declares a presenter that sets a password either by phone and code or by third-party sign-up,
 * and a view that it sends to login or main.
 */
package com.belderix.mx_module_account_system.contract;

import com.belderix.mx_lib_base.presenter.BasePresenter;
import com.belderix.mx_lib_base.widget.BaseView;

public class ModifyPassContract {

    public interface IModifyPassPresenter extends BasePresenter {
        //tag(0为注册，1为修改密码)
        void modifyPass(String phone, String code, String pass, String confirmPass, int tag);
        /**
         * Takes both password fields so the presenter can compare them before making any request.
         */
        void thirdLoginRegister(String platform, String openId, String accessToken,String enduserName,String password,String confirmPass,String phone,String code);
    }

    public interface IModifyPassView extends BaseView{
            void toLogin();
            void toMain();
    }
}
