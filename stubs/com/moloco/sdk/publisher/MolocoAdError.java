// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.publisher;

// A failed load or show: the ad unit and what went wrong.
public class MolocoAdError {
    public final String adUnitId;
    public final String description;
    public final int errorCode;

    public MolocoAdError(String adUnitId, String description, int errorCode) {
        this.adUnitId = adUnitId;
        this.description = description;
        this.errorCode = errorCode;
    }

    // Why an ad object could not be created.
    public static class AdCreateError {
        private final int errorCode;
        private final String description;

        public AdCreateError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }
}
