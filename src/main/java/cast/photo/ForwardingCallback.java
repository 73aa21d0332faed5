/*
 * Implements VideoPlayerPresenter.PlayerCallbackHolder and keeps a reference to a
 * BaseCastViewFragment; it declares no methods of its own.
 */
package cast.photo;

import app.cast.control.VideoPlayerPresenter;

public final class ForwardingCallback implements VideoPlayerPresenter.PlayerCallbackHolder {

  public final BaseCastViewFragment fragment;

  public ForwardingCallback(BaseCastViewFragment baseCastViewFragment) {
    this.fragment = baseCastViewFragment;
  }
}
