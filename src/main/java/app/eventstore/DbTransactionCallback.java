package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ironsource.xw_2;

import castcore.PositionListener;
import player.PlayerController;
import app.player.RemotePlayerPresenter;
import transport.TransportContext;

/**
 * The fields are Object because the pair serves two roles. apply reads them as a SqliteEventStore
 * and a TransportContext; onResult reads them as a RemotePlayerPresenter and a BoolCallback.
 */
public final class DbTransactionCallback implements SqliteEventStore.Function, PositionListener {
   public final Object store;
   public final Object transportContext;

   public DbTransactionCallback(Object store, Object transportContext) {
      this.store = store;
      this.transportContext = transportContext;
   }

   @Override
   public final Object apply(Object db) {
      SqliteEventStore eventStore = (SqliteEventStore)this.store;
      TransportContext context = (TransportContext)this.transportContext;
      SQLiteDatabase database = (SQLiteDatabase)db;
      Long contextId = SqliteEventStore.getTransportContextId(database, context);
      Boolean hasEvents;
      // A context with no stored id cannot have events, so this returns false without running the
      // query.
      if(contextId == null) {
         hasEvents = Boolean.FALSE;
      } else {
         // LIMIT 1 stops at the first matching row, since only existence matters.
         Cursor cursor = eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});

         try {
            hasEvents = Boolean.valueOf(cursor.moveToNext());
         } finally {
            // Closed in finally so the cursor is released even if moveToNext throws.
            cursor.close();
         }
      }

      return hasEvents;
   }

   @Override
   public final void onResult(Object result) {
      RemotePlayerPresenter presenter = (RemotePlayerPresenter)this.store;
      PlayerController.BoolCallback callback = (PlayerController.BoolCallback)this.transportContext;
      // The result is delivered through the presenter's handler rather than on the thread that
      // produced it.
      presenter.handler.post(new xw_2(3, (Boolean)result, callback));
   }
}
