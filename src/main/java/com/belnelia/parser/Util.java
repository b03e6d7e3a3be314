package com.belnelia.parser;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Small helpers for the annotation-driven parsers.
 */
public class Util {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * The element type of a field declared as ArrayList&lt;X&gt;, or null for a raw list.
     */
    public static Type getArrayListTypes(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 0) {
                Type arg = args[0];
                if (arg instanceof ParameterizedType) {
                    return ((ParameterizedType) arg).getRawType();
                }
                return arg;
            }
        }
        return null;
    }

    /**
     * Converts text to a field type: String, the primitives and their boxes. Booleans accept
     * True/False in any case as well as 1/0. Other types give null.
     */
    public static Object convertString(Class cls, String value) {
        if (cls == String.class) {
            return value;
        }
        String v = value == null ? "" : value.trim();
        if (cls == int.class || cls == Integer.class) {
            return Integer.valueOf(v);
        } else if (cls == long.class || cls == Long.class) {
            return Long.valueOf(v);
        } else if (cls == boolean.class || cls == Boolean.class) {
            return "true".equalsIgnoreCase(v) || "1".equals(v) || "on".equalsIgnoreCase(v);
        } else if (cls == float.class || cls == Float.class) {
            return Float.valueOf(v);
        } else if (cls == double.class || cls == Double.class) {
            return Double.valueOf(v);
        } else if (cls == short.class || cls == Short.class) {
            return Short.valueOf(v);
        } else if (cls == byte.class || cls == Byte.class) {
            return Byte.valueOf(v);
        } else if (cls == char.class || cls == Character.class) {
            return v.isEmpty() ? null : v.charAt(0);
        }
        return null;
    }

    /**
     * Splits text into blocks, each starting at a line whose key begins with prefix. Text before
     * the first such line is dropped; without any such line the whole text is one block.
     */
    public static String[] splitPrefix(String text, String prefix) {
        ArrayList<String> items = new ArrayList<>();
        StringBuilder current = null;
        for (String line : text.split("\r\n|\n")) {
            if (!isEmpty(prefix) && line.trim().startsWith(prefix)) {
                if (current != null) {
                    items.add(current.toString());
                }
                current = new StringBuilder();
            }
            if (current != null) {
                current.append(line).append("\n");
            }
        }
        if (current != null) {
            items.add(current.toString());
        }
        if (items.isEmpty()) {
            items.add(text);
        }
        return items.toArray(new String[0]);
    }

    /**
     * True when regex finds a match anywhere in str.
     */
    public static boolean isMatched(String regex, String str) {
        if (str == null) {
            return false;
        }
        return Pattern.compile(regex).matcher(str).find();
    }
}
