package com.belderix.mx_lib_base.bean.base;

import java.io.Serializable;

/**
 * Serializable base for list items; subclasses override getItemType to tell view types apart.
 */
public class BaseObjects implements Serializable {

    /**
     * 增加一个获取 ItemType的子类，不用提供唯一标识
     *
     * @return 唯一标识 int 值  从 0 开始
     */
    public int getItemType() {
        // Default type 0 for items that need no distinction.
        return 0;
    }

}
