/*
 * One city: a numeric id, a name and two pinyin strings. The id and name can be set; the pinyin
 * fields have only getters.
 */
package com.torlatro.fffccc.location.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 城市：ID、名称和拼音（简拼、全拼），最近选择的城市也以此格式存为json
 */
public class CityBean implements ObfuscationMarker {

    /**
     * An int field defaults to 0, so a city without an id reads as 0.
     */
    private int id;
    private String name;
    private String pinyinShort;
    private String pinyinFull;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public String getPinyinFull() {
        return pinyinFull;
    }
}
