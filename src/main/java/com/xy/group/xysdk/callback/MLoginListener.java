/*
 * Receives a result as a code and a message, both strings; XY only logs them.
 */
package com.xy.group.xysdk.callback;

public interface MLoginListener {
    void data(String code, String msg);
}
