/*
 * Checked exception whose only constructor requires a message.
 */
package net.welvivel.mobile.data.exceptions;

public class XmlConfigException extends Exception {
    public XmlConfigException(String message) {
        super(message);
    }
}
