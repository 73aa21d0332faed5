// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.internal;

public class AdLoadError {
}
