/*
 * Order data that a game builds with setters and passes to JHSDK.pay. pay sends the whole order to
 * SdkServer as its toString text, and uses the three fields that have getters (cpOrderId, amount
 * and productName) for the advert pay report. All other fields leave the object only through
 * toString.
 */
package com.welvotia.common.model;

/**
 * 充值订单。amount 以分为单位，100 即 1 元
 */
public class JHOrder {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String sociaty;
    private String productId;
    private String productName;
    private int rate;
    /**
     * For example, 1999 here is 19.99 yuan; an int caps an order at Integer.MAX_VALUE fen.
     */
    private int amount;
    /**
     * A float, so toString prints it in float form, for example 6.0.
     */
    private float saleAmount;
    private int chargeMount;
    /**
     * The game's own order id; pay reports it to the advert platforms as order_id.
     */
    private String cpOrderId;
    private String callBackInfo;
    private String callbackURL;
    private String lastMoney;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSaleAmount(float saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    @Override
    public String toString() {
        return "JHOrder{cpOrderId=" + cpOrderId + ", productId=" + productId + ", productName=" + productName
                + ", amount=" + amount + ", saleAmount=" + saleAmount + ", rate=" + rate + ", chargeMount=" + chargeMount
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel + ", sociaty=" + sociaty + ", lastMoney=" + lastMoney
                + ", callBackInfo=" + callBackInfo + ", callbackURL=" + callbackURL + "}";
    }
}
