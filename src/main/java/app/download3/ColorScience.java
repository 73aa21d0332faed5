package app.download3;

/**
 * The CIE and CAM16 constants that ViewingConditions reads: the D65 white point, the XYZ to
 * CAM16 cone matrix, and the luminance of a mid-gray (L* 50).
 */
final class ColorScience {

    static final float[] whitePoint = {95.047F, 100.0F, 108.883F};

    static final float[][] xyzToCam16Rgb = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};

    private ColorScience() {
    }

    /** Y of L* 50 on a 0..100 scale (CIE 1976: Y = ((L* + 16) / 116)^3 above L* 8). */
    static float midGrayLuminance() {
        double f = (50.0 + 16.0) / 116.0;
        return (float) (100.0 * f * f * f);
    }
}
