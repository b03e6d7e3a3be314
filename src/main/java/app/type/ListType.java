package app.type;

/**
 * Which flat list a RecyclerView shows; AdapterFactory builds the adapter and layout manager for
 * it.
 */
public enum ListType {
    QR,
    MY_CHANNEL_EDIT_LIST,
    PUSH_DEVICE
}
