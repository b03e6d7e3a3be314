/*
 * A checked exception built from a message string alone, with no cause attached.
 */
package app.error;

public final class StringException extends Exception {
    public StringException(String s) {
        super(s);
    }
}
