/*
 * Plain mutable record: the fields carry DataIndex positions 0 through 11 in declaration order,
 * cpu and mem start at 0, and memHeap and memFree carry no index.
 */
package com.belnelia.common.log;

/**
 * top결과 메모리, cpu 추출 하기 위한 파싱 데이터 클래스
 */
public class MonitorData {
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

    public long memHeap =0;
    public long memFree =0;

}
