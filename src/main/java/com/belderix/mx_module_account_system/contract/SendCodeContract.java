/*
 * Declares a presenter that sends and checks phone verification codes, and a view that it tells to
 * start waiting or to move on.
 */
package com.belderix.mx_module_account_system.contract;

import com.belderix.mx_lib_base.presenter.BasePresenter;
import com.belderix.mx_lib_base.widget.BaseView;

public class SendCodeContract {

    public interface ISendCodePresenter extends BasePresenter {
        void sendCode(String phone, String type);
        void checkCode(String phone, String code);
    }

    public interface ISendCodeView extends BaseView{
            void waitView();
            void toNext();
    }
}
