/*
 * Holds a full order record with ids, user and phone data, several status codes, amount totals and
 * timestamps, invoice links, and refund details. It nests a RefundInfo, a WaitPayOrderInfo, and
 * two lists of SubOrderInf for ticket and snack sub-orders.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class OrderInfBean extends MBaseBean implements ObfuscationMarker {
    public long orderId;
    public String payNum;
    public String userName;
    public String mobile;
    public String ticketMobile;
    public long userId;
    public int orderStatus;
    public int orderStatusStamp;
    public int payStatus;
    public int busiType;
    public double salesAmount;
    public double ticketAmount;
    public double snackAmount;
    public double discountAmount;
    /**
     * realPay is an int, while the other amount fields in this class are doubles.
     */
    public int realPay;
    public long createTime;
    public long modifyTime;
    public long payEndtime;
    public long payTime;
    public String description;
    public String sourceCode;
    public String retailerCode;
    public String ticketInvoiceUrl;
    public String snackInvoiceUrl;
    public String feeInvoiceUrl;
    public int refundStatus;
    public String refundTip;
    public RefundInfo refundInfo;
    public WaitPayOrderInfo waitPayOrderInfo;
    /**
     * Ticket and snack sub-orders share the SubOrderInf type and are told apart only by which list
     * holds them.
     */
    public List<SubOrderInf> subTicketOrderInfo;
    public List<SubOrderInf> subSnackOrderInfo;
    public int showOrderStatus;
}
