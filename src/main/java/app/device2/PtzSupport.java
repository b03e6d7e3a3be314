/*
 * Decides, once, whether a playback channel's camera counts as a PTZ camera and whether PTZ
 * control is enabled, and exposes both flags through getters. It reads per-channel fisheye and
 * dewarping flags and continuous pan, tilt, zoom, digital and external PTZ flags from cameraState,
 * RS485 from the IO block, and the current profile from the device model. A fixed-order chain of
 * branches then maps these capabilities to the two flags. Any exception along the way leaves both
 * flags false.
 */
package app.device2;

import com.belnelia.common.log.LOG;
import com.belnelia.parser.attr.model.CgiIO;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiPTZSupport;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.garbevan.profile.GarbevanCamera;

import model.ProfileInfo;

public class PtzSupport {
    DeviceSession connection;
    GarbevanCamera cameraState;
    /**
     * Whether the channel counts as a PTZ camera; it can be false while ptzEnabled is true, as for
     * zoom-only cameras.
     */
    boolean supportPtz = false;
    boolean ptzEnabled = false;
    PlaybackSession camera;

    public PtzSupport(GarbevanCamera cameraState, PlaybackSession camera) {
        this.cameraState = cameraState;
        this.connection = camera.device;
        this.camera = camera;
        // Runs inside the constructor, so both flags reflect cameraState at construction time and
        // are not recomputed later.
        loadPtzSupport();
    }

    private void loadPtzSupport() {
        try {
            int ch = camera.channelNumber;
            boolean profileBasedDewarpedView = false;
            boolean hasFisheyeLens = false;
            // The full attributes object takes precedence; imageChannels is read only when
            // attributes is null. A channel missing from either source leaves both image flags
            // false.
            if (cameraState.attributes != null) {
                CgiImage.Support.Channel imageChannel = cameraState.attributes.image.Support.channel.get(ch);
                if (imageChannel != null) {
                    profileBasedDewarpedView = imageChannel.ProfileBasedDewarpedView;
                    hasFisheyeLens = imageChannel.FisheyeLens;
                }
            } else {
                if (cameraState.imageChannels != null) {
                    CgiImage.Support.Channel imageChannel = cameraState.imageChannels.get(ch);
                    if (imageChannel != null) {
                        profileBasedDewarpedView = imageChannel.ProfileBasedDewarpedView;
                        hasFisheyeLens = imageChannel.FisheyeLens;
                    }
                }
            }

            boolean hasPan = false;
            boolean hasTilt = false;
            boolean hasZoom = false;
            boolean hasDigital = false;
            boolean hasExternalPtz = false;
            CgiPTZSupport.Support.Channel ptzChannel = null;
            // As with the image flags, ptzSupport wins over the separate ptzChannels map, and a
            // missing channel leaves every capability false.
            if (cameraState.ptzSupport != null) {
                ptzChannel = cameraState.ptzSupport.Support.channel.get(ch);
                if (ptzChannel != null) {
                    hasPan = ptzChannel.Continuous_Pan;
                    hasTilt = ptzChannel.Continuous_Tilt;
                    hasZoom = ptzChannel.Continuous_Zoom;
                    hasDigital = ptzChannel.DigitalPTZ;
                    hasExternalPtz = ptzChannel.ExternalPTZ;
                }
            } else {
                // Unlike imageChannels, ptzChannels is read without a null check; if it is null
                // the exception is caught below and both flags end false.
                ptzChannel = cameraState.ptzChannels.get(ch);
                if (ptzChannel != null) {
                    hasPan = ptzChannel.Continuous_Pan;
                    hasTilt = ptzChannel.Continuous_Tilt;
                    hasZoom = ptzChannel.Continuous_Zoom;
                    hasDigital = ptzChannel.DigitalPTZ;
                    hasExternalPtz = ptzChannel.ExternalPTZ;
                } else {
                    supportPtz = false;
                    ptzEnabled = false;
                }
            }

            boolean hasRs485 = false;
            // The full attributes carry the IO block, otherwise ioAttributes; without either
            // hasRs485 stays false.
            CgiIO io = cameraState.attributes != null ? cameraState.attributes.io : cameraState.ioAttributes;
            CgiIO.Support ioChannel = io != null ? io.Support : null;
            if (ioChannel != null) {
                hasRs485 = ioChannel.RS485;
            }

            // The profile may be null; every branch that needs it then treats the channel as not
            // supporting PTZ.
            ProfileInfo profile = connection.deviceModel.getProfileInfo(camera);

            // Fisheye cameras only support PTZ on dewarped quad view or panorama profiles
            if (hasFisheyeLens && profileBasedDewarpedView) {
                if (profile == null) {
                    supportPtz = false;
                } else if (!profile.viewModeType.isEmpty() && profile.viewModeType.toLowerCase().contains("quadview") || profile.viewModeType.toLowerCase().contains("panorama")) {
                    supportPtz = true;
                    ptzEnabled = true;
                    return;
                } else {
                    supportPtz = false;
                }
            } else if (hasPan && hasTilt && hasZoom && !hasFisheyeLens && !hasDigital) {
                LOG.d("@@ supportPTZ @@ :: PTZ MODEL");
                supportPtz = true;
                ptzEnabled = true;
                return;
            } else if ((hasPan || hasTilt || hasZoom) && hasDigital) {
                LOG.d("@@ supportPTZ @@ :: Digital PTZ MODEL");
                if (profile != null) {
                    if (profile.digitalPtz) {
                        supportPtz = true;
                        ptzEnabled = true;
                        return;
                    } else if (profile.viewModeType.toLowerCase().contains("quadview")) {
                        supportPtz = true;
                        ptzEnabled = true;
                        return;
                    } else if (profile.viewModeType.toLowerCase().contains("panorama")) {
                        supportPtz = true;
                        if (hasZoom) {
                            ptzEnabled = true;
                            return;
                        }
                    } else {
                        supportPtz = false;
                    }
                } else {
                    supportPtz = false;
                }
            } else if ((hasPan && hasTilt && hasZoom && hasRs485) || hasExternalPtz) {
                LOG.d("@@ supportPTZ @@ :: External PTZ MODEL");
                supportPtz = true;
                ptzEnabled = true;
                return;
            } else if (!hasPan && !hasTilt && hasZoom) {
                LOG.d("@@ supportPTZ @@ :: ZOOM_ONLY MODEL");
                supportPtz = false;
                ptzEnabled = true;
                return;
            } else if (hasDigital) {
                LOG.d("@@ supportPTZ @@ :: DPTZ ONLY MODEL");
                supportPtz = true;
                ptzEnabled = true;
                return;
            } else {
                LOG.d("@@ supportPTZ @@ :: NOMAL MODEL");
                supportPtz = false;
            }
            // Every branch that did not return ends here with PTZ control disabled.
            ptzEnabled = false;
        } catch (Exception ex) {
            // Any exception, such as a null lookup, ends with both flags false.
            ex.printStackTrace();
            supportPtz = false;
            ptzEnabled = false;
        }
    }

    public boolean getSupportPtz() {
        return supportPtz;
    }

    public boolean getPtzEnabled() {
        return ptzEnabled;
    }
}
