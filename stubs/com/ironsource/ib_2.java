// Stand-in for an ironSource (LevelPlay) SDK internal: an init request; nothing the app builds makes one.
package com.ironsource;

public final class ib_2 {
}
