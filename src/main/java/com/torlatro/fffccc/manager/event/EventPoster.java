/*
 * Singleton that builds each app event and posts it on EventBus.getDefault(), so only subscribers
 * registered on that default bus receive it. Each call creates a fresh event object. Most events
 * carry no data, so their subscribers read the changed values elsewhere. The coupon and city
 * events carry their strings in the event itself.
 */
package com.torlatro.fffccc.manager.event;

import com.torlatro.fffccc.manager.event.entity.AddCouponEvent;
import com.torlatro.fffccc.manager.event.entity.BindNewPhoneSuccessEvent;
import com.torlatro.fffccc.manager.event.entity.CityChangedEvent;
import com.torlatro.fffccc.manager.event.entity.EditHeadSuccessEvent;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.event.entity.LogoutEvent;
import com.torlatro.fffccc.manager.event.entity.RefreshSeatsEvent;
import com.torlatro.fffccc.manager.event.entity.SingleResultEvent;
import com.torlatro.fffccc.manager.event.entity.SingleResultSecondEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's events on the default EventBus, one method per event.
 */
public class EventPoster {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final EventPoster INSTANCE = new EventPoster();

    private EventPoster() {
    }

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void postLogin() {
        EventBus.getDefault().post(new LoginEvent());
    }

    public void postLogout() {
        EventBus.getDefault().post(new LogoutEvent());
    }

    public void postEditHeadSuccess() {
        EventBus.getDefault().post(new EditHeadSuccessEvent());
    }

    /**
     * The nickname was changed.
     */
    public void postSingleResult() {
        EventBus.getDefault().post(new SingleResultEvent());
    }

    /**
     * The sex was changed.
     */
    public void postSingleResultSecond() {
        EventBus.getDefault().post(new SingleResultSecondEvent());
    }

    public void postBindNewPhoneSuccess() {
        EventBus.getDefault().post(new BindNewPhoneSuccessEvent());
    }

    /**
     * couponNo is passed on as given, null included.
     */
    public void postAddCoupon(String couponNo) {
        EventBus.getDefault().post(new AddCouponEvent(couponNo));
    }

    /**
     * Argument order matters: old id, old name, new id, new name, matching CityChangedEvent's
     * constructor. Swapping two of them compiles but mixes up the cities.
     */
    public void postCityChanged(String oldCityId, String oldCityName, String newCityId, String newCityName) {
        EventBus.getDefault().post(new CityChangedEvent(oldCityId, oldCityName, newCityId, newCityName));
    }

    public void postRefreshSeats() {
        EventBus.getDefault().post(new RefreshSeatsEvent());
    }
}
