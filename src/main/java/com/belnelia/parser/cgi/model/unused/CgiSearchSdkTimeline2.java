/*
 * Model marked as a LIST with ':' as its ClassCgi value; each Timeline element takes positional
 * values 0 to 4 into ch, startTime, startDst, endTime and endDst.
 */
package com.belnelia.parser.cgi.model.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.annotation.Index;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi( type = ClassCgi.TYPE.LIST, value = ":")
public class CgiSearchSdkTimeline2 extends BaseModel{
	public static class Timeline extends BaseModel{
		@Index(0)
		public int ch;
		@Index(1)
		public long startTime;
		@Index(2)
		public int startDst;
		@Index(3)
		public long endTime;
		@Index(4)
		public int endDst;
	}
	@FieldCgi
	public ArrayList<Timeline> timeline = new ArrayList<Timeline>();
}
