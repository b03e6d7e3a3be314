/*
 * A checked exception that carries only its message; construction sets no cause.
 */
package app.error;

public final class TextException extends Exception {
    public TextException(String s) {
        super(s);
    }
}
