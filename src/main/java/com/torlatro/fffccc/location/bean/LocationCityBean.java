/*
 * Plain holder for a city's numeric id and name, exposed as public fields.
 */
package com.torlatro.fffccc.location.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class LocationCityBean implements ObfuscationMarker {

    public int cityId;
    public String cityName;
}
