/*
 * Holder that ties a type to a product series name and can be built two ways. create fills type,
 * class and series name, while Builder fills the javax.lang.model Element and series name. Each
 * path leaves the other's fields null. Only Builder rejects a missing series name.
 */
package com.belderix.mx_lib_annotation.bean;

import javax.lang.model.element.Element;

public class DeviceListCardDataBean {

    private Type type;
    /**
     * Set only through Builder; null for objects made by create.
     */
    private Element element;
    /**
     * Set only by create and has no setter, so it stays null for Builder-made objects.
     */
    private Class<?> clazz;
    /**
     * 产品系列名称
     * 如：Maria、Amazon.....
     */
    private String productSeriesName;

    /**
     * No validation happens here, so create accepts a null or empty series name.
     */
    private DeviceListCardDataBean(Type type, Class<?> clazz, String productSeriesName) {


        this.type = type;
        this.clazz = clazz;
        this.productSeriesName = productSeriesName;
    }

    /**
     * type and clazz are not copied, so type stays null until setType is called.
     */
    private DeviceListCardDataBean(Builder builder) {
        element = builder.element;
        productSeriesName = builder.productSeriesName;
    }

    public static DeviceListCardDataBean create(Type type, Class<?> clazz, String productSeriesName) {
        return new DeviceListCardDataBean(type, clazz, productSeriesName);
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
        DEVICE_LIST_CARD_DATA_HANDLER;

        Type() {
        }
    }

    public static final class Builder {
        String     productSeriesName;
        private Element element;

        public DeviceListCardDataBean build() {

            // Both null and zero-length names are rejected, but a name made only of spaces passes.
            if (productSeriesName == null || productSeriesName.length() == 0) {
                throw new IllegalArgumentException("productSeriesName 为必填项 ！如：Titan、Maria、Amazon");
            }
            return new DeviceListCardDataBean(this);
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
