package app.garbevan.command;

/**
 * Commands a cgi-bin recorder runs as background work, each done by its worker class.
 */
public enum CommandType {
    PREPARE_PLAYBACK_CALENDAR_DVR("com.belnelia.device.net.work.dvr.PreparePlaybackCalendarDvr");

    public final String workerClass;

    CommandType(String workerClass) {
        this.workerClass = workerClass;
    }
}
