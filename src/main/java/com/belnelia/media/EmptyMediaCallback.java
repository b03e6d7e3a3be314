/*
 * Abstract base implementing TimeoutThread.TimeoutListener, declaring nothing of its own.
 */
package com.belnelia.media;

public abstract class EmptyMediaCallback implements TimeoutThread.TimeoutListener {
}
