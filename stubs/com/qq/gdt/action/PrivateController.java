/*
 * Stand-in for the GDT ad attribution SDK's privacy controller: what device data the SDK may use.
 */
package com.qq.gdt.action;

public interface PrivateController {

    boolean isCanUsePhoneState();

    String getDevImei();
}
