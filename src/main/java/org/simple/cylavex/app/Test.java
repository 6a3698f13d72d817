/*
 * Builds an order number by joining a caller prefix, the current time formatted at a width chosen
 * by num, and a sequence suffix that fillZero left-pads to endNum digits. It also assembles a SQL
 * SELECT for the newest matching row by id, and the sequence counts on from the tail of a raw
 * order number, or from 0 when that value is blank.
 */
package org.simple.cylavex.app;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Test {
    public String generate_orderNo(String orderNamePre,int num, String table, String orderNo, int endNum) {
        String totalOrderNo = "" ;
        SimpleDateFormat sf = new SimpleDateFormat();
        // 8 selects yyyyMMdd and 14 selects yyyyMMddHHmmss. Any other num falls back to the
        // 12-digit yyyyMMddHHmm. All three use the default time zone.
        switch (num) {
            case 8:
                sf.applyPattern("yyyyMMdd");
                totalOrderNo = sf.format(new Date());
                break;
            case 14:
                sf.applyPattern("yyyyMMddHHmmss");
                totalOrderNo = sf.format(new Date());
                break;
            default:
                sf.applyPattern("yyyyMMddHHmm");
                totalOrderNo = sf.format(new Date());
                break;
        }

        // 拼出SQL语句
        String sql = "SELECT IFNULL(" + orderNo + ", '') "
                + " FROM " + table + " WHERE "
                + "SUBSTRING(" + orderNo + ", 3, " + num + ") = " + totalOrderNo
                + " AND SUBSTRING(" + orderNo + ", 1, 2) =" +orderNamePre+ " and length("
                + orderNo + ") = (2" + num + endNum
                + ") "
                + " ORDER BY id DESC"
                + " LIMIT 1 ";

        String rawOrderNo = "";// 原始订单号
        int start, totalLength, nowOrderNo;

        // 取得最新的订单号
        if (rawOrderNo.trim().length() == 0) {// 如果原始订单号为空则为0

            nowOrderNo = 0;
        } else {
            start = -endNum;
            nowOrderNo = Integer.valueOf(rawOrderNo.substring(start));
        }

        // 拼出新的订单号
        totalOrderNo = orderNamePre+totalOrderNo
                + fillZero(nowOrderNo + 1 + "", endNum);

        // Example: prefix "AB", num 8, endNum 4 and a blank raw number give "AB", eight date
        // digits and "0001", 14 characters in all.
        return totalOrderNo;
    }
    /**
     * 把数字左侧补0到endNum位,如endNum为5时1转为"00001"
     */
    private String fillZero(String num, int endNum) {
        StringBuffer buf = new StringBuffer();
        // When num already has endNum or more characters, len is zero or negative, so nothing is
        // padded and nothing is cut: fillZero("12345", 3) returns "12345".
        int len = endNum - num.length();
        for (int i = 0; i < len; i++) {
            buf.append("0");
        }
        buf.append(num);
        return buf.toString();
    }
}
