/*
 * Repeats MonitorData's indexed fields and adds float counters at indices 14 to 17 and 22, which
 * getCPU combines.
 */
package com.belnelia.common.log;

public class StatData {
    @DataIndex(0)
    public int pid;

    @DataIndex(1)
    public String user;

    @DataIndex(2)
    public String pr;

    @DataIndex(3)
    public String ni;

    @DataIndex(4)
    public String virt;

    @DataIndex(5)
    public String res;

    @DataIndex(6)
    public String shr;

    @DataIndex(7)
    public String state;

    @DataIndex(8)
    public float cpu = 0;

    @DataIndex(9)
    public float mem = 0;

    @DataIndex(10)
    public String time;

    @DataIndex(11)
    public String command;

    @DataIndex(14)
    public float utime;

    @DataIndex(15)
    public float stime;

    @DataIndex(16)
    public float cutime;

    @DataIndex(17)
    public float cstime;

    @DataIndex(22)
    public float starttime;

    // 프로세스 시작 이후 평균 CPU 사용률(%)
    public float getCPU(float uptime, float hertz) {
        // Ticks divided by hertz give seconds: usage 500, hertz 100, starttime 1000 and uptime 60
        // give 5 / (60 - 10) * 100 = 10. When uptime equals starttime / hertz, the float division
        // yields Infinity or NaN instead of throwing.
        float usage = utime + stime + cutime + cstime;
        float use_uptime = uptime - starttime / hertz;
        float percent = usage / hertz / use_uptime * 100;
        return percent;
    }
}
