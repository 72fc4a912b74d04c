/*
 * Public string fields for one share payload; each is null until assigned.
 */
package com.torlatro.fffccc.share.bean;

import com.dravenix.base.bean.MBaseBean;

public class ShareBean extends MBaseBean {

    public String text;
    public String title;
    public String image;
    public String url;
    public String wxUserName;
    public String wxPath;
}
