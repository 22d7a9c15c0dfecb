// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): called members only.
package com.facebook.ads;

/**
 * Why an ad failed. The stand-in never fails, so it never makes one.
 */
public class AdError {
}
