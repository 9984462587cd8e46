/*
 * Global mutable state that starts with entry allowed and an empty notice.
 */
package com.xy.group.config;

/**
 * Anti-addiction state from the latest login reply (fatigue_info).
 */
public class XYConstant {
    public static boolean ENTER_GAME = true;
    public static String NOTICE_MSG = "";
}
