/*
 * Two-way holder like DeviceListCardDataBean, extended with a layout resource id that is also
 * stored as the item view type. create copies the id into both fields, and both layout setters
 * keep the two fields equal. Builder starts itemViewType at a sentinel. build refuses to create
 * the object until setLayoutResId has replaced that sentinel, and it also refuses a missing series
 * name.
 */
package com.belderix.mx_lib_annotation.bean;

import androidx.annotation.LayoutRes;

import javax.lang.model.element.Element;

public class DeviceListCardDataBeanBackups {

    /**
     * Sentinel that marks an unset itemViewType in Builder; getDefaultItemViewType exposes it.
     */
    private static int defaultItemViewType = -12332323;
    private Type type;
    private Element element;
    private Class<?> clazz;
    /**
     * 产品系列名称
     * 如：Maria、Amazon.....
     */
    private String productSeriesName;
    /**
     * 布局资源文件ID
     */
    @LayoutRes
    private int layoutResId;

    /**
     * Equals layoutResId in every construction path and setter shown here.
     */
    private int itemViewType;

    private DeviceListCardDataBeanBackups(Type type, Class<?> clazz, String productSeriesName, @LayoutRes int layoutResId) {


        this.type = type;
        this.clazz = clazz;
        this.productSeriesName = productSeriesName;
        this.layoutResId = layoutResId;
        // The view type is the layout id itself, so two cards that share a layout also share a
        // view type.
        this.itemViewType = layoutResId;

    }

    /**
     * type and clazz are not taken from the builder, so they stay null until a setter runs; clazz
     * has no setter.
     */
    private DeviceListCardDataBeanBackups(Builder builder) {
        element = builder.element;
        productSeriesName = builder.productSeriesName;
        layoutResId = builder.layoutResId;
        itemViewType = builder.itemViewType;
    }

    public static DeviceListCardDataBeanBackups create(Type type, Class<?> clazz, String productSeriesName, @LayoutRes int layoutResId) {
        return new DeviceListCardDataBeanBackups(type, clazz, productSeriesName, layoutResId);
    }

    public static int getDefaultItemViewType() {
        return defaultItemViewType;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Element getElement() {
        return element;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public String getProductSeriesName() {
        return productSeriesName;
    }

    public Type getType() {
        return type;
    }

    public void setLayoutResId(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
        // Both fields change together, so the view type cannot drift away from the layout id.
        this.itemViewType = layoutResId;
    }

    public void setProductSeriesName(String productSeriesName) {
        this.productSeriesName = productSeriesName;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DeviceListCardDataBean{" +
                "productSeriesName='" + productSeriesName + '\'' +
                ", layoutResId=" + layoutResId +
                ", itemViewType=" + itemViewType +
                '}';
    }

    public enum Type {
        DEVICE_LIST_CARD_DATA_HANDLER;

        Type() {
        }
    }

    public static final class Builder {
        String     productSeriesName;
        @LayoutRes
        int        layoutResId;
        /**
         * Starts at the sentinel so build can tell whether setLayoutResId was ever called.
         */
        int        itemViewType = defaultItemViewType;
        private Element element;

        public DeviceListCardDataBeanBackups build() {

            if (productSeriesName == null || productSeriesName.length() == 0) {
                throw new IllegalArgumentException("productSeriesName 为必填项 ！如：Titan、Maria、Amazon");
            }

            // A layout id equal to the sentinel would also be refused here. A normal id passes:
            // setLayoutResId(42) makes itemViewType 42, and build succeeds.
            if (itemViewType == defaultItemViewType) {
                throw new IllegalArgumentException("layoutResId 为必填项，且必须为 布局资源文件的Id ！");
            }
            return new DeviceListCardDataBeanBackups(this);
        }

        public Builder setElement(Element element) {
            this.element = element;
            return this;
        }

        public Builder setLayoutResId(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            // Updating itemViewType here is what lets the sentinel check in build pass.
            this.itemViewType = layoutResId;
            return this;
        }

        public Builder setProductSeriesName(String productSeriesName) {
            this.productSeriesName = productSeriesName;
            return this;
        }
    }
}
