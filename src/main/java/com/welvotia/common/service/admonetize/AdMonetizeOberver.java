package com.welvotia.common.service.admonetize;

/**
 * 广告变现sdk回调
 */
public interface AdMonetizeOberver {
}
