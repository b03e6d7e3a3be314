/*
 * Turns a raw cgi response into the model class the caller names. Only PLAIN content is handled:
 * the ClassCgi annotation on the model chooses which of the superclass's parsing helpers runs.
 * Every other content type, an unannotated class or an unmatched annotation type falls through and
 * returns null, so callers must check for null.
 */
package com.belnelia.parser.cgi;

import com.belnelia.parser.ContentType;
import com.belnelia.parser.TParser;
import com.belnelia.parser.annotation.ClassCgi;

public class ParserCgi extends TParser {

    @Override
    public void init() {

    }

    @Override
    public <T> T parse(String rawData, Class clazz, ContentType type) {

        switch (type) {
            case PLAIN_LIST:
                break;

            case PLAIN:
                // clazz is a raw Class, so getAnnotation returns an Annotation that needs this
                // cast.
                ClassCgi classAnno = (ClassCgi) clazz.getAnnotation(ClassCgi.class);
                if (classAnno != null) {
                    switch (classAnno.type()) {
                        case NORMAL:
                            return (T) parserNormal(rawData, clazz, classAnno);
                        case LIST:
                            return (T) parseList(rawData, clazz, classAnno);
                        case LIST_LINE:
                            return (T) parseListLine(rawData, clazz, classAnno);
                        case RESULT:
                            return (T) parseResult(rawData, clazz, classAnno);
                        case NORMAL_LIST:
                            return (T) parseNormalList(rawData, clazz, classAnno);
                        case LIST_INDEX_LAST:
                            return (T) parseListLast(rawData, clazz, classAnno);
                        default:
                            break;
                    }
                }
                break;

            case XML:
                break;
            case JSON:
                break;
            case FORM:
                break;
        }
        return null;
    }
}
