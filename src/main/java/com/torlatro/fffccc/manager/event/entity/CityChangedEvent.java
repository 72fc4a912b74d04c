package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the user has picked another city. The old city is null when it is unknown.
 */
public class CityChangedEvent {

    /**
     * Both old fields are null when the old city is unknown, so check them before comparing with
     * the new city.
     */
    public String oldCityId;
    public String oldCityName;
    public String newCityId;
    public String newCityName;

    public CityChangedEvent(String oldCityId, String oldCityName, String newCityId, String newCityName) {
        this.oldCityId = oldCityId;
        this.oldCityName = oldCityName;
        this.newCityId = newCityId;
        this.newCityName = newCityName;
    }
}
