package com.belnelia.parser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes how one model field is filled. value is a String.split pattern: for index lists it
 * splits the key ("\\."), for list fields it splits the data (default ","). index and last name
 * the element fields that take the key's number and the value (Index, Value by default).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface FieldCgi {
    String value() default ",";

    TYPE type() default TYPE.NONE;

    String regex() default "";

    String prefix() default "";

    String key() default "_";

    String nokey() default "";

    String rename() default "";

    String index() default "Index";

    int startIndex() default 0;

    String[] repeat() default {};

    String startwith() default "";

    String last() default "Value";

    enum TYPE {
        NONE, INDEX_LIST, INDEX_OBJECT, INDEX_OBJECT_SUB, INDEX_LINEAR_LIST, INDEX_LIST_VALUE,
        FIND_KEY_INDEX_LIST, KEY_LIST, KEY_INDEX_LIST, KEY_INDEX_INNER_LIST, INNER_FIELD,
        LINEAR_FIELD, LINE_REPEAT_KEY, LINE_REPEAT_LIST, REPEAT_LIST, PREFIX_LIST, PARSING_SUB, RAW,
        TIMEZONE_LIST
    }
}
