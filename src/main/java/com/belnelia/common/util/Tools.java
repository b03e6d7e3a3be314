/*
 * Static helpers for an Android app: decoding little-endian ints from byte arrays, filling and
 * halving raw-pixel bitmaps, managing folders and JPEG files on external storage, and small checks
 * on strings, screen density and a network setting. The bitmap helpers share one pattern: the
 * caller passes in its current Bitmap, which is reused when live and the right size and otherwise
 * recycled and replaced. The caller must keep the returned reference and recycle it when done. The
 * synchronized overloads lock on the class, so concurrent calls to them run one at a time, and no
 * method keeps state between calls.
 */
package com.belnelia.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import config.AppConfig;

import com.belnelia.common.log.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    /**
     * 바이트 배열을 int 형태로 바꾸어준다.
     */
    public static int byte2int( byte[] data, int intStartPosition ) {
        // Reads four bytes as a little-endian int: the byte at intStartPosition + 3 is shifted
        // left 24 and the one at intStartPosition is the lowest. For bytes 01 00 00 00 from
        // position 0 the result is 1. Summing in a long and casting keeps the low 32 bits, so FF
        // FF FF FF gives -1.
        long value = 0;
        int offset = 24;
        try {
            for ( int i = intStartPosition + 3; i >= intStartPosition; i-- ) {
                // Adding 256 to a negative byte gives its unsigned value from 0 to 255 before the
                // shift, so -1 becomes 255.
                value += (long) ( data[i] < 0 ? data[i] + 256 : (int) data[i] ) << offset;
                offset -= 8;
            }
        } catch ( Exception e ) {
            // An index outside the array stops the loop here, and whatever was summed so far is
            // returned, which is 0 when the array is too short.
            LOG.e( e.getMessage() );
        }
        return (int) value;
    }

    /**
     * bitmap 처리 후 recycle 해주어야 함.
     */
    public static synchronized Bitmap createBitmapFromBytes( Bitmap bitmap, byte[] data, int input, int width, int height, Config conf, boolean bPnV ) {
        // Negative sizes return the caller's bitmap untouched.
        if ( width < 0 || height < 0 ) {
            return bitmap;
        }
        try {
            // Only the first input bytes are exposed. copyPixelsFromBuffer throws when they are
            // fewer than the bitmap needs; a 640x480 RGB_565 bitmap needs 614400 bytes.
            ByteBuffer buffer = ByteBuffer.wrap( data, 0, input );
            buffer.rewind();
            // A live bitmap of the same size is reused, which avoids an allocation per call.
            // Otherwise it is recycled and replaced, so the caller must drop its old reference.
            if ( bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height ) {
                LOG.e( "createBitmapFromBytes new Bitmap!!" );
                recycleBitmap( bitmap );
                bitmap = Bitmap.createBitmap( width, height, conf );
            }
            if ( bitmap != null && !bitmap.isRecycled() )
                bitmap.copyPixelsFromBuffer( buffer );
            // With bPnV false the bitmap is halved by resizeBitmap, which returns a new bitmap and
            // recycles the full-size one.
            if ( bPnV ) {
                return bitmap;
            } else {
                Bitmap tempBitmap = resizeBitmap( bitmap );
                bitmap.recycle();
                return tempBitmap;
            }

        } catch ( OutOfMemoryError e ) {
            // On failure the bitmap currently held is returned. After a failed allocation, that is
            // the caller's bitmap, already recycled above.
            LOG.e( e.getMessage() );
        } catch ( Exception e ) {
            LOG.e( e.getMessage() );
        }

        return bitmap;
    }

    /**
     * Same as the full overload, using Config.RGB_565 at two bytes per pixel.
     */
    public static synchronized Bitmap createBitmapFromBytes( Bitmap bitmap, byte[] data, int input, int width, int height, boolean bPnV ) {
        return createBitmapFromBytes( bitmap, data, input, width, height, Config.RGB_565, bPnV );
    }

    /**
     * bitmap 처리 후 recycle 해주어야 함.
     */
    public static synchronized Bitmap createBitmapFromBytes( Bitmap bitmap, byte[] data, int width, int height ) {
        // Unlike the overload above, this one copies the whole array and does no halving.
        if ( width < 0 || height < 0 ) {
            return bitmap;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap( data );
            buffer.rewind();
            if ( bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height ) {
                LOG.d( "createBitmapFromBytes new Bitmap!!" );
                recycleBitmap( bitmap );
                bitmap = Bitmap.createBitmap( width, height, Config.RGB_565 );
            }
            if ( bitmap != null && !bitmap.isRecycled() )
                bitmap.copyPixelsFromBuffer( buffer );
        } catch ( OutOfMemoryError e ) {
            LOG.e( e.getMessage() );
        } catch ( Exception e ) {
            LOG.e( e.getMessage() );
        }

        return bitmap;
    }

    /**
     * The recursion passes deletefolder down. With false, every file in the tree is removed but
     * all subfolders stay, empty; with true, the whole tree goes, including dir itself. Failed
     * deletes are ignored.
     */
    private static void deleteDir( File dir, boolean deletefolder ) {

        if ( !dir.exists() ) {
            return;
        }

        // listFiles returns null when dir is not a directory or cannot be read. A plain file
        // passed in is then removed only when deletefolder is true.
        File[] files = dir.listFiles();
        if ( files != null ) {
            for ( File file : files ) {
                if ( file.isDirectory() ) {
                    deleteDir( file, deletefolder );
                } else {
                    file.delete();
                }
            }
        }
        if ( deletefolder ) {
            dir.delete();
        }
    }

    public static void deleteDir( String path, boolean bDeleteFolder ) {
        deleteDir( new File( path ), bDeleteFolder );
    }

    /**
     * Density is the dp-to-pixel scale: 1.0 at the baseline and 2.0 on a screen with twice the
     * pixels per inch.
     */
    public static float getDisplayMetricsDensity( Context context ) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics.density;
    }

    /**
     * Returns entry names only, sorted in reverse string order, or null when the path is not a
     * readable directory. Stamps from getLiveCaptureFileName are fixed-width and zero-padded, so
     * names starting with them sort newest first.
     */
    public static String[] getFolderSubDataList( String strFolderPath ) {
        File file = new File( strFolderPath );
        String[] arraySubItem = file.list();

        if ( arraySubItem != null )
            Arrays.sort( arraySubItem, Collections.reverseOrder() );

        return arraySubItem;
    }

    public static String getLiveCaptureFileName() {
        Calendar mycal = Calendar.getInstance();

        // Zero-padded fields in year-to-second order make string order match time order, and
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd_HH.mm.ss", Locale.US );

        String nowTime = dateFormat.format( mycal.getTime() );

        return nowTime;
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 1.5, a value of 3 becomes (int)(4.5 +
     * 0.5) = 5. At density 1 the value comes back unchanged.
     */
    public static int getPixel( Context context, int pixel ) {
        float density = getDisplayMetricsDensity( context );
        if ( density != 1.0f ) {
            pixel = (int) ( pixel * density + 0.5 );
        }

        return pixel;
    }

    public static String getRootFolder() {
        // The path is returned even when mkdirs fails, so callers cannot assume the folder exists.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.FOLDER_NAME;
        try {
            File file = new File( rootPath );

            if ( !file.exists() ) {
                file.mkdirs();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return rootPath;
    }

    public static String getSDCardPath() {
        String sdPath;
        String ext = Environment.getExternalStorageState();
        // Gives null unless external storage is mounted and its root is both readable and
        // writable.
        if ( ext.equals( Environment.MEDIA_MOUNTED ) && Environment.getExternalStorageDirectory().canRead() && Environment.getExternalStorageDirectory().canWrite() ) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            sdPath = null;
        }

        return sdPath;
    }

    public static String getTypeUrl( String httptype ) {
        return httptype + "://";
    }

    public static boolean isPoorNetworkAvoidanceEnabled( Context context, boolean wifiOnly ) {
        ContentResolver resolver = context.getContentResolver();
        String networkAvoidance;

        if ( wifiOnly ) {
            networkAvoidance = "wifi_watchdog_on";
        } else { // all connections
            networkAvoidance = "wifi_watchdog_poor_network_test_enabled";
        }
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ) {
            // The -1 default tells a missing setting apart from a stored 0 or 1.
            int value = android.provider.Settings.Secure.getInt( resolver, networkAvoidance, -1 );
            if ( value == -1 ) {

                // On API 17 and later, a missing setting falls back to a static boolean read by
                // reflection, and any of the lookup failures caught below yields false.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                    try {
                        Class<?> clazz = Class.forName( "android.net.wifi.WifiWatchdogStateMachine" );
                        Field enabled = clazz.getField( "DEFAULT_POOR_NETWORK_AVOIDANCE_ENABLED" );
                        if ( ! enabled.isAccessible() ) {
                            enabled.setAccessible( true );
                        }
                        return enabled.getBoolean( null );

                    } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException | IllegalArgumentException ignored) {
                        return false;
                    }
                }

                // Before API 17, a missing setting is read again with default 0, so it counts as
                // disabled.
                value = android.provider.Settings.Secure.getInt( resolver, networkAvoidance, 0 );
            }

            // Only a stored 1 counts as enabled.
            return value == 1;
        } else { // no-op for ICS and other old devices
            return false;
        }
    }

    /**
     * True for null, empty or whitespace-only text, since trim strips every character up to the
     * space code.
     */
    public static boolean isStringNullCheck( String str ) {
        boolean bNull;

        if ( str == null ) {
            bNull = true;
        } else if ( str.trim().isEmpty() ) {
            bNull = true;
        } else {
            bNull = false;
        }

        return bNull;
    }

    public static boolean isValidEmailAddress( String email ) {
        boolean result = true;
        final String emailRegex = "^[A-Z0-9a-z\\.\\_\\%\\+\\-]+@[A-Za-z0-9\\.\\-]+\\.[A-Za-z]{2,}$";
        final Pattern pattern = Pattern.compile( emailRegex, Pattern.CASE_INSENSITIVE );

        Matcher matcher = pattern.matcher( email );
        if ( matcher.matches() == false ) {
            result = false;
        }

        return result;
    }

    public static void mediaScanFile( Context context, String filepath ) {
        // % must be encoded before #, or the %23 made next would become %2523. For example,
        // a#b%.jpg becomes a%23b%25.jpg.
        filepath = filepath.replaceAll( "%", "%25" ); // % 문자가 파일명에 있어서 미디어 스캔이 안됨.
        filepath = filepath.replaceAll( "#", "%23" );

        Intent mediaScanIntent = new Intent();
        // The broadcast asks the media scanner to index the file so the media store lists it.
        mediaScanIntent.setAction( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );

        Uri contentUri = Uri.parse( "file://" + filepath );
        mediaScanIntent.setData( contentUri );
        context.sendBroadcast( mediaScanIntent );
    }

    /**
     * Skips null and already-recycled bitmaps, so it accepts any reference.
     */
    public static void recycleBitmap( Bitmap bitmap ) {
        try {
            if ( bitmap != null && !bitmap.isRecycled() ) {
                bitmap.recycle();
            }
        } catch ( Exception e ) {
            LOG.e( e.getMessage() );
        }
    }

    /**
     * Halves each side with integer division, so 641x481 becomes 320x240, with unfiltered sampling
     * because filter is false. A side of 1 halves to 0, and createScaledBitmap rejects that with
     * an exception.
     */
    public static Bitmap resizeBitmap( Bitmap bitmap ) {
        int height = bitmap.getHeight() / 2;
        int width = bitmap.getWidth() / 2;

        Bitmap tempBitmap = Bitmap.createScaledBitmap( bitmap, width, height, false );
        LOG.e( "createBitmapFromBytes new Bitmap!! resize!!" + tempBitmap.getByteCount() );

        // The source is recycled only when a new bitmap comes back, so callers must not use the
        // argument afterwards.
        if ( tempBitmap != bitmap ) {
            bitmap.recycle();
        }
        return tempBitmap;
    }

    /**
     * Creates sPath if needed, then writes sFileName there as a JPEG at the given quality, 0 to
     * 100. Returns compress's result, or false after any exception.
     */
    public static boolean saveBitmapToFile( Bitmap bitmap, String sPath, String sFileName, int quality ) {
        boolean bSave = false;

        File file = new File( sPath );
        if ( !file.exists() ) {
            file.mkdirs();
        }

        file = new File( sPath + File.separator + sFileName );
        OutputStream os = null;
        try {
            // createNewFile returns false for an existing file, and FileOutputStream then
            // truncates it, so an existing file is overwritten.
            file.createNewFile();
            os = new FileOutputStream( file );
            bSave = bitmap.compress( CompressFormat.JPEG, quality, os );
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( os != null ) {
                try {
                    os.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }

        return bSave;
    }
}
