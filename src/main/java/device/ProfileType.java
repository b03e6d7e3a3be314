/*
 * Four profile kinds, each given a lowercase label through its constructor, such as "live".
 */
package device;

public enum ProfileType {
    NormalProfile("normal"),
    LiveProfile("live"),
    NetworkProfile("network"),
    RecordProfile("record");

    public String label = "";

    ProfileType(String label) {
        this.label = label;
    }
}
