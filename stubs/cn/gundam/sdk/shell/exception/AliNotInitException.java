/*
 * Stand-in for the UC (9Game) game SDK, a sign-in and billing service that is not rebuilt
 * here: thrown when a call comes before initSdk.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
