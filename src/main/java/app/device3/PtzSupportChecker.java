/*
 * Decides whether one playback session's channel supports PTZ control, and whether that answer is
 * definite, from the camera's image, IO and PTZ capability data plus the session's profile. The
 * constructor runs the detection once, so isPtzSupported and isPtzKnown hold their final values as
 * soon as the object exists. Capability data comes from the full attribute set when present,
 * otherwise from per-channel copies on the camera object. The rules are tried in a fixed order and
 * the first match decides, so a channel that fits several rules gets the earlier rule's result.
 */
package app.device3;

import com.belnelia.common.log.LOG;
import com.belnelia.parser.attr.model.CgiIO;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiPTZSupport;

import model.ProfileInfo;

import app.garbevan.profile.GarbevanCamera;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

/**
 * PTZ 지원 여부 판정 로직.
 * Imagechannel(Fisheye), IO(RS485), PTZ지원, 프로파일명 패턴으로 판정.
 */
public class PtzSupportChecker {

    DeviceSession settings;
    GarbevanCamera device;
    PlaybackSession deviceState;

    boolean ptzSupported = false;
    boolean ptzKnown = false;

    public PtzSupportChecker(GarbevanCamera device, PlaybackSession deviceState) {
        this.device = device;
        this.settings = deviceState.device;
        this.deviceState = deviceState;
        // Detection runs only here; detect is private, so the flags cannot be recomputed on the
        // same object.
        detect();
    }

    /**
     * PTZ 지원 여부 판정.
     */
    private void detect() {

        try {
            int channelId = deviceState.channelNumber;

            boolean isFishEye = false;
            boolean supportDPTZ = false;
            boolean isExternalModule = false;

            // 전체 속성 정보가 있으면 사용, 없으면 채널별 이미지 정보 사용
            if(device.attributes != null) {
                // The channel's image capabilities give the fisheye flag and profile-based
                // dewarped view support; a null entry leaves both false.
                CgiImage.Support.Channel imageSupportChannel = device.attributes.image.Support.channel.get(channelId);
                if(imageSupportChannel != null) {
                    supportDPTZ = imageSupportChannel.ProfileBasedDewarpedView;
                    isFishEye = imageSupportChannel.FisheyeLens;
                }
            } else {
                CgiImage.Support.Channel imageSupportChannel = device.imageChannels.get(channelId);
                if(imageSupportChannel != null) {
                    supportDPTZ = imageSupportChannel.ProfileBasedDewarpedView;
                    isFishEye = imageSupportChannel.FisheyeLens;
                }
            }

            // IO RS485 지원 여부
            CgiIO io = device.attributes != null ? device.attributes.io : device.ioAttributes;
            if(io != null && io.Support != null) {
                // RS485 support on the IO attributes counts as an external PTZ module for the
                // external rule below.
                isExternalModule = io.Support.RS485;
            }

            // PTZ 지원 정보 추출
            boolean continuousPan = false;
            boolean continuousTilt = false;
            boolean continuousZ = false;
            boolean externalPTZ = false;
            boolean DPTZ = false;

            // Without the full attributes the per-channel PTZ data is read, as PtzSupport does.
            CgiPTZSupport.Support.Channel ptzSupportChannel = device.attributes != null && device.attributes.ptzSupport != null && device.attributes.ptzSupport.Support != null
                    ? device.attributes.ptzSupport.Support.channel.get(channelId) : device.ptzChannels.get(channelId);
            // A missing PTZ entry leaves all five flags false, which leads to the normal-model
            // branch unless fisheye dewarping applies.
            if(ptzSupportChannel != null) {
                continuousPan = ptzSupportChannel.Continuous_Pan;
                continuousTilt = ptzSupportChannel.Continuous_Tilt;
                continuousZ = ptzSupportChannel.Continuous_Zoom;
                externalPTZ = ptzSupportChannel.ExternalPTZ;
                DPTZ = ptzSupportChannel.DigitalPTZ;
            }

            // 현재 채널의 프로파일 정보
            ProfileInfo profileInfo = settings.deviceModel.getProfileInfo(deviceState);

            // 판정 순서:
            // 1. FishEye + DPTZ → 프로파일명 패턴 확인 (quadview/panorama만 지원)
            // 2. 물리 PTZ (Pan + Tilt + Zoom, DPTZ 아님) → PTZ
            // 3. Pan/Tilt/Zoom 중 하나 + DPTZ → 프로파일 확인
            // 4. 외부 모듈 (RS485) + Pan + Tilt + Zoom 또는 외부 PTZ → PTZ
            // 5. Zoom만 지원 → 미지원
            // 6. DPTZ만 지원 → PTZ
            // 7. 기타 → 미지원

            if( isFishEye && supportDPTZ ) {

                // For a fisheye channel with dewarping, only a view mode containing quadview or
                // panorama (case ignored) counts; for example mode "QuadView" gives supported and
                // known. Any other mode or a null profile gives false and falls through to
                // ptzKnown false below.
                if( profileInfo == null ) {
                    ptzSupported = false;
                }
                else if(
                    ( ! profileInfo.viewModeType.isEmpty() && profileInfo.viewModeType.toLowerCase().contains("quadview") ) ||
                    ( profileInfo.viewModeType.toLowerCase().contains("panorama") )
                ) {
                    ptzSupported = true;
                    ptzKnown = true;
                    return;
                }
                else {
                    ptzSupported = false;
                }

            }
            else if (continuousPan && continuousTilt && continuousZ && ! isFishEye && ! DPTZ) {

                // 물리 PTZ 모델
                LOG.d("@@ supportPTZ @@ :: PTZ MODEL");
                // Pan, tilt and zoom without digital PTZ mean a mechanical PTZ camera; a channel
                // that also reports DigitalPTZ skips this and is judged by the profile in the next
                // branch.
                ptzSupported = true;
                ptzKnown = true;
                return;

            }
            else if( (continuousPan || continuousTilt || continuousZ) && DPTZ ) {

                // 디지털 PTZ 모델
                LOG.d("@@ supportPTZ @@ :: Digital PTZ MODEL");
                // Here the profile decides: its digitalPtz flag or a quadview mode gives a known
                // yes, while a panorama mode gives yes but stays unknown when zoom is absent,
                // because that return comes before ptzKnown is set.
                if(profileInfo != null) {
                    if(profileInfo.digitalPtz) {
                        ptzSupported = true;
                        ptzKnown = true;
                        return;
                    } else if(profileInfo.viewModeType.toLowerCase().contains("quadview")) {
                        ptzSupported = true;
                        ptzKnown = true;
                        return;
                    } else if (profileInfo.viewModeType.toLowerCase().contains("panorama")) {
                        ptzSupported = true;
                        if(!continuousZ) {
                            return;
                        }
                        ptzKnown = true;
                        return;
                    } else {
                        ptzSupported = false;
                    }
                } else {
                    ptzSupported = false;
                }

            }
            else if((continuousPan && continuousTilt && continuousZ && isExternalModule) || externalPTZ) {

                // RS485 확장 모듈 기반 PTZ
                LOG.d("@@ supportPTZ @@ :: External PTZ MODEL");
                // Reached by a fisheye channel without dewarping that has pan, tilt, zoom and
                // RS485, or by any channel reporting ExternalPTZ that no earlier rule took.
                ptzSupported = true;
                ptzKnown = true;
                return;

            }
            else if(! continuousPan && ! continuousTilt && continuousZ) {

                // Zoom만 지원
                LOG.d("@@ supportPTZ @@ :: ZOOM_ONLY MODEL");
                // Zoom without pan or tilt is a definite no, unlike the normal model, which leaves
                // the answer unknown.
                ptzSupported = false;
                ptzKnown = true;
                return;

            }
            else if(DPTZ){

                // DPTZ만 지원
                LOG.d("@@ supportPTZ @@ :: DPTZ ONLY MODEL");
                ptzSupported = true;
                ptzKnown = true;
                return;

            }
            else {

                // 기타 (NOMAL MODEL)
                LOG.d("@@ supportPTZ @@ :: NOMAL MODEL");
                ptzSupported = false;

            }

            // Only the branches that do not return reach this line: fisheye dewarping without a
            // matching profile, digital PTZ without a matching profile, and the normal model; all
            // end with support false and the answer unknown.
            ptzKnown = false;

        }
        catch (Exception e) {

            // Any exception thrown while reading capability or profile data resets both flags, so
            // a failed detection reads as unsupported and unknown.
            e.printStackTrace();
            ptzSupported = false;
            ptzKnown = false;

        }

    }

    /**
     * PTZ 지원 여부 반환.
     */
    public boolean isPtzSupported() {
        return ptzSupported;
    }

    public boolean isPtzKnown() {
        return ptzKnown;
    }

}
