package org.simple.cylavex.bean;

/**
 * YChooseCityPopu 建的实体，那里只新建它，不存也不读任何字段。
 */
public class YNewsBeas {
}
