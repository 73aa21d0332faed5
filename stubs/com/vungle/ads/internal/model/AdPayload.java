// Stand-in for the Vungle SDK's ad payload: no ad ever loads, so none is made.
package com.vungle.ads.internal.model;

public final class AdPayload {
}
