/*
 * Holder that pairs a type with a product series name. create sets type, class and name, while
 * Builder sets the javax.lang.model Element and name. Type has the single constant ACTIVITY.
 * Builder rejects a null or empty name, while create accepts any value.
 */
package com.belderix.mx_lib_annotation.bean;

import javax.lang.model.element.Element;

public class DeviceMainPanelBean {

    private Type type;
    /**
     * Filled only through Builder; null for objects made by create.
     */
    private Element element;
    /**
     * Filled only through create, with no setter, so Builder-made objects keep it null.
     */
    private Class<?> clazz;
    /**
     * 产品系列名称
     * 如：Maria、Amazon.....
     */
    private String productSeriesName;

    private DeviceMainPanelBean(Type type, Class<?> clazz, String productSeriesName) {


        this.type = type;
        this.clazz = clazz;
        this.productSeriesName = productSeriesName;
    }

    /**
     * type and clazz are not set here, so type stays null until setType is called.
     */
    private DeviceMainPanelBean(Builder builder) {
        element = builder.element;
        productSeriesName = builder.productSeriesName;
    }

    public static DeviceMainPanelBean create(Type type, Class<?> clazz, String productSeriesName) {
        return new DeviceMainPanelBean(type, clazz, productSeriesName);
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Element getElement() {
        return element;
    }

    public String getProductSeriesName() {
        return productSeriesName;
    }

    public Type getType() {
        return type;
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
                "type=" + type +
                ", element=" + element +
                ", clazz=" + clazz +
                ", productSeriesName='" + productSeriesName + '\'' +
                '}';
    }

    public enum Type {
        ACTIVITY;

        Type() {
        }
    }

    public static final class Builder {
        String     productSeriesName;
        private Element element;

        public DeviceMainPanelBean build() {

            // Null and zero-length names throw IllegalArgumentException before any object is
            // created; a name of only spaces is accepted.
            if (productSeriesName == null || productSeriesName.length() == 0) {
                throw new IllegalArgumentException("productSeriesName 为必填项 ！如：Titan、Maria、Amazon");
            }
            return new DeviceMainPanelBean(this);
        }

        public Builder setElement(Element element) {
            this.element = element;
            return this;
        }

        public Builder setProductSeriesName(String productSeriesName) {
            this.productSeriesName = productSeriesName;
            return this;
        }
    }
}
