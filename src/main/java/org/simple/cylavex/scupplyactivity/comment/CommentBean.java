package org.simple.cylavex.scupplyactivity.comment;

import org.simple.cylavex.bean.FindIdCarriageBean;

/**
 * 路况的评论：/roadCondition/getRoadCondition.do 返回的 result.praise 数组中的一项，字段与运费行情的评论相同。
 */
public class CommentBean extends FindIdCarriageBean {
}
