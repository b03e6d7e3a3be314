/*
 * A process-wide singleton that sends PTZ camera requests one at a time. Each send method builds a
 * query from the endpoint path plus parameters, wraps it with the session and callback in a
 * PtzCommand, enqueues it and calls startQueue. startQueue sets running and calls executeNext,
 * which polls one command and sends it through a RequestChain. When that request answers, either
 * way, executeNext fires the caller's callback and then calls itself, until the queue drains and
 * running goes back to false. Area-zoom and pan/tilt/zoom requests are skipped while a run is
 * active, whereas focus and stop requests are always offered to the queue.
 */
package app.device3;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.PlaybackSession;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class PtzCommandQueue {

    /**
     * Created lazily in getInstance with double-checked locking on the class.
     */
    private static PtzCommandQueue instance;

    Queue<PtzCommand> queue = new LinkedList<>();
    /**
     * True from startQueue until executeNext finds nothing to poll; the movement senders read it
     * to skip new commands mid-run.
     */
    boolean running = false;
    /**
     * Once the queue holds this many commands, enqueue only accepts those whose query contains
     * "stop".
     */
    int capacity = 20;

    public static PtzCommandQueue getInstance() {
        if (instance == null) {
            synchronized (PtzCommandQueue.class) {
                if (instance == null) {
                    instance = new PtzCommandQueue();
                }
            }
        }

        return instance;
    }

    public synchronized boolean isValidIndex(int subViewIndex) {
        // Only strictly positive indexes count, so 0 or a negative index omits the SubViewIndex
        // parameter.
        return subViewIndex > 0;
    }

    public void sendAreaZoom(PlaybackSession model, int x, int y, int w, int h, ResponseHandler callback) {

        StringBuilder query = new StringBuilder();
        ApiEndpoint action = ApiEndpoint.areazoom;
        // X1/X2 both take x and Y1/Y2 both take y, so x=10, y=20, w=640, h=480 yields
        // "&X1=10&X2=10&Y1=20&Y2=20&TileWidth=640&TileHeight=480".
        query.append(action.getPath())
                .append(String.format(Locale.getDefault(), "&X1=%d&X2=%d&Y1=%d&Y2=%d&TileWidth=%d&TileHeight=%d", x, x, y, y, w, h));

        // 실행 중이면 무시
        if (!running) {
            enqueue(new PtzCommand(model, query.toString(), action, callback));
            startQueue();
        }

    }

    public void sendSimpleFocus(PlaybackSession device, ResponseHandler callback) {
        ApiEndpoint action = ApiEndpoint.simpleFocus;
        // The channel number is appended straight after the path with no separator of its own.
        PtzCommand command = new PtzCommand(device, action.getPath() + device.channelNumber, action, callback);

        enqueue(command);
        startQueue();
    }

    //ptz 이동
    public void sendPanTiltZoom(PlaybackSession model, int pan, int tilt, int zoom, String viewMode, int subViewIndex, ResponseHandler callback) {
        StringBuilder query = new StringBuilder();
        ApiEndpoint action = ApiEndpoint.panTiltZoom;
        query.append(action.getPath());
        query.append(model.channelNumber);

        // Pan and Tilt travel together when either is nonzero, so pan=5, tilt=0 sends
        // "&Pan=5&Tilt=0"; zoom=0 sends no Zoom.
        if (pan != 0 || tilt != 0) {
            query.append("&Pan=");
            query.append(pan);
            query.append("&Tilt=");
            query.append(tilt);
        }

        if (zoom != 0) {
            query.append("&Zoom=");
            query.append(zoom);
        }

        if (isValidIndex(subViewIndex)) {
            query.append("&SubViewIndex=");
            query.append(subViewIndex);
        }

        // ViewModeType is sent only for a non-empty mode other than Unknown, overview or quadview,
        // compared case-insensitively.
        if (!StringUtils.isEmpty(viewMode) && !viewMode.equalsIgnoreCase("Unknown") &&
                !viewMode.equalsIgnoreCase("overview") && !viewMode.equalsIgnoreCase("quadview")) {
            query.append("&ViewModeType=");
            query.append(viewMode);
        }

        // 실행 중이면 무시
        if (!running) {
            enqueue(new PtzCommand(model, query.toString(), action, callback));
            startQueue();
        }
    }

    //ptz 멈춤
    public void sendStopPtzControl(PlaybackSession device, String viewMode, int subViewIndex, ResponseHandler callback) {
        StringBuilder query = new StringBuilder();
        ApiEndpoint action = ApiEndpoint.stopPtzControl;
        query.append(action.getPath());
        query.append(device.channelNumber);

        if (isValidIndex(subViewIndex)) {
            query.append("&SubViewIndex=");
            query.append(subViewIndex);
        }

        if (!StringUtils.isEmpty(viewMode) && !viewMode.equalsIgnoreCase("Unknown") &&
                !viewMode.equalsIgnoreCase("overview") && !viewMode.equalsIgnoreCase("quadview")) {
            query.append("&ViewModeType=");
            query.append(viewMode);
        }

        // Unlike the movement senders, stop is enqueued even mid-run, so it waits behind the
        // request in flight and runs after it.
        enqueue(new PtzCommand(device, query.toString(), action, callback));
        startQueue();
    }


    /**
     * Each call handles at most one command, and the next call comes from that command's response
     * handler. This keeps requests strictly sequential rather than parallel.
     */
    public void executeNext() {

        if (!queue.isEmpty()) {

            PtzCommand command = queue.poll();

            if (command == null) {
                LOG.d("PTZ excute null");
                this.running = false;
                return;
            }

            RequestChain chain = new RequestChain();
            // Both branches call the caller's callback before executeNext, so a callback runs
            // before the next queued request is sent.
            chain.sendToPath(command.target.device, command.query, command.action, new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    LOG.d("PTZ excute fail", error);
                    command.callback.onError(error);
                    executeNext();
                }

                @Override
                public void onItem(Object result) {
                    LOG.d("PTZ excute success", result.toString());
                    command.callback.onItem(result);
                    executeNext();
                }
            });

        } else {
            // An empty queue ends the run, so the next startQueue call starts a fresh one.
            this.running = false;
        }
    }

    public synchronized void startQueue() {
        if (!running) {
            running = true;
            executeNext();
        }
    }

    public synchronized void enqueue(PtzCommand ptzCommand) {
        // With 20 commands waiting, a new move is dropped but any query containing the text "stop"
        // is still added. This lets the queue grow past capacity with stop commands.
        if (queue.size() < capacity) {
            queue.offer(ptzCommand);
        } else {
            // 큐가 가득 차면 stop 명령만 추가
            if (ptzCommand.query.contains("stop"))
                queue.offer(ptzCommand);
        }
    }

    /**
     * Bundles the session whose device receives the request, the built query, the endpoint and the
     * caller's handler.
     */
    private class PtzCommand {

        public PlaybackSession target;
        public String query;
        public ApiEndpoint action;
        public ResponseHandler callback;

        PtzCommand(PlaybackSession target, String query, ApiEndpoint action, ResponseHandler callback) {
            this.target = target;
            this.query = query;
            this.action = action;
            this.callback = callback;
        }


    }


}
