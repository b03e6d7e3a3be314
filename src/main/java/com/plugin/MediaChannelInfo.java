/*
 * Holds the connection and display settings of one media channel, filled in through setters and
 * read back by getters, plus a JPEG thumbnail kept in a "thumbnail" folder under the app's files
 * directory. The B2C flag set at construction decides the starting availability. It also decides
 * whether the thumbnail file is named after the serial or the RTSP channel id, so that id must be
 * set before thumbnails are saved or looked up. Setting the RTSP-over-HTTP flag also picks the
 * connection type, and device types are matched by their display name.
 */
package com.plugin;

import android.content.Context;
import android.graphics.Bitmap;

import com.belnelia.common.util.StringUtils;
import com.belnelia.common.util.Tools;

import java.io.File;

public class MediaChannelInfo
{
    private String mJid;
    private String mSerial;
    private String mTutkUid;
    private String mRtspId;
    private String mRtspPassword;
    private int mRtspTunnelingPort;
    private String mRtspChannelId;
    private String mCameraName;
    private String mModelName;
    private int mChannelIndex;
    private boolean mIFrameOnly;
    private boolean mIsRtspOverHttp;
    private String mThumbnailPath;
    private boolean isAvailable;
    private boolean isB2C;

    private DeviceType mDeviceType = DeviceType.UNKNOWN;
    private ConnectionType mConnectionType = ConnectionType.HTTP;

    /**
     * Non-B2C channels start available; B2C channels start unavailable until setAvailable(true) is
     * called.
     */
    public MediaChannelInfo(boolean isB2C)
    {
        this.isB2C = isB2C;
    	if(!isB2C)
    	{
    		isAvailable = true;
    	}
    }
    
    /**
     * Returns null only when context is null, and the file need not exist; e.g. a B2C channel with
     * serial "A1" maps to thumbnail/A1.jpg, while a null id gives "null.jpg".
     */
    private File getThumbnailFile(Context context)
    {
        File fileThumbnail = null;

        if (context != null)
        {
            String strPath = context.getFilesDir().getPath() + File.separator + "thumbnail";
            String strName = (isB2C ? mSerial : mRtspChannelId) + ".jpg";
        	fileThumbnail = new File(strPath, strName);
        }

        return fileThumbnail;
    }

    public String getCameraName()
    {
        return mCameraName;
    }

    public int getChannelIndex()
    {
        return mChannelIndex;
    }

    public ConnectionType getConnectionType()
    {
        return mConnectionType;
    }

    public DeviceType getDeviceType()
    {
        return mDeviceType;
    }

    public String getModelName()
    {
        return mModelName;
    }

    public String getRtspChannelId()
    {
        return mRtspChannelId;
    }

    public String getRtspId()
    {
        return mRtspId;
    }

    public String getRtspPassword()
    {
        return mRtspPassword;
    }

    public int getRtspTunnelingPort()
    {
        return mRtspTunnelingPort;
    }

    /**
     * Returns the RTSP channel id; no separate session id is stored.
     */
    public String getSessionId()
    {
    	return mRtspChannelId;
    }

    /**
     * The disk lookup happens only while mThumbnailPath is empty; once a file is found its path is
     * cached and returned afterwards without checking the disk again. Returns null for a null
     * context or when no file exists.
     */
    public String getThumbnailPath(Context context)
    {
        String strPath = null;

        if (context != null)
        {
            if (StringUtils.isEmpty(mThumbnailPath))
            {
                File fileThumbnail = getThumbnailFile(context);
                if (fileThumbnail != null && fileThumbnail.exists())
                {
                    mThumbnailPath = fileThumbnail.getPath();
                }
            }

            strPath = mThumbnailPath;
        }

        return strPath;
    }

    public String getTutkUid()
    {
        return mTutkUid;
    }

    public boolean isAvailable()
    {
        return isAvailable;
    }

    public boolean isIFrameOnly()
    {
        return mIFrameOnly;
    }

    public boolean isIsRtspOverHttp()
    {
        return mIsRtspOverHttp;
    }

    public void setAvailable(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }

    public void setCameraName(String cameraName)
    {
        mCameraName = cameraName;
    }

    public void setChannelIndex(int channelIndex)
    {
        mChannelIndex = channelIndex;
    }

    /**
     * Matches the DeviceType display name exactly, e.g. "NVR" gives NVR; other letter cases, null
     * or unknown strings give UNKNOWN.
     */
    public void setDeviceType(String deviceType)
    {
        mDeviceType = DeviceType.UNKNOWN;

        for (DeviceType type : DeviceType.values())
        {
            if (type.name.equals(deviceType))
            {
                mDeviceType = type;
                break;
            }
        }
    }

    public void setIFrameOnly(boolean iFrameOnly)
    {
        mIFrameOnly = iFrameOnly;
    }

    /**
     * True selects HTTP and false TCP; before any call the connection type is HTTP while
     * mIsRtspOverHttp is false.
     */
    public void setIsRtspOverHttp(boolean isRtspOverHttp)
    {
        mIsRtspOverHttp = isRtspOverHttp;

        if (mIsRtspOverHttp)
        {
            mConnectionType = ConnectionType.HTTP;
        }
        else
        {
            mConnectionType = ConnectionType.TCP;
        }
    }

    public void setModelName(String modelName)
    {
        mModelName = modelName;
    }

    public void setRtspChannelId(String rtspChannelId)
    {
        mRtspChannelId = rtspChannelId;
    }

    public void setRtspId(String rtspId)
    {
        mRtspId = rtspId;
    }

    public void setRtspPassword(String rtspPassword)
    {
        mRtspPassword = rtspPassword;
    }

    public void setRtspTunnelingPort(int rtspTunnelingPort)
    {
        mRtspTunnelingPort = rtspTunnelingPort;
    }

    public void setSerial(String serial)
    {
        mSerial = serial;
    }

    /**
     * Deletes any existing file before saving; returns true and updates the cached path only when
     * Tools.saveBitmapToFile reports success, and returns false for a null context or bitmap.
     */
    public boolean setThumbnail(Context context, Bitmap bitmap)
    {
        boolean ret = false;

        if (context != null && bitmap != null)
        {
            File fileThumbnail = getThumbnailFile(context);

            if (fileThumbnail != null)
            {
                if (fileThumbnail.exists())
                {
                    fileThumbnail.delete();
                }

                if(Tools.saveBitmapToFile(bitmap, fileThumbnail.getParent(), fileThumbnail.getName(), 100))
                {
                    mThumbnailPath = fileThumbnail.getPath();
                    ret = true;
                }
            }
        }

        return ret;
    }

    public void setTutkUid(String tutkUid)
    {
        mTutkUid = tutkUid;
    }

    public static enum DeviceType
    {
        /**
         * name is the string setDeviceType matches against; type is the numeric code returned by
         * getType.
         */
        UNKNOWN("Unknown", 0), NVR("NVR", 1), NWC("NWC", 2), DVR("DVR", 3), MDC("MDC", 4), ENCODER("ENCODER", 5);

        public String name;
        public int type;

        private DeviceType(String name, int type)
        {
            this.name = name;
            this.type = type;
        }

        public final int getType()
        {
            return type;
        }
    }

    public static enum ConnectionType
    {
        /**
         * Each constant carries a fixed integer, returned by getValue.
         */
        UDP(0),
        TCP(1),
        HTTP(2),
        HTTPS(3),
        TUTK(4);

        private int value;

        private ConnectionType(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }
}
