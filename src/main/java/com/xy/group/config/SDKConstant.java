/*
 * Two event name constants, one for entering payment and one for entering login.
 */
package com.xy.group.config;

/**
 * Event names sent through XYEventManager.setEvent.
 */
public class SDKConstant {
    public static final String EVENT_PAY_ENTER = "pay_enter";
    public static final String EVENT_LOGIN_ENTER = "login_enter";
}
