package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velvotra.core.AdsFlashButton;

/**
 * The button with a sweeping flash that the upgrade and sale screens put on their main action;
 * the flashing itself is AdsFlashButton's.
 */
public class FlashButton extends AdsFlashButton {

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
