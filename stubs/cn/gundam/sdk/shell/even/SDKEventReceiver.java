/*
 * Stand-in for the UC (9Game) game SDK, a sign-in and billing service that is not rebuilt
 * here: the base of the objects that receive its events
 * through their @Subscribe methods.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
