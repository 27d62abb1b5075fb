/*
 * Holds the parsed region list: a top-level cities list of provinces, each with a name and a
 * citylist of entries carrying a code and a name. Every field is private behind a getter and
 * setter, the shape fastjson fills through setters. Any key absent from the JSON leaves its field
 * null, lists included.
 */
package com.belderix.mx_module_mine.usercenter.bean;

import java.util.List;

/**
 * The bundled region list (assets city/*_cities.json), filled by fastjson: provinces, each with
 * its cities by code and name.
 */
public class CityBean {

    private List<CitiesBean> cities;

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    public static class CitiesBean {

        private String name;
        /**
         * The getter and setter names fix the JSON key as citylist, so renaming them changes what
         * gets bound.
         */
        private List<CitylistBean> citylist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CitylistBean> getCitylist() {
            return citylist;
        }

        public void setCitylist(List<CitylistBean> citylist) {
            this.citylist = citylist;
        }

        public static class CitylistBean {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
