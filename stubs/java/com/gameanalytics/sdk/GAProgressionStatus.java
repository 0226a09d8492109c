/*
 * Stand-in for the GameAnalytics SDK (com.gameanalytics.sdk, not served): a small working
 * replacement with only the members this project calls.
 */
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete, Fail
}
