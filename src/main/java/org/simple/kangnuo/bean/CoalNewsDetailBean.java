/*
 * Reply for one news article, nested as success, then result, then data. Every class has getters
 * only.
 */
package org.simple.kangnuo.bean;

/**
 * 煤炭资讯详情：/coalAction_coalNewsInfo.action 的返回，正文在 result.data 里。
 */
public class CoalNewsDetailBean {
    private boolean success;
    private ResultZ result;

    public boolean isSuccess() {
        return success;
    }

    public ResultZ getResult() {
        return result;
    }

    /**
     * Wraps the data object; either level is null when the reply leaves it out, so check each
     * level before chaining getters.
     */
    public static class ResultZ {
        private Data data;

        public Data getData() {
            return data;
        }

        /**
         * content 是 HTML 正文，linkSource 是来源。
         */
        public static class Data {
            private String title;
            private String pubTime;
            private String content;
            private String linkSource;

            public String getTitle() {
                return title;
            }

            public String getPubTime() {
                return pubTime;
            }

            public String getContent() {
                return content;
            }

            public String getLinkSource() {
                return linkSource;
            }
        }
    }
}
