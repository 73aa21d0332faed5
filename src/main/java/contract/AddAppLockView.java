package contract;

import mvpview.BaseView;

/**
 * The add-app-lock screen: its presenter only needs its context to load and save the apps.
 */
public interface AddAppLockView extends BaseView {
}
