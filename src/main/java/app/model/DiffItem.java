package app.model;

public interface DiffItem {

    /**
     * Returns a copy of this item.
     */
    public Object copy();

    /**
     * Compares the displayed contents. This is separate from equals, which the implementations
     * limit to their identity fields.
     */
    public boolean areContentsTheSame(Object diffItem);
}
