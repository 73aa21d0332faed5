package ora.lib.applock.service;

/** Clean locked app dbjob intent service. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class CleanLockedAppDBJobIntentService {
}
