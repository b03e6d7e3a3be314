/*
 * UI event carrying an int width and height, fixed at construction; zero or negative values are
 * not checked.
 */
package app.ui.events;

public final class SizeEvent extends UiEvent {


    private final int width;


    private final int height;

    public SizeEvent(int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
