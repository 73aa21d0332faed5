package reactive;

import lr.SchedulerProvider;

/** SchedulerProvider under the name the URL-edit presenter uses; the app's thread schedulers are one. */
public abstract class ReactiveScheduler extends SchedulerProvider {
}
