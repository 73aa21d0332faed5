package app.eventstore;


import com.ironsource.xw_2;

import castcore.PositionListener;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;

/**
 * The remote player's stop result: store is the RemotePlayerPresenter and transportContext the
 * BoolCallback. (The event store's "has pending events" query that shared this class was a
 * datatransport internal that nothing in the app builds it for; it is gone.)
 */
public final class DbTransactionCallback implements PositionListener {
   public final Object store;
   public final Object transportContext;

   public DbTransactionCallback(Object store, Object transportContext) {
      this.store = store;
      this.transportContext = transportContext;
   }

   @Override
   public final void onResult(Object result) {
      RemotePlayerPresenter presenter = (RemotePlayerPresenter)this.store;
      PlayerListener.BoolCallback callback = (PlayerListener.BoolCallback)this.transportContext;
      // The result is delivered through the presenter's handler rather than on the thread that
      // produced it.
      presenter.handler.post(new xw_2(3, (Boolean)result, callback));
   }
}
