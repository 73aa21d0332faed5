package privacypolicy;

/** Privacy policy view. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class PrivacyPolicyView {
}
