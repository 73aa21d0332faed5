package app.eventstore;

import com.google.android.gms.tasks.OnFailureListener;

import app.core3.Logger2;
import push.PushManager;
import sync.GuardException;

// The datatransport event store's Function role is Firebase's own and stays out; the push token role remains.
public final class TimeoutErrorHandler implements OnFailureListener {
   public final Object apply(Object error) {
      // Always throws and never returns a value. The incoming error becomes the cause of the
      // GuardException.
      throw new GuardException("Timed out while trying to open db.", (Throwable)error);
   }

   @Override
   public final void onFailure(Exception exception) {
      Logger2 logger = PushManager.logger;
      String message = new StringBuilder("getToken: ").append(exception).toString();
      // Only logs, with a null throwable, so the built message is the sole record of the failure.
      // Nothing is retried or rethrown.
      logger.error(message, (Throwable)null);
   }
}
