package reactivesubjects;

/** subjects.Subject under the URL-edit presenter's name. */
public final class SimpleSubject<T> extends subjects.Subject<T> {
}
