package io.bidmachine;

import android.text.TextUtils;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.protobuf.sdk.App;

/**
 * Helper class used to fill {@link App} object w/ release information.
 */
public final class l_2 {

    private Context.App.Release buildReleaseInfo(android.content.Context context) {
        BuildInfo buildInfo = BuildInfo.obtain(context);

        Context.App.Release.Builder releaseBuilder = Context.App.Release.newBuilder()
                .setType(getBuildType(buildInfo));

        // A null or empty signature is left unset rather than written as an empty string.
        String signatureSHA1 = buildInfo.getSha1Signature(context);
        if (!TextUtils.isEmpty(signatureSHA1)) {
            releaseBuilder.setSignatureSHA1(signatureSHA1);
        }

        String signatureSHA256 = buildInfo.getSha256Signature(context);
        if (!TextUtils.isEmpty(signatureSHA256)) {
            releaseBuilder.setSignatureSHA256(signatureSHA256);
        }

        return releaseBuilder.build();
    }

    private String getBuildType(BuildInfo buildInfo) {
        // The type is "debug" exactly when the build info reports debuggable; every other build
        // counts as "release".
        return buildInfo.isDebuggable() ? "debug" : "release";
    }

    /**
     * Both overloads share buildReleaseInfo, so the adcom and SDK App builders always get the same
     * release data.
     */
    public void build(android.content.Context context, Context.App.Builder builder) {
        builder.setRelease(buildReleaseInfo(context));
    }

    /**
     * Builds release info section inside {@link App} object.
     *
     * @param context            Current context (Used for release signature).
     * @param appInfoOmBuilder Current builder for {@link App} object.
     */
    public void build(android.content.Context context, App.Builder appInfoOmBuilder) {
        appInfoOmBuilder.setRelease(buildReleaseInfo(context));
    }
}
