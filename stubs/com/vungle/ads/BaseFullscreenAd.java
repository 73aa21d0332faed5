// Stand-in for the Vungle SDK: no full-screen ad ever loads.
package com.vungle.ads;

public abstract class BaseFullscreenAd {
}
