/*
 * Checked exception wrapping an ErrorType: the message is the type's name and getCode returns the
 * type's numeric code, for example 404 for NOT_SUPPORTED_API.
 */
package com.belnelia.parser.error;

public class TParserException extends Exception
{
	private static final long serialVersionUID = 5618626926966237416L;
	ErrorType type = ErrorType.UNKNOWN;
	
	public TParserException(ErrorType t)
	{
		super(t.name());
		type = t;
	}
	
	public int getCode()
	{
		return type.code();
	}
	
	@Override
	public String getMessage()
	{
		return type.name();
	}
}
