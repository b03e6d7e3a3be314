/*
 * Turns CGI response text into model objects. parse picks doJson or doPlain by ContentType. doJson
 * uses the Gson instance made in init, so init must run first. doPlain picks a handler from the
 * model class's ClassCgi type. Failures inside doJson come back as null rather than as an
 * exception.
 */
package com.belnelia.parser.garbevan;

import com.google.gson.Gson;
import com.belnelia.parser.ContentType;
import com.belnelia.parser.TParser;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class ParserGarbevan extends TParser
{
	Gson gson;
	
	@Override
	public void init() 
	{
		gson = new Gson();
	}
	
	@Override
	public <T> T parse(String cgiContents, Class t, ContentType type) {
		Object object = null;
		switch( type )
		{
		case JSON:
			object = doJson( cgiContents, t );
			break;
		case PLAIN:
			object = doPlain( cgiContents, t );
			break;
		}
		
		return object == null ? null : (T) object;
	}
	
	private Object doJson( String cgiContents, Class t )
	{
		Object object = null;
		try
		{
			ClassCgi ac = (ClassCgi) t.getAnnotation(ClassCgi.class);
			// Only classes marked FORCE_INDEX_LIST take this path. The whole text is read as
			// ac.classType(), which must be an array type for the Object[] cast. A field qualifies
			// only if it already holds an instance of exactly ArrayList.
			if( ac != null && ac.type() == ClassCgi.TYPE.FORCE_INDEX_LIST ) 
			{
				object = t.newInstance();
				// only the first ArrayList field receives the parsed array
				for( Field f : t.getDeclaredFields() )
				{
					f.setAccessible(true);
					Object value = f.get(object);
					if( value != null && value.getClass() == ArrayList.class )
					{
						ArrayList list = (ArrayList) value;
						Object[] objs = (Object[]) gson.fromJson(cgiContents, ac.classType() );
						if( list != null && objs != null )
							Collections.addAll(list, objs);
						break;
					}
				}
			}
			else
			{
				object = gson.fromJson(cgiContents, t);
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return null;
		}
		return object;
	}
	
	private BaseModel doPlain( String cgiContents, Class t )
	{
		ClassCgi ac = (ClassCgi) t.getAnnotation(ClassCgi.class);
		if( ac != null )
			switch(ac.type())
			{
			case RAW:
				return parseRaw( cgiContents, t, ac );
			case RESULT:
				return parseResult( cgiContents, t, ac );
			case NORMAL:
				return parserNormal( cgiContents, t, ac );
			case LIST:
				return parseList( cgiContents, t, ac );
			case LINE_REPEAT_LIST:
				return parseLineRepeatList( cgiContents, t, ac );
			case PREFIX_LIST:
				return parsePrefixList( cgiContents, t, ac );
			case LIST_INDEX_LAST:
				return parseListLast( cgiContents, t, ac );
			case INDEX_LIST:
			case KEY_LIST:
			case FORCE_INDEX_LIST:
				return parseIndexList( cgiContents, t, ac );
			case LIST_LINE:
				return parseListLine( cgiContents, t, ac );
			case NORMAL_LIST:
				return parseNormalList( cgiContents, t, ac );
			case RESPONSE:
				return parseResponse( cgiContents, t, ac );
			}
		// Reached when the class has no ClassCgi or when its type has no case above, so
		// parserNormal may receive a null ac.
		return parserNormal( cgiContents, t, ac );
	}

	/**
	 * Attribute 파싱은 지원하지 않으며 항상 null을 반환한다.
	 */
	public Object parseAttribute( final String cgiContents )
	{
		return null;
	}
}
