/*
 * Holds a photo's id and image string, and is Serializable so instances can travel through Java
 * serialization, for example as an Intent extra.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class PhotoBean extends MBaseBean implements ObfuscationMarker,Serializable {
    /**
     * A fixed value keeps serialized instances readable after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -3354764498594138703L;
    private String photoId;
    private String image;

    public PhotoBean() {
        super();
    }

    public PhotoBean(String id, String image, int rNum) {
        super();
        this.photoId = id;
        this.image = image;
    }

    public String getId() {
        return photoId;
    }

    public void setId(String id) {
        this.photoId = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
