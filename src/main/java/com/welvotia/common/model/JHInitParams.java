/*
 * Carries the landscape flag that a game passes to JHSDK.init.
 */
package com.welvotia.common.model;

/**
 * 初始化参数
 */
public class JHInitParams {

    private boolean landScape;

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
