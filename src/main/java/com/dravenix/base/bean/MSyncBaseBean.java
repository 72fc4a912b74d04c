package com.dravenix.base.bean;

/**
 * Base of the beans that come back from the synchronous requests (BaseApi.syncGet/syncPost).
 * code is the caller's own marker field; the parser leaves it 0 unless the body carries "code".
 */
public class MSyncBaseBean extends MBaseBean {

    /**
     * A body with "code": 0 and a body without "code" both leave 0.
     */
    public int code;
}
