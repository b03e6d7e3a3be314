/*
 * Static, stateless helpers for the logging package. They turn byte counts into readable sizes,
 * draw random ints and two-decimal fractions, and locate the app's storage folder. They also join
 * values into one string and split text on spaces. Each random call creates a fresh Random.
 */
package com.belnelia.common.log;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

class Util {
    private static final String DIVIDER = ", ";

    public static String convert(String unit, double value) {
        // Uses the default locale, so the decimal separator may be a comma on some devices.
        return String.format("%.2f %s", value, unit);
    }

    /**
     * Picks the largest unit the size reaches: 1536 is at least KB but below MB, so it becomes
     * 1.50 KB. Anything below 1024, negatives included, returns the raw count, such as 512 B.
     */
    public static String convertByte(long bytes) {
        String unit = null;
        double value;
        double size = (double)bytes;
        if(Unit.MB > size && size >= Unit.KB) {
            value = size / Unit.KB;
            unit = "KB";
        } else if(Unit.GB > size && size >= Unit.MB) {
            value = size / Unit.MB;
            unit = "MB";
        } else if(size >= Unit.GB) {
            value = size / Unit.GB;
            unit = "GB";
        } else {
            unit = bytes + " B";
            return unit;
        }

        unit = convert(unit, value);
        return unit;
    }

    /**
     * Scales kilobytes to bytes first, so 2048 gives 2.00 MB.
     */
    public static String convertKB(long kiloBytes) {
        return convertByte(kiloBytes * 1024L);
    }

    /**
     * Both ends are inclusive: (1, 6) calls nextInt(6), which gives 0 to 5, then adds 1. Throws
     * IllegalArgumentException when max is below min, since the bound becomes zero or negative.
     */
    public static int getRandom(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Works in hundredths: (0.25, 0.75) draws an int from 25 to 75 and divides it by 100. The
     * casts truncate, so digits past two decimals are dropped.
     */
    public static float getRandomPercent(float min, float max) {
        int minPercent = (int)(min * 100f);
        int percentScale = 100;
        return getRandom(minPercent, ((int)(max * ((float)percentScale)))) / (float) percentScale;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static String getRootFolder() {
        String rootPath = "";
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            try {
                File folder = new File(documentsDir + File.separator + AppConfig.FOLDER_NAME);
                if(!folder.exists()) {
                    folder.mkdirs();
                }

                rootPath = folder.getAbsolutePath();
                return rootPath;
            }
            catch(Exception e) {
                e.printStackTrace();
                return documentsDir.getAbsolutePath();
            }
        }

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.FOLDER_NAME;
        try {
            File folder = new File(folderPath);
            if(!folder.exists()) {
                folder.mkdirs();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return folderPath;
    }

    /**
     * Joins items with the divider and no trailing separator, e.g. (", ", 1, null) gives "1, null". A null
     * array returns null.
     */
    public static String getString(String divider, Object... objects) {
        String result = null;
        if(objects == null) {
            return result;
        }

        StringBuffer buffer = new StringBuffer();
        int count = 0;

        for (Object obj : objects) {
            buffer.append(obj);
            ++count;
            if (count < objects.length) {
                buffer.append(divider);
            }
        }

        return buffer.toString();
    }

    public static String getString(Object... words) {
        return Util.getString(DIVIDER, words);
    }

    /**
     * Splits on single spaces only. Runs of spaces yield empty tokens, which the trim check drops:
     * "a  b " gives [a, b]. Tabs stay inside tokens, and null text throws.
     */
    public static ArrayList<String> tirmArray(String text) {
        String[] tokens = text.split(" ");
        ArrayList<String> list = new ArrayList<>();
        int length = tokens.length;

        for(int i = 0; i < length; ++i) {
            String token = tokens[i];
            if(!token.trim().equals("")) {
                list.add(token);
            }
        }

        return list;
    }

}
