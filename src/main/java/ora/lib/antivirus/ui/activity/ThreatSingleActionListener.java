/*
 * Single-option form of the threat menu listener: only option id 1 is acted on, passing the threat
 * fixed at construction to the main presenter's onThreatIgnored. Every other id is dropped.
 */
package ora.lib.antivirus.ui.activity;

import app.model2.Item;
import app.model2.ParcelEntry;

import app.uiutil.ListPopupWindow;


public final class ThreatSingleActionListener implements ListPopupWindow.MenuActionListener {

    public final AntivirusMainActivity.ThreatListCallback owner;
    public final Item threatData;

    public ThreatSingleActionListener(AntivirusMainActivity.ThreatListCallback threatItemListener, ParcelEntry threat) {
        this.owner = threatItemListener;
        this.threatData = threat;
    }

    @Override
    public void onOptionSelected(ListPopupWindow.MenuAction menuAction) {
        if (menuAction.id == 1) {
            this.owner.activity.presenterDelegate.getPresenter().onThreatIgnored(this.threatData);
        }
    }
}
