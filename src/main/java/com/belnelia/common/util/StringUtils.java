/*
 * String helpers for number comparison, reading a string resource from another installed package,
 * random alphanumeric text, blank checks and underscore-to-camel-case conversion.
 * getExternalString resolves an identifier through getExternalIdentifier. It then fetches that
 * package's Resources a second time to read the value. Both lookups fall back when the package is
 * not installed.
 */
package com.belnelia.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.Random;

@SuppressWarnings("unused")
public class StringUtils {

    /**
     * Compares against the decimal form, so ("42", 42) is true but ("042", 42) is false. A null
     * text throws inside the try and yields false.
     */
    public static boolean compare(String text, int number) {
        boolean equals = false;
        try {
            equals = text.equals(String.valueOf(number));
            return equals;
        }
        catch(Exception e) {
            e.printStackTrace();
            return equals;
        }
    }

    private static int getExternalIdentifier(Context context, String packageName, String name, String defType) {
        Resources resources = StringUtils.getExternalResources(context, packageName);
        return resources == null ? 0 : resources.getIdentifier(name, defType, packageName);
    }

    private static Resources getExternalResources(Context context, String packageName) {
        Resources resources = null;
        PackageManager packageManager = context.getPackageManager();
        if(packageManager == null) {
            return resources;
        }

        try {
            resources = packageManager.getResourcesForApplication(packageName);
        }
        catch(PackageManager.NameNotFoundException e) {

        }

        return resources;
    }

    /**
     * Returns defaultValue when the package is missing or has no string of that name, because the
     * identifier is then 0.
     */
    public static String getExternalString(Context context, String packageName, String name, String defaultValue) {
        String result = defaultValue;
        int identifier = StringUtils.getExternalIdentifier(context, packageName, name, "string");
        if(identifier == 0) {
            return result;
        }

        Resources resources = StringUtils.getExternalResources(context, packageName);
        if(resources == null) {
            return result;
        }

        result = resources.getString(identifier);
        return result;
    }

    /**
     * Draws from 36 lowercase letters and digits. A length of 0 returns an empty string, and a
     * negative length throws from the StringBuilder constructor.
     */
    public static String getRandomString(int length) {
        String characters = "0123456789qwertyuiopasdfghjklzxcvbnm";
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);

        for(int i = 0; i < length; ++i) {
            builder.append(characters.charAt(random.nextInt(characters.length())));
        }

        return builder.toString();
    }

    /**
     * Whitespace-only input counts as empty, so "  " returns true.
     */
    public static boolean isEmpty(CharSequence sequence) {
        if(sequence == null) {
            return true;
        }

        String data = sequence.toString().trim();
        return data.isEmpty() ? true : false;
    }

    public static boolean isEmpty(String data) {
        if(data == null)
            return true;

        return data.trim().isEmpty()?true:false;
    }

    /**
     * Proper-cases each underscore segment and joins them, so MY_var gives MyVar. An empty
     * segment, as in a__b or a leading underscore, makes toProperCase throw. Trailing underscores
     * are dropped by split.
     */
    public static String toCamelCase(String text) {
        String[] words = text.split("_");
        String result = "";

        for(int i = 0, count = words.length; i < count; ++i) {
            result = result + StringUtils.toProperCase(words[i]);
        }

        return result;
    }

    /**
     * Upper-cases only the first char and lower-cases the rest in the default locale. Empty text
     * throws StringIndexOutOfBoundsException.
     */
    public static String toProperCase(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
