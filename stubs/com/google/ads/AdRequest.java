// Stand-in for the ad service's request: it carries nothing, as no ad is loaded.
package com.google.ads;

/**
 * Has no members, unlike the real request class.
 */
public class AdRequest {
}
