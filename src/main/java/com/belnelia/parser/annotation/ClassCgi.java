package com.belnelia.parser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes how a model class is parsed from a plain cgi response. value is the key/value
 * separator (a String.split pattern), type picks the parse routine.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassCgi {
    String value() default "=";

    TYPE type() default TYPE.NORMAL;

    String regex() default "";

    String line() default "";

    String result() default "OK";

    String remain() default "";

    String response() default "Response";

    Class classType() default Object[].class;

    String prefixFilter() default "\"";

    String prefixSeperateKey() default "\\.";

    String prefixSeperateValue() default ",";

    int[] prefixSortKey() default {};

    enum TYPE {
        NORMAL, LIST, LIST_LINE, RESULT, NORMAL_LIST, LIST_INDEX_LAST, RAW, LINE_REPEAT_LIST,
        PREFIX_LIST, INDEX_LIST, KEY_LIST, FORCE_INDEX_LIST, RESPONSE, TIMEZONE_LIST
    }
}
