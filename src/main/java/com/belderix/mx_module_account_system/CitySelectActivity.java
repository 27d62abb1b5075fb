/*
 * Screen that only gives its layout to BaseActivity; initView and initData do nothing.
 */
package com.belderix.mx_module_account_system;

import com.belderix.mx_lib_base.activity.BaseActivity;

public class CitySelectActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.account_system_activity_city_select;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
