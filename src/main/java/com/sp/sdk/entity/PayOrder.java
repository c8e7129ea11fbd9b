/*
 * Immutable order that MainController receives from SPPlatform.pay and hands to the game's
 * PayCallback. amount is a string, which MainController parses as a double when the order is paid.
 * customData, goodsId and goodsName have no getters and show up only in toString.
 */
package com.sp.sdk.entity;

/**
 * An order at the billing platform; status 1 is paid.
 */
public class PayOrder {
    private final String orderId;
    private final String amount;
    private final String customData;
    private final String goodsId;
    private final String goodsName;
    private final int status;

    public PayOrder(String orderId, String amount, String customData, String goodsId, String goodsName, int status) {
        this.orderId = orderId;
        this.amount = amount;
        this.customData = customData;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.status = status;
    }

    public String getOrderId() { return orderId; }
    public String getAmount() { return amount; }
    public int getStatus() { return status; }

    @Override
    public String toString() {
        // All six fields appear verbatim, customData included, so logging an order logs every
        // value it holds.
        return "PayOrder{orderId=" + orderId + ", amount=" + amount + ", customData=" + customData
                + ", goodsId=" + goodsId + ", goodsName=" + goodsName + ", status=" + status + "}";
    }
}
