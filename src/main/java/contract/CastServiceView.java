package contract;

import mvpview.BaseView;

/**
 * The cast service screen.
 */
public interface CastServiceView extends BaseView {
    void finish();
}
