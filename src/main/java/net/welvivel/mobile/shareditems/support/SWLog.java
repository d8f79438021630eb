/*
 * Static wrapper around Android's Log that tags each message with the calling class and method.
 * The tag comes from a fresh stack trace, where frame 1 is the method that called the logging
 * method. The public flag loggingEnabled switches all output off. The String overloads drop null
 * messages, while the Object overload logs a placeholder text instead.
 */
package net.welvivel.mobile.shareditems.support;

import android.util.Log;

public class SWLog {
    public static boolean loggingEnabled = true;

    public static void v(String message) {
        String callerTag = new Throwable().getStackTrace()[1].getClassName() + " >> " + new Throwable().getStackTrace()[1].getMethodName() + " >> ";

        if (loggingEnabled && message != null) {
            Log.v(callerTag, message);
        }
    }
    public static void v(Object message) {
        String callerTag = new Throwable().getStackTrace()[1].getClassName() + " >> " + new Throwable().getStackTrace()[1].getMethodName() + " >> ";
        if (loggingEnabled) {
            Log.v(callerTag, message==null?"MESSAGE WAS NULL":message.toString());
        }
    }

    public static void v(String message, Object... args) {
        String callerTag = new Throwable().getStackTrace()[1].getClassName() + " >> " + new Throwable().getStackTrace()[1].getMethodName() + " >> ";
        // The message is formatted before the flag is checked, so formatting runs even with
        // logging off.
        String formattedMessage = String.format(message, args);

        if (loggingEnabled) {
            Log.v(callerTag, formattedMessage);
        }
    }

    public static void e(String message) {
        String callerTag = new Throwable().getStackTrace()[1].getClassName() + " >> " + new Throwable().getStackTrace()[1].getMethodName() + " >> ";
        if (loggingEnabled && message != null) {
            Log.e(callerTag, message);
        }
    }
}
