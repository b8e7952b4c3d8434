// Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which is not served here.
// There is no ad network on this host: no ad ever loads and none is shown.
package com.facebook.ads;

public class AdError {
}
