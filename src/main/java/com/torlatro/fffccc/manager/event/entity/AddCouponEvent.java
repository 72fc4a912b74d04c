package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after a coupon has been added to the account.
 */
public class AddCouponEvent {

    /**
     * Number of the added coupon.
     */
    public String couponNo;

    public AddCouponEvent(String couponNo) {
        // Kept as given, without checks.
        this.couponNo = couponNo;
    }
}
