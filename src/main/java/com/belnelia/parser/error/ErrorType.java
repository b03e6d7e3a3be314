/*
 * Error kinds, each bound to a fixed numeric code read through code(), for example 901 for NG.
 */
package com.belnelia.parser.error;

public enum ErrorType
{
	UNKNOWN(999),
	NOT_SUPPORTED_API(404),
	NG(901);
	
	int code;
	ErrorType(int c)
	{
		code = c;
	}
	
	public int code()
	{
		return code;
	}
}
