package http;

/**
 * Queue priority of a request; a later constant is served first.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
