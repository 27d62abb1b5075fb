/*
 * Holds three string fields for a bound user (binding_role, binding_type and phone) with plain
 * getters and setters. Nothing here validates or converts them, so any of them may be null.
 */
package com.belderix.mx_module_device_details.activity.bean;

public class BindUserBean {
    private String binding_role;
    private String binding_type;
    private String phone;

    public String getBinding_role() {
        return binding_role;
    }

    public String getBinding_type() {
        return binding_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setBinding_role(String binding_role) {
        this.binding_role = binding_role;
    }

    public void setBinding_type(String binding_type) {
        this.binding_type = binding_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
