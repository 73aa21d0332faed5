package model;

/** Progress of the search for cast devices. */
public enum DetectState {
    Detecting,
    DetectDone
}
