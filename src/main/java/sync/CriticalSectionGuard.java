package sync;

/**
 * Runs a section of work while holding the guard, so sections never overlap.
 */
public interface CriticalSectionGuard {
    /**
     * Runs the section and returns its result; throws GuardException when the guard could not be
     * taken.
     */
    Object runGuarded(CriticalSection section);

    interface CriticalSection {
        Object execute();
    }
}
