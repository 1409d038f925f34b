/*
 * Checked exception whose message describes the rejected argument or call.
 */
package com.rd.vecore.exception;

/** An argument the SDK cannot work with, or a call made before its player is set. */
public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
