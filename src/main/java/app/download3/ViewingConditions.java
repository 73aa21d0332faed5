/*
 * Holds the fixed parameters of a CAM16-style colour appearance model for one viewing environment,
 * and builds one shared DEFAULT instance in a static initializer. The initializer passes the
 * reference white through the xyzToCam16Rgb matrix, derives the adaptation degree, luminance level
 * factor, background ratio and induction factors from the mid-gray luminance, and hands them to
 * the constructor, which only stores them.
 */
package app.download3;

public final class ViewingConditions {

    public static final ViewingConditions DEFAULT;

    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float impact;
    public final float chromaticity;
    public final float[] rgbScaling;
    public final float adaptationLuminance;
    public final float adaptationRootLuminance;
    public final float nonlinearity;

    // Default conditions: mid-gray background, average surround, no discounting.
    static {
        // Runs once when the class loads and reads ColorScience.whitePoint, midGrayLuminance() and
        // xyzToCam16Rgb.
        float[] whitePoint = ColorScience.whitePoint;
        float adaptingLuminance = (float) (ColorScience.midGrayLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorScience.xyzToCam16Rgb;
        // Each matrix row is dotted with the white point, giving the white's red, green and blue
        // responses.
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        float redX = row0[0] * whiteX;
        float whiteY = whitePoint[1];
        float redXY = row0[1] * whiteY + redX;
        float whiteZ = whitePoint[2];
        float redWhite = row0[2] * whiteZ + redXY;
        float[] row1 = matrix[1];
        float greenX = row1[0] * whiteX;
        float greenXY = row1[1] * whiteY + greenX;
        float greenWhite = row1[2] * whiteZ + greenXY;
        float[] row2 = matrix[2];
        float blueX = whiteX * row2[0];
        float blueXY = whiteY * row2[1] + blueX;
        float blueWhite = whiteZ * row2[2] + blueXY;
        // The condition compares two constants, so surroundFactor is always 0.69.
        float surroundFactor = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // For a nonnegative adaptingLuminance the scaled exponential is at most about 0.18, so
        // degree is about 0.82 or more; the clamp still bounds it to 0..1.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each gain blends full adaptation (100 over the white response) with none (1) by degree;
        // at degree 1 a response of 50 gives gain 2.
        float[] rgbD = {100.0F / redWhite * degree + 1.0F - degree, 100.0F / greenWhite * degree + 1.0F - degree, 100.0F / blueWhite * degree + 1.0F - degree};
        // At adaptingLuminance 0, k is 1, k4F is 0, and fl comes out as 0.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // n is the background-to-white luminance ratio; z and nbb come from it, and nbb fills both
        // induction fields.
        float n = ColorScience.midGrayLuminance() / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
        float[] rgbAFactors = new float[3];
        rgbAFactors[0] = (float) Math.pow(rgbD[0] * fl * redWhite / 100.0, 0.42);
        rgbAFactors[1] = (float) Math.pow(rgbD[1] * fl * greenWhite / 100.0, 0.42);
        float blueA = (float) Math.pow(rgbD[2] * fl * blueWhite / 100.0, 0.42);
        rgbAFactors[2] = blueA;
        float redA = rgbAFactors[0];
        float greenA = rgbAFactors[1];
        // Arguments match fields by position; the second is (2·red + green + 0.05·blue) of the
        // saturated responses 400a/(a+27.13), times nbb.
        DEFAULT = new ViewingConditions(n,
                (400.0F * blueA / (blueA + 27.13F) * 0.05F
                + (redA * 400.0F / (redA + 27.13F) * 2.0F + greenA * 400.0F / (greenA + 27.13F))) * nbb, nbb, nbb, surroundFactor, 1.0F,
                rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float backgroundRatio, float achromaticResponse, float brightnessInduction,
                             float chromaticInduction, float impact, float chromaticity,
                             float[] rgbScaling, float adaptationLuminance, float adaptationRootLuminance,
                             float nonlinearity) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.impact = impact;
        this.chromaticity = chromaticity;
        this.rgbScaling = rgbScaling;
        this.adaptationLuminance = adaptationLuminance;
        this.adaptationRootLuminance = adaptationRootLuminance;
        this.nonlinearity = nonlinearity;
    }
}
