// Stand-in for the ironSource SDK's ad info: no ad ever loads, so none is described.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
