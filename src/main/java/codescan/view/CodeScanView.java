/*
 * View contract for the code scan screen, told when the activity's module becomes available.
 */
package codescan.view;

import app.base.presenter.PresenterLifecycle;

import ora.lib.codescan.ui.activity.CodeScanMainActivity;

public interface CodeScanView extends PresenterLifecycle {
    void onModuleAvailable(CodeScanMainActivity activity);
}
