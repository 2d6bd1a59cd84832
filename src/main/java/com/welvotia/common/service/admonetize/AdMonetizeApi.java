/*
 * Lazily created singleton whose two SDK init methods return at once while apiSwitch is false; the
 * field starts false and nothing in this class changes it, so both calls currently do nothing.
 */
package com.welvotia.common.service.admonetize;

import android.content.Context;

public class AdMonetizeApi {

    private static AdMonetizeApi adMonetizeApi;

    private AdMonetizeOberver adMonetizeOberver; //sdk回调

    private AdMonetizeApi() {//私有化构造方法，即单例设计模式
        apiSwitch = false;

    }

    /**
     * @return 本类对象
     */
    public static AdMonetizeApi getInstance() {
        if (adMonetizeApi == null)
            adMonetizeApi = new AdMonetizeApi();
        return adMonetizeApi;
    }

    /**
     * Field initialisers run before the constructor body, so both assignments set the same false
     * value.
     */
    private boolean apiSwitch = false;


    /**
     * 初始化广告变现sdk
     *
     * @param context 上下文
     */
    @Deprecated
    public void initSDK(Context context) {
        if (!apiSwitch) return;
    }

    /**
     * 初始化广告变现sdk
     *
     * @param context 上下文
     */
    public void initAcSDK(Context context) {
        if (!apiSwitch) return;
    }
}
