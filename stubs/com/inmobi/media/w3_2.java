// Stand-in for an InMobi SDK internal: no InMobi ad ever loads, so nothing reaches it.
package com.inmobi.media;

public final class w3_2 {
}
