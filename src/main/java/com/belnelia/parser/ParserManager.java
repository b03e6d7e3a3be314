package com.belnelia.parser;

import com.google.gson.Gson;
import com.belnelia.parser.attr.ParserXml;
import com.belnelia.parser.cgi.ParserCgi;
import com.belnelia.parser.error.ErrorType;
import com.belnelia.parser.error.TParserException;
import com.belnelia.parser.garbevan.ParserGarbevan;

/**
 * Picks the parser for a response: the attributes.cgi XML tree goes to ParserXml; otherwise by the
 * model class's package, cgi models to ParserCgi, garbevan models to ParserGarbevan, other models
 * are read from JSON. A body that starts
 * with "NG" is the device refusing the request and is thrown as an NG parser error.
 */
public class ParserManager {
    private static final ParserManager INSTANCE = new ParserManager();

    private final ParserCgi cgiParser = new ParserCgi();
    private final ParserGarbevan garbevanParser = new ParserGarbevan();
    private final ParserXml xmlParser = new ParserXml();
    private final Gson gson = new Gson();

    private ParserManager() {
        cgiParser.init();
        garbevanParser.init();
        xmlParser.init();
    }

    public static ParserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null for a null body or model class, and for a body no parser understands.
     */
    public Object parse(String data, Class cls, ContentType type) throws TParserException {
        if (data == null || cls == null) {
            return null;
        }
        String text = data.trim();
        if (text.startsWith("NG")) {
            throw new TParserException(ErrorType.NG);
        }
        if (type == ContentType.XML) {
            return xmlParser.parse(data, cls, type);
        }
        if (cls == String.class) {
            return data;
        }
        if (cls == Integer.class) {
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String name = cls.getName();
        if (name.startsWith("com.belnelia.parser.cgi.")) {
            return cgiParser.parse(data, cls, type);
        }
        if (name.startsWith("com.belnelia.parser.garbevan.")) {
            return garbevanParser.parse(data, cls, type);
        }
        if (type == ContentType.JSON) {
            try {
                return gson.fromJson(data, cls);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
