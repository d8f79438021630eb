/*
 * Checked exception with no message and no extra state.
 */
package net.welvivel.mobile.data.exceptions;

public class DatabaseSchemaChangedException extends Exception {
}
