/*
 * Four grid layouts; getSize returns the single number in each name, so VIEW_3X3 gives 3, not 9.
 */
package activity.play;

public enum ViewGrid {
    VIEW_1X1(1),
    VIEW_2X2(2),
    VIEW_3X3(3),
    VIEW_4X4(4);

    private final int size;

    ViewGrid(int size) {
        this.size = size;
    }

    public final int getSize() {
        return this.size;
    }
}
