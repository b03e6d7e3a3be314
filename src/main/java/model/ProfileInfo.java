package model;

import device.ProfileType;

/**
 * One video profile of a channel. key is what a session's profileName matches: "live", "record"
 * or "network" for typed profiles, the profile number otherwise.
 */
public class ProfileInfo {
    public String name;
    public String key;
    public ProfileType profileType = ProfileType.NormalProfile;
    public String profileNumber;
    public String encodingType = "";
    public String resolution = "";
    public int bitrate;
    public int frameRate;
    public boolean audioInputEnabled;
    public String viewModeType;
    public boolean digitalPtz;
    public int compressionLevel;
    public boolean hasResolution;
}
