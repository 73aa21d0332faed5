// Stand-in for MagicIndicator's CommonNavigator: the tab row of the navigator stand-in already in the tree.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;

import navigator.TabNavigator;

public class CommonNavigator extends TabNavigator {
    public CommonNavigator(Context context) {
        super(context);
    }
}
