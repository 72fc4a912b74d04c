package com.torlatro.fffccc.manager.event.entity;

/**
 * Tells the main screen's tabs that the city changed; they show the new name and reload at once.
 */
public class MainCityChangedEvent {

    /**
     * Carries only the new city; CityChangedEvent also carries the old one.
     */
    public String newCityId;
    public String newCityName;

    public MainCityChangedEvent(String newCityId, String newCityName) {
        this.newCityId = newCityId;
        this.newCityName = newCityName;
    }
}
