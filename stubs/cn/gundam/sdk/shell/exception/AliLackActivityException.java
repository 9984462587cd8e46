/*
 * Stand-in for the UC (9Game) game SDK, a sign-in and billing service that is not rebuilt
 * here: thrown when a call has no activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
