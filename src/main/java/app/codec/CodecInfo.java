package app.codec;

/**
 * A media codec as the device lists it; name is the codec's name, e.g. "OMX.google.aac.decoder".
 */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
