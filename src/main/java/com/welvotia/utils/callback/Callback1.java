/*
 * Callback with a single typed value; DialogUtil passes the pressed button's text and BaseAdvert
 * the server's answer.
 */
package com.welvotia.utils.callback;

public interface Callback1<T> {
    void onCallBack(T value);
}
