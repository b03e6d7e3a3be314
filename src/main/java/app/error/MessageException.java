/*
 * A checked exception built from a message alone, with no cause attached.
 */
package app.error;

public final class MessageException extends Exception {
    public MessageException(String msg) {
        super(msg);
    }
}
