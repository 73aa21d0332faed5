package app.camera;

/** Bitmap decoder. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class BitmapDecoder {
}
