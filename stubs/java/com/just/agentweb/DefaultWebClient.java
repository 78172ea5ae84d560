/*
 * Stand-in for AgentWeb (com.just.agentweb, not served): only the option the app sets.
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
