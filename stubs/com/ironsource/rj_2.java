// Stand-in for an ironSource SDK internal (an ad's info): no ironSource ad ever loads, so none is made.
package com.ironsource;

public final class rj_2 {
}
