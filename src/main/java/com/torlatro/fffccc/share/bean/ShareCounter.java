package com.torlatro.fffccc.share.bean;

/**
 * Plain counters. Each field is zero until assigned.
 */
public class ShareCounter {

    public int viewCount;
    public int shareCount;
    public int clickCount;
}
