/*
 * Starts the virus-definition update for the attached view and stops it when the view goes.
 * startUpdate builds a PatternUpdateTask from the view's context, hooks it to the shared
 * updateListener and launches it. onViewDetached unhooks the callback before cancelling, so a late
 * result does not reach a detached view. startUpdate does nothing while no view is attached.
 */
package ora.lib.antivirus.ui.presenter;

import async.FeatureStarter;

import antivirus.task.PatternUpdateTask;

import app.base.presenter.BasePresenter;

import contract.VirusPatternPresenter;
import contract.VirusPatternView;

public class VirusPatternUpdatePresenter extends BasePresenter<VirusPatternView> implements VirusPatternPresenter {
    /**
     * Each startUpdate call replaces this reference; detach cancels only the task held here.
     */
    public PatternUpdateTask updateTask;

    /**
     * One callback instance shared by every task this presenter starts.
     */
    public final PatternUpdateTask.PatternCallback updateListener = new UpdateTaskCallback(this);

    /** The task reaches this presenter's view through it. */
    public static final class UpdateTaskCallback implements PatternUpdateTask.PatternCallback {
        public final VirusPatternUpdatePresenter this$0;

        public UpdateTaskCallback(VirusPatternUpdatePresenter presenter) {
            this.this$0 = presenter;
        }
    }

    // Nothing to do when the view is attached.
    @Override
    public void onViewAttached(VirusPatternView patternView) {
    }

    @Override
    public void startUpdate() {
        VirusPatternView patternView = this.view;
        if (patternView == null) {
            return;
        }
        PatternUpdateTask update = new PatternUpdateTask(patternView.getContext());
        this.updateTask = update;
        update.callback = this.updateListener;
        FeatureStarter.startIndefinitelyTask(update, new Void[0]);
    }

    @Override
    public void onViewDetached() {
        PatternUpdateTask patternUpdateTask = this.updateTask;
        if (patternUpdateTask != null) {
            patternUpdateTask.callback = null;
            patternUpdateTask.cancel(true);
            this.updateTask = null;
        }
    }
}
