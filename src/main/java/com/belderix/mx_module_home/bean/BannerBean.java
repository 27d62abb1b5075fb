/*
 * Holds banner data: the app id and name, string lists for banner and screen images, and lists of
 * link entries. GalleryAdapter reads banner_link, taking each entry's url as the image to show and
 * its link as the page to open. Any list may be null, and the adapter checks banner_link for null
 * and empty before use.
 */
package com.belderix.mx_module_home.bean;

import java.util.List;

public class BannerBean {
    private List<String> app_banner;
    private String       app_id;
    private String       app_name;
    private List<String> app_screen;
    private List<Banner_link>banner_link;
    private List<Screen_link>screen_link;

    public List<String> getApp_banner() {
        return app_banner;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public List<String> getApp_screen() {
        return app_screen;
    }

    public List<Banner_link> getBanner_link() {
        return banner_link;
    }

    public List<Screen_link> getScreen_link() {
        return screen_link;
    }

    public void setApp_banner(List<String> app_banner) {
        this.app_banner = app_banner;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_screen(List<String> app_screen) {
        this.app_screen = app_screen;
    }

    public void setBanner_link(List<Banner_link> banner_link) {
        this.banner_link = banner_link;
    }

    public void setScreen_link(List<Screen_link> screen_link) {
        this.screen_link = screen_link;
    }

    /**
     * Pairs an image url with a target link. The adapter skips the tap action when the link is
     * empty or the text "null". Being a non-static inner class, each instance belongs to an
     * enclosing BannerBean.
     */
    public class Banner_link{
        private String link;
        private String url;

        public String getLink() {
            return link;
        }

        public String getUrl() {
            return url;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same two fields as Banner_link, kept as a separate type for the screen_link list.
     */
    public class Screen_link{
        private String link;
        private String url;

        public String getLink() {
            return link;
        }

        public String getUrl() {
            return url;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
