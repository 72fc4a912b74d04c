package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

/**
 * 剧照分类, e.g. type 1 "剧照". Photo groups carry the same type value.
 */
public class PhotoType extends MBaseBean implements ObfuscationMarker {
    /**
     * The join key: an ImagesBean with this same type value belongs under this typeName.
     */
    private int type;
    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
