/*
 * CGI categories. getPath lower-cases the constant name into a file name, so PTZCONTROL gives
 * "ptzcontrol.cgi", while getValue returns the already upper-case name unchanged.
 */
package com.belnelia.parser.garbevan;

public enum TypeCgi
{
	SYSTEM,
	NETWORK,
	SECURITY,
	VIDEO,
	MEDIA,
	IMAGE,
	TRANSFER,
	EVENTSOURCES, 
	EVENTRULES,	
	EVENTACTIONS,
	EVENTSTATUS,
	IO,
	PTZCONTROL, 
	PTZCONFIG,
	RECORDING,
	OPENSDK,		
	DISPLAY,
	BYPASS;
	
	public String getPath()
	{
		return String.format("%s.cgi", this.name().toLowerCase());
	}
	
	public String getValue()
	{
		return this.name().toUpperCase();
	}
}
