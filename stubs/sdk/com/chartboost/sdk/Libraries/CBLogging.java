// Stand-in for the Chartboost SDK's CBLogging (not on Maven Central): its logging levels.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        NONE, INTEGRATION, ALL
    }
}
