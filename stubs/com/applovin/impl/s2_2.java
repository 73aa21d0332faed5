// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl;

public class s2_2 {
}
