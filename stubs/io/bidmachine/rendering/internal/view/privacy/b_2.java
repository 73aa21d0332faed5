// Stand-in for a BidMachine privacy-sheet internal: no ad is ever rendered, so the sheet never opens.
package io.bidmachine.rendering.internal.view.privacy;

import android.view.View;

public final class b_2 {
    public static void c(b_2 sheet, View view) {
    }
}
