package com.belnelia.common.log;

/**
 * 메모리 정보를 전달하기 위한 자료구조
 *
 */
public class MemInfo {

    /**
     * 달빅 용량
     */
    public int dalvikPss;

    /**
     * 네이티브 용량
     */
    public int nativePss;

    /**
     * 기타 용량
     */
    public int otherPss;

    /**
     * 총 용량
     */
    public int totalPss;

}
