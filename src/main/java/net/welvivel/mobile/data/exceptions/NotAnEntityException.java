/*
 * Checked exception with an optional detail message.
 */
package net.welvivel.mobile.data.exceptions;

public class NotAnEntityException extends Exception {
    public NotAnEntityException() {
    }

    public NotAnEntityException(String detailMessage) {
        super(detailMessage);
    }
}
