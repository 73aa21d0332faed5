// Stand-in for the InMobi AdMob mediation adapter's ad factory: no InMobi ad is ever built, as the SDK never initialises.
package wrappers;

public class AdFactory {
}
