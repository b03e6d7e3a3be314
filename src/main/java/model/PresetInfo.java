package model;

/**
 * One PTZ preset of a channel.
 */
public class PresetInfo {
    public int number;
    public String name;
}
