/*
 * Counts time in 200 ms ticks on its own thread, passes each tick to a TimeoutListener and calls
 * onTimeout once the count reaches the timeout, unless infinite is set. Other threads steer it
 * while it runs through pause, restart, resetElapsed and requestStop. The count is bumped and
 * reset under the object's lock.
 */
package com.belnelia.media;

import com.belnelia.common.log.LOG;

public class TimeoutThread extends Thread {

    private volatile boolean        paused = false;
    private volatile boolean        stopRequested = false;
    /**
     * Milliseconds counted in 200 ms steps while not paused; after 60000 the next step gives
     * 60200, which wraps to 0, so the value stays within 0..60000.
     */
    private volatile int              elapsedTime = 0;
    private int                  timeout = 0;
    private boolean     infinite = false;
    private boolean finished = false;

    private TimeoutListener listener;

    public TimeoutThread(TimeoutListener listener) {
        this.listener = listener;
    }

    public void requestStop() { this.stopRequested = true; }

    public void setInfinite(boolean infinite) { this.infinite = infinite; }

    public void pause()
    {
        this.paused = true;
    }

    public synchronized void resetElapsed()
    {
        this.elapsedTime = 0;
    }

    /**
     * Zeroes the count before unpausing, so counting starts again from 0.
     */
    public void restart()
    {
        this.resetElapsed();
        this.paused = false;
    }

    public void setTimeout(int ms)
    {
        this.timeout = ms;
    }

    @Override
    public void run()
    {
        // Only requestStop or a reported timeout ends the loop. Any exception is printed and the
        // loop carries on, including an interrupt during sleep or a listener failure.
        while (!this.stopRequested) {
            try	{
                if (this.paused) {
                    sleep(200);
                    continue;
                }

                // Since the count moves in 200 ms steps, this holds every fifth tick (0, 1000,
                // 2000, ...), so the line is logged about once a second.
                if (this.elapsedTime % 1000 == 0) {
                    LOG.i("[" + getName() + "] ElapsedTime : " + this.elapsedTime + ", Timeout : " + this.timeout);
                }

                if (listener != null) {
                    listener.onElapsed(this.elapsedTime);
                }

                if (!this.infinite && this.elapsedTime >= this.timeout) {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    // the thread ends once the timeout has been reported
                    break;
                } else {
                    sleep(200);
                    synchronized (this) {
                        this.elapsedTime += 200;

                        if (this.elapsedTime > 60000) {
                            this.elapsedTime = 0;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface TimeoutListener {
        void onElapsed(int elapsedTime);
        void onTimeout();
    }
}
