/*
 * Scales the children of a RelativeLayout by per-child width and height percents, and turns their
 * edge bindings into RelativeLayout rules. The a_2 params keep the width and height they were
 * built with, plus two percents. a_2's setup method fills these from an ElementLayoutParams and
 * adds either centering or side rules. On each onMeasure, the view rewrites every a_2 child's
 * width and height before RelativeLayout measures. Explicit and MATCH_PARENT sizes are recomputed
 * from the kept values, while WRAP_CONTENT uses the child's last measured size.
 */
package io.bidmachine.rendering.internal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.bidmachine.rendering.model.ElementLayoutParams;
import io.bidmachine.rendering.model.SideBindParams;
import io.bidmachine.rendering.model.SideType;

import java.util.List;

public class e_2 extends RelativeLayout {

    public e_2(Context context) {
        super(context);
    }

    public void a(int widthSpec, int heightSpec) {
        // The spec arguments are reused to hold the parent's content width and height in pixels,
        // with padding removed; these are the bases for MATCH_PARENT children.
        widthSpec = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        heightSpec = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        // Children whose params are not a_2 are left unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof a_2) {
                a(widthSpec, heightSpec, child, (a_2) layoutParams);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Params must be rewritten before super.onMeasure so that this pass already measures the
        // scaled sizes.
        a(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void a(int targetWidth, int targetHeight, View child, a_2 params) {
        float percent = a_2.a(params);
        // Only a percent strictly between 0 and 1 scales; the default 1, zero, negatives and
        // values above 1 keep the current width.
        if (percent > 0f && percent < 1f) {
            Integer width = a(a_2.b(params), targetWidth, child.getMeasuredWidth(), percent);
            if (width != null) {
                params.width = width;
            }
        }
        percent = a_2.c(params);
        if (percent > 0f && percent < 1f) {
            Integer height = a(a_2.d(params), targetHeight, child.getMeasuredHeight(), percent);
            if (height != null) {
                params.height = height;
            }
        }
    }

    // Picks the base size (explicit, MATCH_PARENT or WRAP_CONTENT) and scales it by the percent.
    public Integer a(int originRule, int relative, int oldSize, float percentValue) {
        int targetPercentSize;
        // For example, an original 200 px at 0.5 gives 100, and MATCH_PARENT (-1) in a 1040 px
        // content width at 0.25 gives 260. WRAP_CONTENT (-2) uses the child's last measured size,
        // which is 0 before its first measure, so it returns null and params stay unchanged.
        if (originRule > 0) {
            targetPercentSize = originRule;
        } else if (originRule == -1) {
            targetPercentSize = relative;
        } else if (originRule == -2) {
            if (oldSize != 0) {
                targetPercentSize = oldSize;
            } else {
                return null;
            }
        } else {
            // Zero or any other negative original size returns null, leaving params as they are.
            return null;
        }

        if (targetPercentSize == 0) {
            return null;
        }
        // Math.round rounds halves up, so 101 * 0.5 = 50.5 becomes 51.
        return Math.round(targetPercentSize * percentValue);
    }

    public static class a_2 extends RelativeLayout.LayoutParams {

        /**
         * Width percent; 1 means no scaling.
         */
        private float c = 1f;

        /**
         * Height percent; 1 means no scaling.
         */
        private float d = 1f;

        /**
         * Height given to the constructor, kept so that explicit scaling starts from it and not
         * from a rewritten height.
         */
        private final int b;

        /**
         * Width given to the constructor, kept for the same reason.
         */
        private final int a;

        public a_2(int width, int height) {
            super(width, height);
            this.a = width;
            this.b = height;
        }

        public static float c(a_2 params) {
            return params.d;
        }

        public static int d(a_2 params) {
            return params.b;
        }

        public void a(float heightPercent) {
            this.d = heightPercent;
        }

        public void b(float widthPercent) {
            this.c = widthPercent;
        }

        public static float a(a_2 params) {
            return params.c;
        }

        public static int b(a_2 params) {
            return params.a;
        }

        private boolean a(SideBindParams fromParams, SideBindParams toParams, int rule, int size) {
            // Centering replaces side rules only when both sides are bound and the size is
            // positive; the result says whether the rule was added.
            if (size <= 0 || fromParams == null || toParams == null) {
                return false;
            }
            addRule(rule);
            return true;
        }

        private void b(SideBindParams topParams, SideBindParams bottomParams, List parentViews) {
            a(topParams, SideType.Top, ALIGN_TOP, BELOW, ALIGN_PARENT_TOP, parentViews);
            a(bottomParams, SideType.Bottom, ALIGN_BOTTOM, ABOVE, ALIGN_PARENT_BOTTOM, parentViews);
        }

        private void a(SideBindParams leftParams, SideBindParams rightParams, List parentViews) {
            a(leftParams, SideType.Left, ALIGN_LEFT, RIGHT_OF, ALIGN_PARENT_LEFT, parentViews);
            a(rightParams, SideType.Right, ALIGN_RIGHT, LEFT_OF, ALIGN_PARENT_RIGHT, parentViews);
        }

        private void a(SideBindParams params, SideType sideType, int toSameSideRule, int toOtherSideRule, int alignParentRule, List parentViews) {
            if (params == null) {
                return;
            }
            View targetView = io.bidmachine.rendering.internal.e_2.a(parentViews, params.getTargetName());
            if (targetView != null) {
                // A side bound to the opposite side of its target takes the other-side rule, e.g.
                // Left bound to a target's Right gives RIGHT_OF. A matching side aligns edges,
                // e.g. ALIGN_LEFT.
                addRule(params.getTargetSideType() != sideType ? toOtherSideRule : toSameSideRule, targetView.getId());
            } else {
                // When no view comes back for the target name, the side aligns to the parent's
                // edge instead.
                addRule(alignParentRule);
            }
        }

        public void a(Context context, ElementLayoutParams layoutParams, List parentViews) {
            // b sets the width percent and a sets the height percent.
            b(layoutParams.getWidthPercent());
            a(layoutParams.getHeightPercent());
            // Margins are given in pixels for this context.
            setMargins(
                    layoutParams.getMarginLeftPx(context),
                    layoutParams.getMarginTopPx(context),
                    layoutParams.getMarginRightPx(context),
                    layoutParams.getMarginBottomPx(context)
            );

            SideBindParams topParams = layoutParams.getTopSideBindParams();
            SideBindParams bottomParams = layoutParams.getBottomSideBindParams();
            // When top and bottom are both bound and the pixel height is positive, the child is
            // centered vertically; otherwise each bound side gets its own rule.
            if (!a(topParams, bottomParams, CENTER_VERTICAL, layoutParams.getHeightPx(context))) {
                b(topParams, bottomParams, parentViews);
            }

            SideBindParams leftParams = layoutParams.getLeftSideBindParams();
            SideBindParams rightParams = layoutParams.getRightSideBindParams();
            // The same choice is made horizontally, using the pixel width.
            if (!a(leftParams, rightParams, CENTER_HORIZONTAL, layoutParams.getWidthPx(context))) {
                a(leftParams, rightParams, parentViews);
            }
        }
    }

}
