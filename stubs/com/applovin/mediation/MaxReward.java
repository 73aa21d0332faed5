// Stand-in for the AppLovin MAX SDK: no ad ever loads.
package com.applovin.mediation;

public interface MaxReward {
}
