/*
 * Process-wide holder of cast state. It builds a MediaRouter selector for one cast app category,
 * listens to the CastContext session manager, and keeps the current CastSession and its
 * RemoteMediaClient in public fields that tasks such as CastLoadTask and SeekTask read. The
 * session listener sets both fields when a session starts or resumes and clears both when it ends.
 * On start it also runs any pending load task and registers a status logger. Callers get it
 * through getInstance, which creates it once from the application context.
 */
package app.cast2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;

import app.core3.Logger2;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public final class GoogleCastController {
    public final CastContext castContext;
    public final MediaRouteSelector selector;
    public final MediaRouter router;
    public final SessionManagerListener sessionListener;
    public final Context context;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile GoogleCastController instance;
    /**
     * Null until a session starts or resumes, and null again after it ends.
     */
    public CastSession castSession;
    public RemoteMediaClient remoteMediaClient;
    public CastRouteCallback routeCallback;
    /**
     * Run from onSessionStarted when not null, after the session fields are set.
     */
    public CastLoadTask pendingTask;
    public static final Logger2 LOG = new Logger2("GoogleCastController");

    public GoogleCastController(Context context) {
        sessionListener = new SessionManagerListener() {
            @Override
            public final void onSessionEnded(Session session, int error) {
                // With both fields cleared, load tasks report false until a new session starts.
                GoogleCastController.this.castSession = null;
                GoogleCastController.this.remoteMediaClient = null;
            }

            @Override
            public final void onSessionEnding(Session session) {
            }

            @Override
            public final void onSessionResumeFailed(Session session, int error) {
            }

            @Override
            public final void onSessionResumed(Session session, boolean wasSuspended) {
                CastSession castSession = (CastSession) session;
                GoogleCastController.this.castSession = castSession;
                GoogleCastController.this.remoteMediaClient = castSession.getRemoteMediaClient();
            }

            @Override
            public final void onSessionResuming(Session session, String sessionId) {
            }

            @Override
            public final void onSessionStartFailed(Session session, int error) {
            }

            @Override
            public final void onSessionStarted(Session session, String sessionId) {
                CastSession castSession = (CastSession) session;
                GoogleCastController controller = GoogleCastController.this;
                controller.castSession = castSession;
                controller.remoteMediaClient = castSession.getRemoteMediaClient();
                // The task runs only after castSession and remoteMediaClient are assigned, so its
                // session check can pass.
                CastLoadTask task = controller.pendingTask;
                if (task != null) {
                    task.run();
                }

                if (controller.remoteMediaClient != null) {
                    // A new status logger is registered at every session start.
                    controller.remoteMediaClient.registerCallback(new MediaStatusCallback(controller));
                }
            }

            @Override
            public final void onSessionStarting(Session session) {
                GoogleCastController.LOG.log("==============> GoogleCastController > onSessionStarting > ");
            }

            @Override
            public final void onSessionSuspended(Session session, int error) {
            }
        };
        this.context = context;
        castContext = CastContext.getSharedInstance(context);
        // Only CastSession events reach sessionListener.
        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        // The category built from this receiver app id is the only control category in the
        // selector, so only matching cast routes pass.
        String category = CastMediaControlIntent.categoryForCast("CC1AD845");
        ArrayList controls = new ArrayList();
        if (category == null) {
            throw new IllegalArgumentException("category must not be null");
        } else {
            if (!controls.contains(category)) {
                controls.add(category);
            }

            Bundle extras = new Bundle();
            extras.putStringArrayList("controlCategories", controls);
            selector = new MediaRouteSelector.Builder().addControlCategories(controls).build();
            // MediaRouter.getInstance gives the process-wide router, the one CastDiscoveryProvider
            // scans and adds callbacks to.
            router = MediaRouter.getInstance(context);
        }
    }

    /**
     * Double-checked locking: the outer check keeps later calls free of the lock, and the inner
     * check stops two threads from both creating an instance. Only the context of the first call
     * is used.
     */
    public static GoogleCastController getInstance(Context context) {
        if (instance == null) {
            synchronized (GoogleCastController.class) {
                if (instance == null) {
                    // The application context is kept, so the long-lived instance holds no
                    // shorter-lived context such as an Activity.
                    instance = new GoogleCastController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
