// Stand-in for an AppLovin SDK internal: nothing the app builds reaches it.
package com.applovin.impl.adview;

public final class g_2 {
}
