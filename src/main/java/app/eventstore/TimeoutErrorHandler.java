package app.eventstore;

import com.google.android.gms.tasks.OnFailureListener;

import common.Logger;
import push.PushManager;
import sync.SynchronizationException;

public final class TimeoutErrorHandler implements SqliteEventStore.Function, OnFailureListener {
   @Override
   public final Object apply(Object error) {
      // Always throws and never returns a value. The incoming error becomes the cause of the
      // SynchronizationException.
      throw new SynchronizationException("Timed out while trying to open db.", (Throwable)error);
   }

   @Override
   public final void onFailure(Exception exception) {
      Logger logger = PushManager.logger;
      String message = com.bykv.vk.openvk.preload.geckox.d.j_2.b(exception, new StringBuilder("getToken: "));
      // Only logs, with a null throwable, so the built message is the sole record of the failure.
      // Nothing is retried or rethrown.
      logger.error(message, (Throwable)null);
   }
}
