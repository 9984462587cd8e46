/*
 * Stand-in for the OAID library's result callback (Android_CN_OAID, not served here).
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
