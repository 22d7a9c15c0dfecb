// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): called members only.
package com.facebook.ads;

/**
 * An ad, as handed to a listener's callbacks.
 */
public interface Ad {
}
