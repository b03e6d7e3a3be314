package app.mode;

/**
 * Which expandable list a RecyclerView shows; AdapterFactory builds the adapter and layout manager
 * for it.
 */
public enum EditMode {
    MAIN,
    EDIT,
    EDIT_MY_CHANNEL,
    SCAN,
    EXPORT_LIST
}
