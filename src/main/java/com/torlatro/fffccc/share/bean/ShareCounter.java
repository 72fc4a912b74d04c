package com.torlatro.fffccc.share.bean;

/**
 * One item of the share grid: the platform flag, its icon drawable res and its label string res.
 * Each field is zero until assigned.
 */
public class ShareCounter {

    public int iconRes;
    public int platformFlag;
    public int labelRes;
}
