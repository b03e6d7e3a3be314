package app.garbevan.cgi;

import android.content.Context;

import com.belnelia.parser.cgi.model.CgiBasicSdkAccess;
import com.belnelia.parser.cgi.model.CgiBasicSdkAdmin;
import com.belnelia.parser.cgi.model.CgiBasicSdkGroup;
import com.belnelia.parser.cgi.model.CgiBasicSdkUser;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.cgi.model.CgiDeviceProfile;
import com.belnelia.parser.cgi.model.CgiSearchSdkCalendar;
import com.belnelia.parser.cgi.model.CgiSearchSdkTimeline;
import com.belnelia.parser.cgi.model.CgiSystemMobileSession;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belnelia.common.WiseError;

import app.device.DeviceChannelRegistry;
import app.garbevan.command.CommandType;
import app.net.ResponseHandler;
import app.proxy.PlaybackSession;

/**
 * State a recorder reached over the cgi-bin SDK keeps between requests: the fetched CGI
 * responses, the logged-in user and the callback of a pending stream request.
 */
public abstract class BaseCommandCGI {
    public Context context;
    public ResponseHandler pendingCallback;

    public CgiSystemSysInfo sysInfo;
    public CgiDeviceCamera camera;
    public CgiDeviceProfile deviceProfile;
    public CgiBasicSdkAccess profileInfo;
    public CgiBasicSdkGroup groupProfile;
    public CgiBasicSdkUser.User loginUser;
    public CgiBasicSdkAdmin admin;
    public CgiBasicSdkUser user;
    public CgiSearchSdkCalendar calendar;
    public boolean noLive;
    public CgiSystemMobileSession mediaSession;
    public CgiSearchSdkTimeline searchResult;
    public Object cachedList;
    public Object cachedStatus;
    public Object cachedSettings;
    public boolean ptzEnabled;

    public BaseCommandCGI(Context context) {
        this.context = context;
    }

    /**
     * Keeps a fetched CGI response in the field of its type. Other types are ignored.
     */
    protected void dispatchListeners(Object data) {
        if (data instanceof CgiSystemSysInfo) {
            sysInfo = (CgiSystemSysInfo) data;
        } else if (data instanceof CgiDeviceCamera) {
            camera = (CgiDeviceCamera) data;
        } else if (data instanceof CgiDeviceProfile) {
            deviceProfile = (CgiDeviceProfile) data;
        } else if (data instanceof CgiBasicSdkAccess) {
            profileInfo = (CgiBasicSdkAccess) data;
        } else if (data instanceof CgiBasicSdkGroup) {
            groupProfile = (CgiBasicSdkGroup) data;
        } else if (data instanceof CgiSystemMobileSession) {
            mediaSession = (CgiSystemMobileSession) data;
        } else if (data instanceof CgiSearchSdkTimeline) {
            searchResult = (CgiSearchSdkTimeline) data;
        } else if (data instanceof CgiBasicSdkAdmin) {
            admin = (CgiBasicSdkAdmin) data;
        } else if (data instanceof CgiBasicSdkUser) {
            user = (CgiBasicSdkUser) data;
        } else if (data instanceof CgiSearchSdkCalendar) {
            calendar = (CgiSearchSdkCalendar) data;
        }
    }

    /**
     * Sets the id of the logged-in user, which isAdminRequest compares with the session's user.
     */
    public void setUsername(String username) {
        if (loginUser == null) {
            loginUser = new CgiBasicSdkUser.User();
        }
        loginUser.id = username;
    }

    /**
     * Runs the command as background work for the session's device and channel (input keys
     * DEVICE_ID and CHANNEL_ID, plus options). The handler waits in pendingCallback for the result.
     * A command whose worker is not available fails at once with NETWORK_NOT_IMPLEMENT.
     */
    @SuppressWarnings("unchecked")
    protected void executeCommand(PlaybackSession session, CommandType type, ResponseHandler handler, Data.Builder options) {
        Class<? extends ListenableWorker> worker;
        try {
            worker = (Class<? extends ListenableWorker>) Class.forName(type.workerClass);
        } catch (ClassNotFoundException e) {
            handler.onError(WiseError.NETWORK_NOT_IMPLEMENT);
            return;
        }
        pendingCallback = handler;
        options.putLong("DEVICE_ID", session.device.deviceId);
        options.putLong("CHANNEL_ID", session.channelId);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setInputData(options.build())
                .addTag(type.name())
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request);
        // The worker stores its result in DeviceChannelRegistry under its work id; it is handed to
        // the waiting handler once the work has finished.
        LiveData<WorkInfo> info = workManager.getWorkInfoByIdLiveData(request.getId());
        new Handler(Looper.getMainLooper()).post(() -> info.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo work) {
                if (work == null || !work.getState().isFinished()) return;
                info.removeObserver(this);
                Object result = DeviceChannelRegistry.takeResult(request.getId());
                if (pendingCallback != handler) return;
                pendingCallback = null;
                if (work.getState() == WorkInfo.State.SUCCEEDED) handler.onItem(result);
                else handler.onError(result instanceof WiseError ? (WiseError) result : WiseError.NETWORK_NO_DATA);
            }
        }));
    }
}
