package app.telsara.contract;

import java.util.List;

import app.packages2.PackageKey;
import mvpview.BaseView;

public interface TelsaRaSettingsView extends BaseView {
    void showLoading();

    void showAppList(List<PackageKey> configs);
}
