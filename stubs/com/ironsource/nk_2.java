// Stand-in for an ironSource SDK internal: nothing the app builds reaches it.
package com.ironsource;

public class nk_2 {
}
