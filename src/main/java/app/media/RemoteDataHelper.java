/*
 * Bundles small stateless helpers behind several single-method interfaces: a URL-to-platform
 * classifier and a code mapping, a string joiner, a playback-listener notifier, and a JSON parser
 * for crash-report binary images. It also holds an expiry notifier for an ad process callback and
 * a codec score favoring software codecs. With no fields, one instance can serve every interface
 * it implements.
 */
package app.media;

import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import app.codec.CodecInfo;
import app.codec.CodecSelector;
import app.crash.ReportJsonParser;
import app.crash.model.BinaryImage;
import app.crash.model.CrashReport;
import app.encoding.DataEncoder;
import app.function.ThrowingConsumer;
import app.function.ThrowingFunction;
import app.playback.PlaybackController;
import app.player.util.PlatformUtil;

import com.applovin.impl.q2_2;
import com.applovin.impl.v4_2;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;

import java.io.IOException;

public final class RemoteDataHelper implements ThrowingConsumer, ReportJsonParser.ObjectParser, CodecSelector.ScoreProvider,
        ThrowingFunction, Executable {
    /**
     * The int argument is ignored; both constructors build the same field-less object.
     */
    public RemoteDataHelper(int i) {}

    // Platform code for a link: 1 Facebook, 2 Instagram, 3 Twitter/X, 4 TikTok/Douyin, 5 other.
    public static int detectPlatformByUrl(String url) {
        if (!url.contains("tiktok.com") && !url.contains("douyin.com")) {
            if (url.contains("instagram.com")) {
                return 2;
            }
            if (!url.contains("facebook.com") && !url.contains("fb.watch")) {
                // x.com counts only after a dot or slash, so a host that merely ends in those
                // letters, such as "abcx.com", gives 5.
                return (url.contains("twitter.com") || url.contains(".x.com") || url.contains("/x.com")) ? 3 : 5;
            }
            return 1;
        }
        return 4;
    }

    /**
     * Maps platform codes 1 to 5 onto 0, 1, 2, 3 and 6; for example 4 becomes 3. Any other input
     * reaches throw null, which raises a NullPointerException.
     */
    public static int mapPlatformCode(int code) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            throw null;
                        }
                        return 6;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Appends both strings to the caller's builder, which keeps its earlier content and stays
     * modified, and returns the builder's full text.
     */
    public static String appendPair(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    @Override
    public void accept(Object listener) {
        ((PlaybackController.Listener) listener).onStateChanged();
    }

    @Override
    public Object apply(Object obj) {
        return q2_2.w((v4_2) obj);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        DataEncoder encoder = ReportJsonParser.encoder;
        reader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "size":
                    size = reader.nextLong();
                    break;
                case "uuid":
                    {
                        byte[] bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                        uuid = new String(bytes, CrashReport.UTF_8);
                        break;
                    }
                case "baseAddress":
                    baseAddress = reader.nextLong();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Every missing required key is collected before failing; with only size present the
        // message reads "Missing required properties: baseAddress name".
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = missing + " name";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new BinaryImage(baseAddress, size, name, uuid);
    }

    @Override
    public void execute(Object callback) {
        ((AdProcessCallback) callback).processExpired();
    }

    // Prefers software codecs; the raw MTK audio decoder is excluded before API 26.
    @Override
    public int getScore(Object codecInfo) {
        // Example: "OMX.google.aac.decoder" or any "c2.android" codec scores 1,
        // "OMX.MTK.AUDIO.DECODER.RAW" below API 26 scores -1, and anything else scores 0.
        String name = ((CodecInfo) codecInfo).name;
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? PlatformUtil.SDK_INT < Build.VERSION_CODES.O && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
    }

    public RemoteDataHelper() {}
}
