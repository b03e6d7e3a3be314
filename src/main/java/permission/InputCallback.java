package permission;

/**
 * Receives the text the user confirmed in an input dialog.
 */
public interface InputCallback {
    void onInput(String text);
}
