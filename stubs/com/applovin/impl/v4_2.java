// Stand-in for an AppLovin SDK internal value type: nothing the app builds reaches it.
package com.applovin.impl;

public class v4_2 {
}
