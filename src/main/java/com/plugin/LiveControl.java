/*
 * Receives Cordova actions for live-view camera control, turns each action name into an ActionType
 * and routes it to a handler. Each handler parses its JSON arguments and then either passes the
 * work to the LiveControlInterface given through setLiveControlInterface or replies at once with a
 * NOT_SUPPORTED error. Capture and camera-enabled requests may need a runtime permission first, so
 * those handlers keep their action, arguments and callback in fields. onRequestPermissionResult
 * then finishes the request after the system dialog returns. mLiveControlInterface starts out
 * null, so it must be set before any forwarding action runs. Results go back through a
 * WMFCallbackAdapter or straight through the CallbackContext.
 */
package com.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveControl extends BaseCordovaPlugin
{
    // debug
    private static final String TAG = LiveControl.class.getSimpleName();

    // 외부 미디어 파일 쓰기 퍼미션 체크용
    public static final int CAPTURE_PERMIT_REQ = 0;
    /**
     * Request codes passed to cordova.requestPermission and matched again in
     * onRequestPermissionResult; they must stay distinct so each reply reaches the right pending
     * request.
     */
    private static final int CAMERA_PERMIT_REQ = 1;

    private LiveControlInterface mLiveControlInterface;
    /**
     * Pending request state, overwritten on each call: capture fills the capture fields and
     * getCameraEnabled the camera fields, and onRequestPermissionResult reads them back, so a
     * second request made before the first permission reply replaces the first one's callback.
     */
    String captureAction, cameraAction;
    JSONArray captureArgs, cameraArgs;
    CallbackContext captureCallbackContext, cameraCallbackContext;
    /**
     * Frame grabbed in capture while write permission is missing, kept until
     * onRequestPermissionResult saves it.
     */
    Bitmap captureBitmap;
    /**
     * Set to true by the first camera permission request and not reset anywhere here, so later
     * checks that find the permission missing answer at once unless the rationale check says to
     * ask again.
     */
    private boolean cameraPermissionRequested;



    // LiveControl Function
    public enum FlipMirrorType
    {
        /**
         * These names are the accepted strings for the "value" argument of setFlipMirror, where
         * each is split into two booleans, e.g. flip_mirror gives flip=true and mirror=true.
         */
        normal, flip, mirror, flip_mirror
    }

    public enum PanType
    {
        /**
         * The pan_type argument must match one of these names exactly, since PanType.valueOf
         * throws IllegalArgumentException for anything else; the same holds for TiltType.
         */
        pan_left,
        pan_none,
        pan_right,
    }

    public enum TiltType
    {
        tilt_up,
        tilt_none,
        tilt_down,
    }

    // JSON key
    public enum ParamKey
    {
        /**
         * Keys are looked up through toString(), so each constant's name is the exact JSON key,
         * e.g. channel_index.
         */
        value, channel_index, category, categories, file_name, file_names, overwrite, pan_type, tilt_type,
        preset_index, preset_name
    }

    // action type
    private enum ActionType
    {
        /**
         * valueOf matches these names exactly against the Cordova action string; NONE has no case
         * in execute and falls to default, returning false.
         */
        NONE, ACTION_GET_ROTATE, ACTION_SET_ROTATE, ACTION_GET_FLIP_MIRROR, ACTION_SET_FLIP_MIRROR,
        ACTION_CAPTURE, ACTION_CAPTURE_CHANNEL, ACTION_CAPTURE_SCREEN, ACTION_DELETE_CAPTURE_IMAGE,
        ACTION_DELETE_ALL_CAPTURE_IMAGE, ACTION_START_PAN_TILT, ACTION_STOP_PAN_TILT, ACTION_GET_PRESET_LIST,
        ACTION_MOVE_TO_PRESET, ACTION_SET_PRESET, ACTION_REMOVE_PRESET, ACTION_GET_CAMERA_ENABLED,
        ACTION_OPEN_SETTINGS
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext cb) throws JSONException
    {
        ActionType actionType;
        try
        {
            // An action name with no matching constant is logged and answered with false, which
            // Cordova reports to the page as an invalid action.
            actionType = ActionType.valueOf(action);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        switch (actionType)
        {
            case ACTION_GET_ROTATE:
            {
                getRotate(action, args, cb);
            }
            break;

            case ACTION_SET_ROTATE:
            {
                setRotate(action, args, cb);
            }
            break;

            case ACTION_GET_FLIP_MIRROR:
            {
                getFlipMirror(action, args, cb);
            }
            break;

            case ACTION_SET_FLIP_MIRROR:
            {
                setFlipMirror(action, args, cb);
            }
            break;

            case ACTION_CAPTURE:
            {
                capture(action, args, cb);
            }
            break;

            case ACTION_CAPTURE_CHANNEL:
            {
                captureChannel(action, args, cb);
            }
            break;

            case ACTION_CAPTURE_SCREEN:
            {
                captureScreen(action, args, cb);
            }
            break;

            case ACTION_DELETE_CAPTURE_IMAGE:
            {
                deleteCaptureImage(action, args, cb);
            }
            break;

            case ACTION_DELETE_ALL_CAPTURE_IMAGE:
            {
                deleteAllCaptureImage(action, args, cb);
            }
            break;

            case ACTION_START_PAN_TILT:
            {
                startPanTilt(action, args, cb);
            }
            break;

            case ACTION_STOP_PAN_TILT:
            {
                stopPanTilt(action, args, cb);
            }
            break;

            case ACTION_GET_PRESET_LIST:
            {
                getPresetList(action, args, cb);
            }
            break;

            case ACTION_MOVE_TO_PRESET:
            {
                moveToPreset(action, args, cb);
            }
            break;

            case ACTION_SET_PRESET:
            {
                setPreset(action, args, cb);
            }
            break;

            case ACTION_REMOVE_PRESET:
            {
                removePreset(action, args, cb);
            }
            break;

            // 카메라 권한에 대한 체크를 하는 requestPermission
            case ACTION_GET_CAMERA_ENABLED:
            {
                getCameraEnabled(action, args, cb);
            }
            break;
            case ACTION_OPEN_SETTINGS:
            {
                openSettings(action, args, cb);
            }
            break;

            default:
            {
                return false;
            }
        }

        // True only means the action was dispatched; the reply comes through cb, possibly later
        // after a permission dialog.
        return true;
    }

    /*
     *   Supported
     */

    private void getCameraEnabled(final String action, final JSONArray args, final CallbackContext cb)
    {
        // Stored before the check so that onRequestPermissionResult can call this method again
        // with the same arguments once the user answers.
        cameraCallbackContext = cb;
        cameraAction = action;
        cameraArgs = args;

        boolean isCameraPermissionGraned = cordova.hasPermission(Manifest.permission.CAMERA);
        JSONObject jsonData = new JSONObject();
        if(isCameraPermissionGraned)
        {
            try
            {
                jsonData.put("enabled",true);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            cb.success(jsonData);
        }
        else
        {
            // When no request has been made yet or a.a returns true, the permission is requested and the reply comes later from
            // onRequestPermissionResult. Otherwise {"enabled":false} is sent at once.
            if(!cameraPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),Manifest.permission.CAMERA))
            {
                    cameraPermissionRequested = true;
                    // No reply is sent here; on grant, onRequestPermissionResult re-enters this
                    // method, where hasPermission is now true and {"enabled":true} is sent.
                    cordova.requestPermission(this, CAMERA_PERMIT_REQ,Manifest.permission.CAMERA);
            }
            else
            {
                try
                {
                    jsonData.put("enabled",false);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                cb.success(jsonData);
            }
        }
    }

    // get rotate value
    private void getRotate(final String action, final JSONArray args, final CallbackContext cb)
    {
        // A channel index that is not an integer throws NumberFormatException out of execute, so
        // in that case the caller gets no NOT_SUPPORTED reply.
        int channelIndex = Integer.parseInt(this.getStringFromJsonArray(args, ParamKey.channel_index.toString()).trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    // set rotate value
    private void setRotate(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String valueStr = this.getStringFromJsonArray(args, ParamKey.value.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());
        int value = Integer.parseInt(valueStr.trim());

        // Both values are trimmed before parsing, so " 90" is accepted; the interface carries out
        // the change and replies through the adapter.
        mLiveControlInterface.setRotate(channelIndex, value, new WMFCallbackAdapter(action, cb));
    }

    // get normal/flip/mirror mode
    private void getFlipMirror(final String action, final JSONArray args, final CallbackContext cb)
    {
        int channelIndex = Integer.parseInt(this.getStringFromJsonArray(args, ParamKey.channel_index.toString()).trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    // set normal/flip/mirror mode
    private void setFlipMirror(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String flipMirrorTypeStr = this.getStringFromJsonArray(args, ParamKey.value.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());

        // E.g. "mirror" gives isFlip=false and isMirror=true; an unknown string gives false for
        // both, the same as normal.
        final boolean isFlip = isFlipMode(flipMirrorTypeStr);   // flip
        final boolean isMirror = isMirrorMode(flipMirrorTypeStr);   // mirror

        mLiveControlInterface.setFlipMirror(channelIndex, isFlip, isMirror, new WMFCallbackAdapter(action, cb));
    }

    // check if it needs to be flipped
    private boolean isFlipMode(final String type)
    {
        // Any string outside the four names, null included, keeps the default false, because
        // equals never matches it.
        boolean isFlip = false;

        // if the flip type is normal or mirror, the isFlip false
        if (FlipMirrorType.normal.toString().equals(type))
            isFlip = false;
        else if (FlipMirrorType.flip.toString().equals(type))
            isFlip = true;
        else if (FlipMirrorType.mirror.toString().equals(type))
            isFlip = false;
        else if (FlipMirrorType.flip_mirror.toString().equals(type))
            isFlip = true;

        return isFlip;
    }

    // check if it needs to be mirrored
    private boolean isMirrorMode(final String type)
    {
        boolean isMirror = false;

        // if the flip type is normal or flip, the isMirror false
        if (FlipMirrorType.normal.toString().equals(type))
            isMirror = false;
        else if (FlipMirrorType.flip.toString().equals(type))
            isMirror = false;
        else if (FlipMirrorType.mirror.toString().equals(type))
            isMirror = true;
        else if (FlipMirrorType.flip_mirror.toString().equals(type))
            isMirror = true;

        return isMirror;
    }

    // capture live view
    private void capture(final String action, final JSONArray args, final CallbackContext cb)
    {
        // Without WRITE_EXTERNAL_STORAGE the frame is grabbed now and written later, so the image
        // shows the moment of the request, not the moment the user answers the dialog.
        boolean isPermitted = cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Stored for onRequestPermissionResult, which parses captureArgs again for the channel
        // index and replies on captureCallbackContext.
        this.captureAction = action;
        this.captureArgs = args;
        this.captureCallbackContext = cb;

        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());

        // if the permit doesn't have, request permission.
        if (!isPermitted)
        {
            // capture는 성공했으나 파일쓰기 권한이 없을 경우 bitmap을 통으로 보관하고 있다가 onRequestPermissionsResult 호출 시점에 write
            captureBitmap = mLiveControlInterface.onCapture(channelIndex);
            cordova.requestPermission(this, CAPTURE_PERMIT_REQ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        else
        {
            // With the permission already held, the interface captures and saves in one call.
            mLiveControlInterface.setCapture(channelIndex, new WMFCallbackAdapter(action, cb));
        }
    }

    // capture live view and save
    private void captureChannel(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String category = this.getStringFromJsonArray(args, ParamKey.category.toString());
        String fileName = this.getStringFromJsonArray(args, ParamKey.file_name.toString());
        String overwriteStr = this.getStringFromJsonArray(args, ParamKey.overwrite.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());
        // Boolean.valueOf is true only for "true" in any letter case; anything else, null
        // included, means no overwrite.
        boolean overwrite = Boolean.valueOf(overwriteStr);

        mLiveControlInterface.setCaptureChannel(channelIndex, category, fileName, overwrite, new WMFCallbackAdapter(action, cb));
    }

    // capture screen and save
    private void captureScreen(final String action, final JSONArray args, final CallbackContext cb)
    {
        String category = this.getStringFromJsonArray(args, ParamKey.category.toString());
        String fileName = this.getStringFromJsonArray(args, ParamKey.file_name.toString());
        String overwriteStr = this.getStringFromJsonArray(args, ParamKey.overwrite.toString());
        boolean overwrite = Boolean.valueOf(overwriteStr);

        mLiveControlInterface.setCaptureScreen(category, fileName, overwrite, new WMFCallbackAdapter(action, cb));
    }

    // delete capture image
    private void deleteCaptureImage(final String action, final JSONArray args, final CallbackContext cb) throws JSONException
    {
        String category = this.getStringFromJsonArray(args, ParamKey.category.toString());
        // file_names is read straight from the first object in args as a JSON array; a missing key
        // or a non-array value throws JSONException, which execute passes on to Cordova.
        JSONArray fileNamesArray = args.getJSONObject(0).getJSONArray(ParamKey.file_names.toString());   // array

        mLiveControlInterface.deleteCaptureImage(category, fileNamesArray, new WMFCallbackAdapter(action, cb));
    }

    // delete all capture image in categorys
    private void deleteAllCaptureImage(final String action, final JSONArray args, final CallbackContext cb) throws JSONException
    {
        // A missing categories key throws JSONException through execute, the same way as
        // file_names does in deleteCaptureImage.
        JSONArray categoriesArray = args.getJSONObject(0).getJSONArray(ParamKey.categories.toString());   // array

        mLiveControlInterface.deleteAllCaptureImage(categoriesArray, new WMFCallbackAdapter(action, cb));
    }

    /*
     *   Not Support
     */

    // start PAN/TILT
    private void startPanTilt(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String pan = this.getStringFromJsonArray(args, ParamKey.pan_type.toString());
        String tilt = this.getStringFromJsonArray(args, ParamKey.tilt_type.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());
        // An unknown pan or tilt name throws IllegalArgumentException here, before the
        // NOT_SUPPORTED reply is sent.
        PanType panType = PanType.valueOf(pan);
        TiltType tiltType = TiltType.valueOf(tilt);

        // not support
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    // stop PAN/TILT
    private void stopPanTilt(final String action, final JSONArray args, final CallbackContext cb)
    {
        int channelIndex = Integer.parseInt(this.getStringFromJsonArray(args, ParamKey.channel_index.toString()).trim());

        // not support
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    private void getPresetList(final String action, final JSONArray args, final CallbackContext cb)
    {
        int channelIndex = Integer.parseInt(this.getStringFromJsonArray(args, ParamKey.channel_index.toString()).trim());

        // not support
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    private void moveToPreset(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String presetIndeStr = this.getStringFromJsonArray(args, ParamKey.preset_index.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());
        // A preset index that is not an integer throws before the reply, just as the channel index
        // does.
        int presetIndex = Integer.parseInt(presetIndeStr.trim());

        // not support
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    private void setPreset(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String presetIndeStr = this.getStringFromJsonArray(args, ParamKey.preset_index.toString());
        String presetName = this.getStringFromJsonArray(args, ParamKey.preset_name.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());
        int presetIndex = Integer.parseInt(presetIndeStr.trim());

        // not support
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    private void removePreset(final String action, final JSONArray args, final CallbackContext cb)
    {
        String channelIndexStr = this.getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String presetIndeStr = this.getStringFromJsonArray(args, ParamKey.preset_index.toString());
        int channelIndex = Integer.parseInt(channelIndexStr.trim());
        int presetIndex = Integer.parseInt(presetIndeStr.trim());

        // not support
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        (new WMFCallbackAdapter(action, cb)).onError(error);
    }

    // 카메라 접근 권한이 거부 시 앱 설정 화면으로 이동하여 접근권한을 변경할 수 있게 됨.
    private void openSettings(final String action, final JSONArray args, final CallbackContext cb)
    {
        Context mContext = this.cordova.getActivity().getBaseContext();
        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + mContext.getPackageName()));
        // Needed because the activity is started from the base Context and not from the Activity
        // itself.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        // Success is sent as soon as the settings screen is launched and says nothing about
        // whether the user changed the permission.
        cb.success("");
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case CAPTURE_PERMIT_REQ:
            {
                // On grant the bitmap kept in captureBitmap is saved for the channel read again
                // from captureArgs. On denial the capture callback still gets success:
                // "Permission" when the system says a rationale can be shown, "Opensettings" when
                // it cannot, so the page can decide whether to ask again or call
                // ACTION_OPEN_SETTINGS.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    String channelIndexStr = this.getStringFromJsonArray(this.captureArgs, ParamKey.channel_index.toString());
                    int channelIndex = Integer.parseInt(channelIndexStr.trim());

                    // saved captured bitmap in device
                    mLiveControlInterface.saveImage(channelIndex, captureBitmap, new WMFCallbackAdapter(this.captureAction, this.captureCallbackContext));
                }
                else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    // 최초 요청이거나 거부했을 때
                    if(ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        this.captureCallbackContext.success("Permission");
                    else // 영구 거부
                        this.captureCallbackContext.success("Opensettings");
                }
            }
            break;
            case CAMERA_PERMIT_REQ:
            {
                // On denial the saved camera callback gets a PERMISSION_DENIED error; on grant
                // control re-enters getCameraEnabled with the saved arguments, which now finds the
                // permission and replies {"enabled":true}.
                if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    WMFError error = WMFError.createLiveControlError(WMFError.Type.PERMISSION_DENIED);
                    (new WMFCallbackAdapter(cameraAction, cameraCallbackContext)).onError(error);
                }
                else
                    getCameraEnabled(cameraAction, cameraArgs, cameraCallbackContext);
            }
            break;
        }
    }

    /**
     * Replaces the delegate for later actions only; requests already forwarded keep the adapter
     * they were created with.
     */
    public void setLiveControlInterface(final LiveControlInterface liveControlInterface)
    {
        mLiveControlInterface = liveControlInterface;
    }
}
