package cleancontract;

import app.base.presenter.PresenterLifecycle;
import app.junk.MireRiaGroups;

public interface CleanJunkPresenterContract extends PresenterLifecycle {
    /**
     * Deletes the selected junk. appCacheCleaned is what the system clear-cache screen already
     * freed; it counts toward the result.
     */
    void cleanJunk(MireRiaGroups selection, long appCacheToClean, long appCacheCleaned);
}
