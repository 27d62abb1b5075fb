/*
 * Pairs a presenter that logs in with area code, phone, password and push id with a view that can
 * open the main screen.
 */
package com.belderix.mx_module_account_system.contract;

import com.belderix.mx_lib_base.presenter.BasePresenter;
import com.belderix.mx_lib_base.widget.BaseView;

public class LoginContract {

    public interface ILoginPresenter extends BasePresenter {
        void login(String areaCode, String phone, String password, String pushId);
    }

    public interface ILoginView extends BaseView{
            void tomain();
    }

}
