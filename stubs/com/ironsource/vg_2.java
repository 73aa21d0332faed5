// Stand-in for an ironSource SDK internal (an ad unit listener): no ironSource ad ever loads, so none is told anything.
package com.ironsource;

public final class vg_2 {
}
