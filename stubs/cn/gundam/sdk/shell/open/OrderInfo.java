/*
 * Stand-in for the UC (9Game) game SDK, a sign-in and billing service that is not rebuilt
 * here: the order that a pay event reports.
 */
package cn.gundam.sdk.shell.open;

/**
 * This stub has no getters, unlike the UC SDK's OrderInfo, which gives the order id, amount and
 * pay way through getters.
 */
public class OrderInfo {
    private final String orderId;
    private final float orderAmount;
    private final int payWay;

    public OrderInfo(String orderId, float orderAmount, int payWay) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.payWay = payWay;
    }

    @Override
    public String toString() {
        return "OrderInfo{" + orderId + ", " + orderAmount + ", " + payWay + "}";
    }
}
