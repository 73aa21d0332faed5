package io.bidmachine.rendering.internal.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.bidmachine.rendering.model.ElementLayoutParams;
import io.bidmachine.rendering.model.SideBindParams;
import io.bidmachine.rendering.model.SideType;

/** An element placed by its layout params inside the renderer's layout. */
@RunWith(RobolectricTestRunner.class)
public class e_2Test {

    @Test
    public void anElementBoundToTheParentsRightAndBottomKeepsItsMarginsInside() {
        Context context = RuntimeEnvironment.getApplication();
        ElementLayoutParams params = new ElementLayoutParams();
        params.marginRightDp = 8;
        params.marginBottomDp = 4;
        params.rightSideBindParams = new SideBindParams(null, SideType.Right);
        params.bottomSideBindParams = new SideBindParams(null, SideType.Bottom);
        e_2.a_2 layoutParams = new e_2.a_2(50, 50);
        layoutParams.a(context, params, Collections.emptyList());

        e_2 layout = new e_2(context);
        View element = new View(context);
        layout.addView(element, layoutParams);
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);

        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(200 - Math.round(8 * density), element.getRight());
        assertEquals(200 - Math.round(4 * density), element.getBottom());
    }
}
