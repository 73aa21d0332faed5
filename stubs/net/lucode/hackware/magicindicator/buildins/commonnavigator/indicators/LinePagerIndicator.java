// Stand-in for MagicIndicator's LinePagerIndicator: the line stand-in already in the tree (setMode 2 is MODE_EXACTLY).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends gu.a_2 implements IPagerIndicator {
    public LinePagerIndicator(Context context) {
        super(context);
    }
}
