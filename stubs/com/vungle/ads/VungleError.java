// Stand-in for the Vungle SDK's error type: no Vungle ad ever loads, so none is reported.
package com.vungle.ads;

public class VungleError extends Exception {
}
