// Stand-in for the ironSource SDK: no ad ever loads, so these are never reached.
package com.ironsource;

public class kr_2 {
}
