package common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Shared constants: the charset names are hashed in. */
public final class Constants {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset CHARSET = UTF_8;

    private Constants() {
    }
}
