/*
 * Read-only pair of a coal type name and its dictionary id. With no setters or constructor, the
 * values are filled field by field, for example when a reply is parsed.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 煤炭品种：/sysinter/coal_alltype.do 返回的 dictionary.type 数组中的一项。
 */
public class AllCoalTypeBean implements Serializable {
    private String coalType;
    private String dicid;

    public String getCoalType() {
        return coalType;
    }

    public String getDicid() {
        return dicid;
    }
}
