// Stand-in for the BidMachine SDK's renderer: no ad is ever rendered.
package io.bidmachine.rendering.model;

import android.content.Context;

// An element's size, margins and side bindings; sizes in dp, turned into pixels for a context.
public class ElementLayoutParams {
    public float widthPercent = 1f;
    public float heightPercent = 1f;
    public int widthDp;
    public int heightDp;
    public int marginLeftDp;
    public int marginTopDp;
    public int marginRightDp;
    public int marginBottomDp;
    public SideBindParams topSideBindParams;
    public SideBindParams bottomSideBindParams;
    public SideBindParams leftSideBindParams;
    public SideBindParams rightSideBindParams;

    private static int px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    public int getWidthPx(Context context) {
        return px(context, widthDp);
    }

    public int getHeightPx(Context context) {
        return px(context, heightDp);
    }

    public int getMarginLeftPx(Context context) {
        return px(context, marginLeftDp);
    }

    public int getMarginTopPx(Context context) {
        return px(context, marginTopDp);
    }

    public int getMarginRightPx(Context context) {
        return px(context, marginRightDp);
    }

    public int getMarginBottomPx(Context context) {
        return px(context, marginBottomDp);
    }

    public SideBindParams getTopSideBindParams() {
        return topSideBindParams;
    }

    public SideBindParams getBottomSideBindParams() {
        return bottomSideBindParams;
    }

    public SideBindParams getLeftSideBindParams() {
        return leftSideBindParams;
    }

    public SideBindParams getRightSideBindParams() {
        return rightSideBindParams;
    }
}
