// Stand-in for the BidMachine SDK's renderer: no ad is ever rendered.
package io.bidmachine.rendering.internal;

import android.view.View;

import java.util.List;

public class e_2 {
    // Finds the view whose tag is the given element name.
    public static View a(List views, String name) {
        if (views == null || name == null) {
            return null;
        }
        for (Object item : views) {
            if (item instanceof View && name.equals(((View) item).getTag())) {
                return (View) item;
            }
        }
        return null;
    }
}
