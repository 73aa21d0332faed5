package com.velvotra.core;

/** A class of the ads core that MainApplication registers a log tag for; no other code of the app refers to it. */
public final class f_2 {
}
