package contract;

import mvpview.BaseView;

/**
 * The DLNA video casting screen.
 */
public interface CastDLNAVideoView extends BaseView {
    void finish();
}
