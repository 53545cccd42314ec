// Stand-in for MoPub's MoPubLog: its log levels.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG,
        NONE
    }
}
