/*
 * Parameter-set end offsets, plus the byte arrays MediaService.getH2645Parameters cuts out with
 * them.
 */
package com.belnelia.media_v2;

public class H2645NalResponse {
	public int spsPosition = 0;
	public int ppsPosition = 0;
	public int vpsPosition = 0;
	
	public byte[] sps = null;
	public byte[] pps = null;
	public byte[] vps = null;
}
