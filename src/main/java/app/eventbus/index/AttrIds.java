package app.eventbus.index;

import browser.web.file.ora.R;

// Styleable attribute resource id arrays.
public final class AttrIds {
    /**
     * Every array here is in ascending order; keep it that way when adding ids. Array names do not
     * match their lengths: octIds and elevenIds both hold eleven ids, and mediumIds holds
     * seventeen.
     */
    // The rounded image's aspect ratio (values/attrs.xml): the original numbers name layouts in this build.
    public static final int[] pairIds = new int[] {
        R.attr.ar_heightRatio, R.attr.ar_widthRatio
    };

    public static final int[] sixIds = new int[] {
        2130969885, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102
    };

    // The cast help card's attributes (values/attrs.xml): the original numbers name layouts in this build.
    public static final int[] tripleIds = new int[] {
        R.attr.chev_expanded, R.attr.chev_subtitle, R.attr.chev_title
    };

    // CircleView's colour (values/attrs.xml): the original number names a layout in this build.
    public static final int[] singleId = new int[] {
        R.attr.cv_circleColor
    };

    public static final int[] longIds = new int[] {
        2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 
        2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119
    };

    public static final int[] mediumIds = new int[] {
        2130968692, 2130968693, 2130968694, 2130969178, 2130969179, 2130969231, 2130969432, 
        2130969433, 2130969478, 2130969481, 2130969482, 2130969897, 2130969964, 2130969965,
        2130969966, 2130970395, 2130970396
    };

    public static final int[] duoIds = new int[] {
        2130968865, 2130970384
    };

    public static final int[] octIds = new int[] {
        2130968677, 2130969089, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 
        2130969833, 2130969873, 2130969875, 2130970433
    };

    public static final int[] sixSecondIds = new int[] {
        2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007
    };

    // The progress views' attributes (values/attrs.xml): the original numbers name layouts in this build.
    public static final int[] elevenIds = new int[] {
        R.attr.pv_primaryBackgroundColor, R.attr.pv_secondaryBackgroundColor, R.attr.pv_primaryIcon,
        R.attr.pv_secondaryIcon, R.attr.pv_startAngle, R.attr.pv_progress, R.attr.pv_cornerRadius,
        R.attr.pv_primaryProgressColor, R.attr.pv_secondaryProgressColor, R.attr.pv_radius, R.attr.pv_borderWidth
    };

    public static final int[] pairSecondIds = new int[] {
        2130969159, 2130969202
    };
}
