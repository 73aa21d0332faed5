/*
 * Tracks the current Cast session for image casting by listening to the shared CastContext session
 * manager from construction onward. Session start and resume fill the castSession and
 * remoteMediaClient fields, and session end clears them, so other code reads those fields to learn
 * whether a receiver is connected. On a fresh start the optional onConnectedCallback runs first,
 * and then a status callback adapter is registered on the remote media client. The constructor
 * also builds a control category list for the default receiver and gets the MediaRouter for the
 * context.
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

public final class CastImageController {

    public static final Logger2 LOGGER = new Logger2("GoogleCastImageController");

    public static volatile CastImageController INSTANCE;

    /**
     * Non-null only between a session start or resume and the next session end, and written only
     * from the listener callbacks.
     */
    public CastSession castSession;

    public RemoteMediaClient remoteMediaClient;

    public final Context context;

    public final MediaRouter mediaRouter;

    /**
     * Runs on every onSessionStarted while it is set, but never on a resume, so work placed here
     * waits for a brand new session.
     */
    public ImageCastTask onConnectedCallback;

    /**
     * onSessionStarted, onSessionResumed and onSessionEnded change state; the other callbacks only
     * cast the session.
     */
    private final SessionManagerListener sessionManagerListener = new SessionManagerListener() {
        @Override
        public final void onSessionEnded(Session session, int error) {
            CastSession castSession = (CastSession) session;
            // Both fields are cleared together so no caller keeps using the client of an ended
            // session.
            CastImageController.this.castSession = null;
            CastImageController.this.remoteMediaClient = null;
        }

        @Override
        public final void onSessionEnding(Session session) {
            CastSession castSession = (CastSession) session;
        }

        @Override
        public final void onSessionResumeFailed(Session session, int error) {
            CastSession castSession = (CastSession) session;
        }

        @Override
        public final void onSessionResumed(Session session, boolean wasSuspended) {
            CastSession castSession = (CastSession) session;
            // A resume restores both references, but it neither runs onConnectedCallback nor
            // registers a new status adapter.
            CastImageController.this.castSession = castSession;
            CastImageController.this.remoteMediaClient = castSession.getRemoteMediaClient();
        }

        @Override
        public final void onSessionResuming(Session session, String sessionId) {
            CastSession castSession = (CastSession) session;
        }

        @Override
        public final void onSessionStartFailed(Session session, int error) {
            CastSession castSession = (CastSession) session;
        }

        @Override
        public final void onSessionStarted(Session session, String sessionId) {
            CastSession castSession = (CastSession) session;
            CastImageController.this.castSession = castSession;
            CastImageController.this.remoteMediaClient = castSession.getRemoteMediaClient();
            // The callback runs after remoteMediaClient is set, so it can use the client, and
            // before the status adapter is registered.
            ImageCastTask onConnectedCallback = CastImageController.this.onConnectedCallback;
            if (onConnectedCallback != null) {
                onConnectedCallback.run();
            }
            RemoteMediaClient remoteMediaClient = CastImageController.this.remoteMediaClient;
            if (remoteMediaClient != null) {
                // A new adapter tied to this controller is registered on each session start.
                remoteMediaClient.registerCallback(new ImageStatusCallbackAdapter(CastImageController.this));
            }
        }

        @Override
        public final void onSessionStarting(Session session) {
            CastSession castSession = (CastSession) session;
            CastImageController.LOGGER.debug("==============> GoogleCastImageController > onSessionStarting > ");
        }

        @Override
        public final void onSessionSuspended(Session session, int error) {
            CastSession castSession = (CastSession) session;
        }
    };


    public CastImageController(Context context) {
        this.context = context;
        // Because the listener is added here, it only hears of session events after construction.
        // Filtering by CastSession.class limits it to Cast sessions, which is why every callback
        // can cast its argument.
        CastContext.getSharedInstance(context).getSessionManager().addSessionManagerListener(this.sessionManagerListener, CastSession.class);
        // Control category list for the default Cast receiver; the resulting bundle is not kept
        String category = CastMediaControlIntent.categoryForCast("CC1AD845");
        // A null category stops construction with an IllegalArgumentException before the
        // MediaRouter is obtained.
        if (category == null) {
            throw new IllegalArgumentException("category must not be null");
        }
        ArrayList<String> controlCategories = new ArrayList<>();
        if (!controlCategories.contains(category)) {
            controlCategories.add(category);
        }
        new Bundle().putStringArrayList("controlCategories", controlCategories);
        
        // Obtained last, so if anything above throws, no controller is returned.
        this.mediaRouter = MediaRouter.getInstance(context);
    }
}
