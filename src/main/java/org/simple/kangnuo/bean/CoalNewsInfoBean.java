/*
 * Reply for one page of the news list, nested as success, then result with the page count and this
 * page's items; getters only.
 */
package org.simple.kangnuo.bean;

import java.util.List;

/**
 * 煤炭资讯列表：/coalAction_coalNewsList.action 的返回。result.totalPage 是总页数，result.data 是本页的资讯。
 */
public class CoalNewsInfoBean {
    private boolean success;
    private ResultZ result;

    public boolean isSuccess() {
        return success;
    }

    public ResultZ getResult() {
        return result;
    }

    public static class ResultZ {
        /**
         * Stays 0 when the reply has no totalPage, as int fields do.
         */
        private int totalPage;
        /**
         * Null, not an empty list, when the reply has no data.
         */
        private List<Data> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<Data> getData() {
            return data;
        }

        /**
         * 一条资讯：id 用来取详情。
         */
        public static class Data {
            /**
             * The id is an int and stays 0 when missing.
             */
            private int id;
            private String title;
            private String subTitle;
            private String pubTime;
            private String linkSource;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getPubTime() {
                return pubTime;
            }

            public String getLinkSource() {
                return linkSource;
            }
        }
    }
}
