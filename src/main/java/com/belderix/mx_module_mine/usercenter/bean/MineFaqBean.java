/*
 * Holds the parsed FAQ answer: data wraps a results list, and each result carries a title and its
 * content. Fields are private behind getter and setter pairs for fastjson to fill. A missing data
 * or results key leaves that field null, so readers must check before iterating.
 */
package com.belderix.mx_module_mine.usercenter.bean;

import java.util.List;

/**
 * The FAQ answer of the help screen (getAppFaq), filled by fastjson: data.results, each a title
 * and its content.
 */
public class MineFaqBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * One question and its answer, both strings exactly as received.
         */
        public static class ResultsBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
