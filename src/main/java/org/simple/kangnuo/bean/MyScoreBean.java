/*
 * Splits the points reply into the total and a nested list of records; every class has getters
 * only.
 */
package org.simple.kangnuo.bean;

import java.util.List;

/**
 * 我的积分：/sysinter/findIntegral.do 的返回。integral 是积分总数，qyresult.qydata 是积分记录。
 */
public class MyScoreBean {
    private boolean success;
    /**
     * The total is kept as a String, so callers parse it themselves if they need a number.
     */
    private String integral;
    private QYresult qyresult;

    public boolean isSuccess() {
        return success;
    }

    public String getIntegral() {
        return integral;
    }

    public QYresult getQyresult() {
        return qyresult;
    }

    public static class QYresult {
        /**
         * Null when the reply has no records.
         */
        private List<QYdata> qydata;

        public List<QYdata> getQydata() {
            return qydata;
        }

        /**
         * 一条积分记录：时间、说明、分数。
         */
        public static class QYdata {
            private String creattime;
            private String described;
            /**
             * The score is also text and is returned as received.
             */
            private String score;

            public String getCreattime() {
                return creattime;
            }

            public String getDescribed() {
                return described;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
