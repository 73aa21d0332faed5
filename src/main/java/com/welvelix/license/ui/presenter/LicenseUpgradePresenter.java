/*
 * Concrete presenter that binds the base upgrade logic to the plain UpgradeView type.
 */
package com.welvelix.license.ui.presenter;

import upgrade.UpgradeView;

public class LicenseUpgradePresenter extends BaseLicenseUpgradePresenter<UpgradeView> {
}
