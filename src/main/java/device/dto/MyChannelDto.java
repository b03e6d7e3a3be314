/*
 * Holds a name, color, layout, totalChNo and focus, plus a channelId that is assigned after
 * construction through setChannelId. Equality rests on channelId alone: equals compares only it,
 * and hashCode derives only from it. Renaming an instance or changing its count therefore leaves
 * its place in a hash set unchanged. toString prints the five constructor values but not
 * channelId.
 */
package device.dto;

public final class MyChannelDto {

    private String name;

    private String color;

    private Integer layout;

    private Integer totalChNo;

    private Integer focus;

    /**
     * Starts at 0 because the constructor never sets it. Until setChannelId runs, any two
     * instances are equal whatever their other fields hold.
     */
    private long channelId;

    public MyChannelDto(String name, String color, Integer layout, Integer totalChNo, Integer focus) {
        this.name = name;
        this.color = color;
        this.layout = layout;
        this.totalChNo = totalChNo;
        this.focus = focus;
    }

    public final String getColor() {
        return this.color;
    }

    public final Integer getFocus() {
        return this.focus;
    }

    public final Integer getLayout() {
        return this.layout;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getTotalChNo() {
        return this.totalChNo;
    }

    public final void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTotalChNo(Integer totalChNo) {
        this.totalChNo = totalChNo;
    }

    public boolean equals(Object obj) {
        // A null or foreign object is unequal. Only channelId is compared.
        return obj != null && obj instanceof MyChannelDto && this.channelId == ((MyChannelDto) obj).channelId;
    }

    /**
     * Hashes channelId only, in line with equals; name, color, layout, totalChNo and focus do not
     * affect the result.
     */
    public int hashCode() {
        String name = this.name;
        int focusHash = 0;
        int withName = (name != null ? name.hashCode() : 0) * 31;
        String color = this.color;
        int withColor = (withName + (color != null ? color.hashCode() : 0)) * 31;
        Integer layout = this.layout;
        int withLayout = (withColor + (layout != null ? layout.hashCode() : 0)) * 31;
        Integer totalChNo = this.totalChNo;
        int withTotalChNo = (withLayout + (totalChNo != null ? totalChNo.hashCode() : 0)) * 31;
        Integer focus = this.focus;
        if (focus != null) {
            focusHash = focus.hashCode();
        }
        // Gives the same value as Long.hashCode(channelId). For channelId 4294967297, whose high
        // and low halves are both 1, the low bits become 1 ^ 1 and the result is 0.
        return (int) (this.channelId ^ (this.channelId >>> 32));
    }

    /**
     * channelId is not printed, so two instances with identical output may still be unequal.
     */
    public String toString() {
        return "MyChannelDto(name=" + this.name + ", color=" + this.color + ", layout=" + this.layout + ", total_ch_no=" + this.totalChNo + ", focus=" + this.focus + ")";
    }
}
