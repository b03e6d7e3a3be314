/*
 * A checked exception that carries only its message; construction sets no cause.
 */
package app.error;

public final class SimpleException extends Exception {
    public SimpleException(String msg) {
        super(msg);
    }
}
