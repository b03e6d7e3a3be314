package com.belnelia.common.log;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 *
 * <li>호출 위치(파일명:라인번호, 메소드명)와 함께 Custom Message 를 출력</li>
 *
 */
public class LOG {
    /**
     * (파일명:라인번호) METHOD 메소드명
     */
    private static final String PRINT_MSG = "(%s:%s) METHOD %s";

    /**
     * 테스트로그 제어를 위한 상태
     *
     */
    public enum TYPE {
        /** 상세 테스트 로그 */
        V,
        /** 고수준 테스트 로그 */
        D,
        /** 일반 메시지 로그 */
        I,
        /** 예기치 않은 문제에 대한 로그 */
        W,
        /** 오류가 발생한 경우 */
        E;
    }

    /** Debug 로그 출력 */
    public static void d(Object... objs) {
        msg(TYPE.D, Util.getString(objs));
    }
    /** Warning 로그 출력 */
    public static void w(Object... objs) {
        msg(TYPE.W, Util.getString(objs));
    }
    /** Error 로그 출력 */
    public static void e(Object... objs) {
        msg(TYPE.E, Util.getString(objs));
    }
    /** Exception 로그 출력 */
    public static void e(Throwable tr) {
        // Only the message is logged, without the stack trace. A null message produces just the
        // location line.
        msg(TYPE.E, tr.getMessage());
    }
    /** Information 로그 출력 */
    public static void i(Object... objs) {
        msg(TYPE.I, Util.getString(objs));
    }

    /** Verbose 로그 출력 */
    public static void v(Object... objs) {
        msg(TYPE.V, Util.getString(objs));
    }

    /**
     * 다양한 타입의 로그를 출력할수 있는 메소드
     *
     *
     * @param type 로그 타입
     * @param msg 로그 메시지
     */
    private static void msg(final TYPE type, final String msg) {
        // A new Throwable captures the current call stack so the caller's file, line and method
        // can be printed.
        final Throwable currentThrowable = new Throwable();
        final StackTraceElement[] elements = currentThrowable.getStackTrace();

        // Frame 0 is msg, frame 1 the public LOG method, frame 2 that method's caller. With depth
        // 3 the caller is reported.
        int dept = 2; // 스택 깊이

        // 스택 깊이에 따라 트레이스 위치 선정
        if (elements.length > 3) {
            dept = 3;
        }

        final StackTraceElement elementMy = elements[dept - 1];
        final StackTraceElement elementYou = elements[dept];

        final StringBuilder sbLog = new StringBuilder();
        sbLog.append(String.format(PRINT_MSG
                , elementMy.getFileName()
                , elementMy.getLineNumber()
                , elementMy.getMethodName()     // 메소드명에 따른 구분
        ));

        // 메시지가 있다면 개행후 추가
        if(msg != null) {
            sbLog.append(System.lineSeparator());
            sbLog.append(msg);
        }

        try {
            Class<Log> cls = Log.class;
            // The TYPE name lower-cased must match an android.util.Log (tag, msg) method, d, w, e,
            // i or v. So enum names must stay in step with them.
            Method mthd = cls.getDeclaredMethod(type.name().toLowerCase(Locale.ROOT), String.class, String.class);
            // Static method, so the receiver is null. The calling class's name becomes the log
            // tag.
            mthd.invoke(null, elementMy.getClassName(), sbLog.toString());

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
