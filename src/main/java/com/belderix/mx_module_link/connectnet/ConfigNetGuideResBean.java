/*
 * Holds the contents of the bundled config_net_guide_res.json asset, which ConfigNetGuideTip
 * parses with fastjson to find per-model guide images, tip texts and product lines. The outer bean
 * has one list, and each entry describes a single model.
 */
package com.belderix.mx_module_link.connectnet;

import java.util.List;

public class ConfigNetGuideResBean {

    /**
     * One entry per model; ConfigNetGuideTip scans this list on every lookup and stops returning
     * defaults when an entry's model matches.
     */
    private List<ConfigNetGuideResContentBean> configNetGuideResContentBeanList;

    public List<ConfigNetGuideResContentBean> getConfigNetGuideResContentBeanList() {
        return configNetGuideResContentBeanList;
    }

    public void setConfigNetGuideResContentBeanList(List<ConfigNetGuideResContentBean> configNetGuideResContentBeanList) {
        this.configNetGuideResContentBeanList = configNetGuideResContentBeanList;
    }

    /**
     * Property names must match the JSON keys in the asset for fastjson to fill them, so renaming
     * a getter or setter changes which key is read.
     */
    public static class ConfigNetGuideResContentBean {
        private String category;
        /**
         * Asset path of the guide image, loaded by ConfigNetGuideTip.ConfigNetGuideTipImage for
         * the matching model.
         */
        private String configNetGuideImagePath;
        private ConfigNetGuideTipText configNetGuideTipText;
        /**
         * Three product id fields, one each for development, production and staging; none of them
         * is read in this document.
         */
        private String developmentProductId;
        private String model;
        private String producetionProductId;
        /**
         * Returned as is by ConfigNetGuideTip.ConfigNetProductLineFlag, where
         * PRODUCT_LINE_FLAG_FIRST and PRODUCT_LINE_FLAG_SECOND are the named values.
         */
        private String productLine;
        private String series;
        private String stagingProductId;

        public String getCategory() {
            return category;
        }

        public String getConfigNetGuideImagePath() {
            return configNetGuideImagePath;
        }

        public ConfigNetGuideTipText getConfigNetGuideTipText() {
            return configNetGuideTipText;
        }

        public String getDevelopmentProductId() {
            return developmentProductId;
        }

        public String getModel() {
            return model;
        }

        public String getProducetionProductId() {
            return producetionProductId;
        }

        public String getProductLine() {
            return productLine;
        }

        public String getSeries() {
            return series;
        }

        public String getStagingProductId() {
            return stagingProductId;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setConfigNetGuideImagePath(String configNetGuideImagePath) {
            this.configNetGuideImagePath = configNetGuideImagePath;
        }

        public void setConfigNetGuideTipText(ConfigNetGuideTipText configNetGuideTipText) {
            this.configNetGuideTipText = configNetGuideTipText;
        }

        public void setDevelopmentProductId(String developmentProductId) {
            this.developmentProductId = developmentProductId;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setProducetionProductId(String producetionProductId) {
            this.producetionProductId = producetionProductId;
        }

        public void setProductLine(String productLine) {
            this.productLine = productLine;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public void setStagingProductId(String stagingProductId) {
            this.stagingProductId = stagingProductId;
        }

        /**
         * The same tip in three languages; ConfigNetGuideTip picks TW for language key "HK", US
         * for "EN", and CHN for any other key.
         */
        public static class ConfigNetGuideTipText {
            private String CHN;
            private String TW;
            private String US;

            public String getCHN() {
                return CHN;
            }

            public String getTW() {
                return TW;
            }

            public String getUS() {
                return US;
            }

            public void setCHN(String CHN) {
                this.CHN = CHN;
            }

            public void setTW(String TW) {
                this.TW = TW;
            }

            public void setUS(String US) {
                this.US = US;
            }
        }
    }
}
