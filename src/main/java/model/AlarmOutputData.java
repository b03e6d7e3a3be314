package model;

/**
 * State of one alarm output: its index and whether it is on.
 */
public class AlarmOutputData {
    public int index;
    public boolean value;
}
