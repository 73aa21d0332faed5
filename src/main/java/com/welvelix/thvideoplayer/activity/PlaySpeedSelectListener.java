/*
 * Handles the speed popup's result. The chosen index selects a playSpeeds entry: its speed goes to
 * the controller and its label to the bottom-bar button, and then the controls are shown again.
 */
package com.welvelix.thvideoplayer.activity;

import analytics.AnalyticsTracker;

import java.util.HashMap;

public final class PlaySpeedSelectListener implements PlaySpeedPopupView.PlaySpeedPopupCallback {
    public final BottomBarActionListener bottomBarListener;

    public PlaySpeedSelectListener(BottomBarActionListener bottomBarActionListener) {
        bottomBarListener = bottomBarActionListener;
    }

    @Override
    public final void onSpeedSelected(int i) {
        PlayerControlPresenter playerControlPresenter = bottomBarListener.outer;
        // The index comes from the popup, which was filled from playSpeeds, so it stays within
        // those nine entries. playbackController must already be bound.
        playerControlPresenter.playbackController.setAspectRatio(PlayerControlPresenter.playSpeeds[i].speed, true);
        bottomBarListener.outer.speedIndex = i;
        bottomBarListener.outer.bottomBar.playSpeedButton.setText(PlayerControlPresenter.playSpeeds[i].label);
        bottomBarListener.outer.bottomBar.refreshPlaySpeed();
        HashMap<String, String> extraValues = new HashMap<>();
        extraValues.put("result", PlayerControlPresenter.playSpeeds[i].label);
        AnalyticsTracker.getInstance().trackEvent("click_play_speed", extraValues);
        bottomBarListener.outer.setFullscreen(true);
    }

    @Override
    public final void onDismiss() {
        // Drops the presenter's reference once the popup closes.
        bottomBarListener.outer.playSpeedDialog = null;
    }
}
