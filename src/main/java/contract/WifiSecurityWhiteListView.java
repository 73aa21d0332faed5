package contract;

import android.content.Context;

import java.util.List;

import model.WhiteListItem;
import mvpview.BaseView;

/** The Wi-Fi white list screen, with its sheet of networks that can be added. */
public interface WifiSecurityWhiteListView extends BaseView {
    Context getContext();

    void showLoading();

    void showWhiteList(List<WhiteListItem> whiteList);

    void removeFromWhiteList(WhiteListItem item);

    void showAlternativeList(List<WhiteListItem> items);

    void removeFromAlternativeList(WhiteListItem item);
}
