/*
 * Recursive region node holding an id, a name, a level string and a list of child nodes of the
 * same type.
 */
package com.app.sister.bean.user;

import java.util.List;

/**
 * 地区树节点：RegionLevel "1" 为省（有下级），"2" 为市
 */
public class JsonRegionTree {

    private String RegionID;
    private String RegionName;
    private String RegionLevel;
    private List<JsonRegionTree> Childrens;

    public String getRegionID() {
        return RegionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public String getRegionLevel() {
        return RegionLevel;
    }

    /**
     * Null when the data has no children list, so check before iterating.
     */
    public List<JsonRegionTree> getChildrens() {
        return Childrens;
    }
}
