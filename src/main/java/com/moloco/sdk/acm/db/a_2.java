package com.moloco.sdk.acm.db;

/** EventBus event: a newly installed game was added to the game box. */
public final class a_2 {
}
