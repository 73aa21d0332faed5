// Stand-in for the AppLovin MAX SDK: no ad ever loads, so no creative is ever reviewed.
package com.applovin.mediation;

public interface MaxAdReviewListener {
}
