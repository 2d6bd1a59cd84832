/*
 * Stand-in for the GDT ad attribution SDK's channel types.
 */
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
