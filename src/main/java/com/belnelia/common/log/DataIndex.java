/*
 * Field annotation kept at runtime so reflection can read its int index, 0 when omitted.
 */
package com.belnelia.common.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataIndex {
    int value() default 0;

}
