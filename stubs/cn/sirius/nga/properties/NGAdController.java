/*
 * Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: a loaded ad that can be shown.
 */
package cn.sirius.nga.properties;

public interface NGAdController {
    void showAd();
}
