/*
 * Gives every model a readable toString that lists its own plain public fields by reflection, so
 * parsed responses can be printed or logged without hand-written formatting.
 */
package com.belnelia.parser.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseModel {

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // getDeclaredFields covers only fields declared by the runtime class itself, so inherited
        // fields and nested classes' fields are not printed; a class with no declared fields
        // prints "{}".
        Field[] fields = this.getClass().getDeclaredFields();
        if (fields.length > 0) {
            builder.append(System.lineSeparator());
            builder.append("{ ");

            for (Field field : fields) {
                Class<?> caster = field.getType();
                int modifier = field.getModifiers();

                // Exact equality means only fields whose sole modifier is public are printed;
                // public static or public final fields carry extra modifier bits and are skipped.
                if (modifier == Modifier.PUBLIC) {
                    builder.append(System.lineSeparator());
                    builder.append("  ");
                    builder.append(field.getName());
                    builder.append(" = ");
                    try {
                        builder.append(field.get(this));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            builder.append(System.lineSeparator());
            builder.append("} ");
        }
        else
            builder.append("{}");
        return builder.toString();
    }
}
