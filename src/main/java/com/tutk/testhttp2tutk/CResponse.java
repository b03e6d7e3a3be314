/*
 * Holds one mutable string value, null until SetStringValue stores one.
 */
package com.tutk.testhttp2tutk;

public class CResponse {
	private String strResponse = null;

	public String GetStringValue() {
		return strResponse;
	}
	
	public void SetStringValue(String value) {
		strResponse = value;
	}
};
