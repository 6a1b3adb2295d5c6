/*
 * Stand-in for the ad network's mediation adapter (an ad service, not rebuilt): only the type that
 * the adapter's listeners b and c hand to the mediation listeners.
 */
package com.google.a.a.a;

public class a {
}
