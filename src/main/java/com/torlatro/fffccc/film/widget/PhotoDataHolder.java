package com.torlatro.fffccc.film.widget;

import com.torlatro.fffccc.film.bean.PhotoBean;

import java.util.List;

/**
 * Hands the photo list to PhotoDetailActivity, which reads it instead of an Intent extra. The
 * caller stores the list just before starting the detail page.
 */
public class PhotoDataHolder {

    private static final PhotoDataHolder INSTANCE = new PhotoDataHolder();

    /**
     * One list is shared by all callers; each store replaces it, and it is null until first set.
     */
    public List<PhotoBean> photos;

    private PhotoDataHolder() {
    }

    public static PhotoDataHolder getInstance() {
        return INSTANCE;
    }
}
