/*
 * Routes a choice from a threat's popup menu to the main screen's presenter. Option id 1 ignores
 * the threat, id 2 hands it to processThreat, and any other id does nothing. The owner callback
 * and threat are fixed at construction, so each listener acts on exactly one threat.
 */
package ora.lib.antivirus.ui.activity;

import app.model2.Item;
import app.model2.ParcelEntry;

import app.uiutil.ListPopupWindow;


public final class ThreatActionListener implements ListPopupWindow.MenuActionListener {

    public final AntivirusMainActivity.ThreatListCallback owner;

    public final Item threatData;

    public ThreatActionListener(AntivirusMainActivity.ThreatListCallback threatActionListener, ParcelEntry threatData) {

        this.owner = threatActionListener;

        this.threatData = threatData;

    }

    @Override

    public void onOptionSelected(ListPopupWindow.MenuAction menuAction) {

        int id = menuAction.id;

        // The constructor takes a ParcelEntry but the field is typed as Item, so the presenter
        // receives it as a plain Item.
        Item itemViewData = this.threatData;

        AntivirusMainActivity.ThreatListCallback threatActionListener = this.owner;

        if (id == 1) {

            threatActionListener.activity.presenterDelegate.getPresenter().onThreatIgnored(itemViewData);

        } else if (id == 2) {

            threatActionListener.activity.presenterDelegate.getPresenter().processThreat(itemViewData);

        }

    }

}
