package com.app.sister.bean.system;

import com.app.sister.bean.user.ReportTypeBean;

/**
 * 首页菜单名（AttrKey 为菜单，AttrValue 为显示名），与举报类型同为 Users/GetAttrConfigList 的配置项
 */
public class MenuModel extends ReportTypeBean {
}
