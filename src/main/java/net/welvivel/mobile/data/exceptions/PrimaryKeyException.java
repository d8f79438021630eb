/*
 * Checked exception with an optional detail message.
 */
package net.welvivel.mobile.data.exceptions;

public class PrimaryKeyException extends Exception {
    public PrimaryKeyException() {
    }

    public PrimaryKeyException(String detailMessage) {
        super(detailMessage);
    }
}
