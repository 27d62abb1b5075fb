package com.belderix.mx_module_mine.usercenter.bean;

/**
 * One open-source library in the about screen's list: its name and the page it links to.
 */
public class OpenSourceBean {

    /**
     * Both fields are set once in the constructor, and an instance never changes after it is
     * built.
     */
    private final String title;
    private final String link;

    public OpenSourceBean(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
