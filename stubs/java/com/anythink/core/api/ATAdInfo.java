/*
 * Stand-in for the AnyThink ad SDK (com.anythink, not served): an ad service is not rebuilt here,
 * so this is a plain replacement with only the members this project calls.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
