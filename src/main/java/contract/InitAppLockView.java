package contract;

import java.util.ArrayList;
import java.util.HashSet;

import mvpview.BaseView;

/**
 * The first app-lock setup screen: lists the apps with the recommended ones preselected.
 */
public interface InitAppLockView extends BaseView {
    void showApps(ArrayList apps, HashSet selectedApps);

    void disableEnableButton();
}
