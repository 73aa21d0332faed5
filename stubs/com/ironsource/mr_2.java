// Stand-in for an ironSource (LevelPlay) SDK internal: an init configuration; nothing the app builds makes one.
package com.ironsource;

public final class mr_2 {
}
