package com.belderix.config;

/**
 * 图片裁剪方式
 */
public enum ScaleTypeConfig {

    /**
     * 默认
     */
    None,

    /**
     *
     * 拉伸图片执行居中, 维持纵横比
     */
    FitCenter,
    /**
     *
     * 填充整个ImageView, 裁剪
     */
    CenterCrop,

    /**
     *
     * 圆形裁剪
     */
    CircleCrop,
    /**
     *
     * 等比缩放小于ImageView大小的图片, 且居中显示
     */
    CenterInside
}
