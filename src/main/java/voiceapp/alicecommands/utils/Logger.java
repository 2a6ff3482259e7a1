/*
 * The single logging entry point, and its body is empty, so every call has no effect.
 */
package voiceapp.alicecommands.utils;

public class Logger {

    public static void logDebug(String filter, String message) {
    }
}
