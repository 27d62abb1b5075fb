/*
 * One grid function entry: label, type, icon set, plus highlight and cover flags.
 */
package com.belderix.mx_device_panel_base.bean;

import java.util.List;

public class ItemFunctionBean {
    public boolean isShow;
    public List<Integer> ImgRes;
    public boolean isCover;
    public String content;
    public String type;

}
