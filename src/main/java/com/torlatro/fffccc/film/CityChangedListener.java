/*
 * Callback that receives a CityChangedEvent when the selected city changes.
 */
package com.torlatro.fffccc.film;

import com.torlatro.fffccc.manager.event.entity.CityChangedEvent;

public interface CityChangedListener {
    void onCityChanged(CityChangedEvent event);
}
