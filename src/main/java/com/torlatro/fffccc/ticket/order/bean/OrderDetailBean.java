/*
 * Holds the public fields of one order's detail view. These include contact and cinema data, film
 * and session text, seats, payment amount and deadline, QR and electronic codes, status, and
 * watching tips.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class OrderDetailBean extends MBaseBean implements ObfuscationMarker {
    /**
     * bizCode is a long here, while the other response beans in this package declare it as an int.
     */
    public long bizCode;
    public String bizMsg;
    public String mobile;
    public String cinemaName;
    public String cinemaAddress;
    public String cinemaPhone;
    /**
     * The cinema has two coordinate pairs side by side, one under the tengxun names and one under
     * the baidu names. Nothing here converts between them.
     */
    public double tengxunLongitude;
    public double tengxunLatitude;
    public double baiduLongitude;
    public double baiduLatitude;
    public long filmId;
    public String filmName;
    public String filmImage;
    public String language;
    public String version;
    public String hallName;
    public String createTime;
    public List<String> seats;
    public String payAmount;
    public List<NeoElectronicCodeBean> neoElectronicCode;
    public String realTime;
    public String endTime;
    public long payEndtime;
    public String qrCode;
    public String orderId;
    public int orderStatus;
    public String eggTips;
    public String watchIngTitle;
    public List<String> watchIngInformation;
    public String storeId;

    /**
     * A plain name and value pair used for the electronic codes. Unlike the outer class, it does
     * not extend MBaseBean.
     */
    public static class NeoElectronicCodeBean implements ObfuscationMarker {
        public String name;
        public String value;
    }
}
