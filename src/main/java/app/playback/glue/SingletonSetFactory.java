package app.playback.glue;

import java.util.Set;

import components.DependencyContainer;
import components.DependencyKey;
import components.InstanceFactory;
import castcore.PositionListener;
import app.core3.Logger2;
import mediautil.ListenerList;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import versioning.VersionInfo;
import versioning.VersionPublisher;
import versioning.VersionRegistry;

/**
 * Serves as an InstanceFactory that builds a VersionPublisher. Its listener callbacks do nothing
 * with their arguments.
 */
public final class SingletonSetFactory implements ListenerList.Event, InstanceFactory, PositionListener {

    public SingletonSetFactory(int mode, EventSink.Source eventTime, boolean flag) {}

    @Override
    public void onResult(Object o) {
        Boolean isFreeTrial = (Boolean) o;
        Logger2 log = CastImagePresenter.LOG;
    }

    @Override
    public Object create(DependencyContainer container) {
        // Every VersionInfo bound in the container is handed to the publisher.
        Set set = container.allOf(DependencyKey.of(VersionInfo.class));
        VersionRegistry instance = VersionRegistry.instance;
        if (instance == null) {
            // Lazily creates the shared registry once
            synchronized (VersionRegistry.class) {
                // Re-read under the lock so that threads racing past the first null check end up
                // sharing one registry.
                instance = VersionRegistry.instance;
                if (instance == null) {
                    instance = new VersionRegistry();
                    VersionRegistry.instance = instance;
                }
            }
        }
        return new VersionPublisher(set, instance);
    }

    /**
     * The cast and getClass only make sure the sink is a non-null EventSink. No event is
     * delivered.
     */
    @Override
    public void invoke(Object o) {
        ((EventSink) o).getClass();
    }

    public SingletonSetFactory() {}
}
