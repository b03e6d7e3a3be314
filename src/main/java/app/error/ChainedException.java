/*
 * A checked exception that wraps a parent Exception as its cause, retrievable through getCause.
 */
package app.error;

public final class ChainedException extends Exception {
    public ChainedException(String msg, Exception parent) {
        super(msg, parent);
    }
}
