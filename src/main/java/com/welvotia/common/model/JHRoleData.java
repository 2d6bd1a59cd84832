/*
 * Role data that a game fills with setters and passes to JHSDK's roleCreate, roleLogin or
 * roleLevelUp. It leaves the object only as its toString text, which reportRole sends to SdkServer
 * along with the kind of event.
 */
package com.welvotia.common.model;

/**
 * 角色信息，用于角色创建、登录和升级上报
 */
public class JHRoleData {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String servceId;
    private String servceName;
    private String vipLevel;
    private String userMoney;
    private String roleCTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServceId(String servceId) {
        this.servceId = servceId;
    }

    public void setServceName(String servceName) {
        this.servceName = servceName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    @Override
    public String toString() {
        return "JHRoleData{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", servceId=" + servceId + ", servceName=" + servceName + ", vipLevel=" + vipLevel
                + ", userMoney=" + userMoney + ", roleCTime=" + roleCTime + "}";
    }
}
