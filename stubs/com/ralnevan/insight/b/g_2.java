// Stand-in for the Insight analytics SDK's session store: nothing is recorded or sent.
package com.ralnevan.insight.b;

public class g_2 {
    // Sets the store up; the stand-in keeps nothing.
    public void a() {
    }
}
