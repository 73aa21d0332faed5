/*
 * Reads a whole asset file as text and decrypts it with DES, returning an empty string when
 * decryption yields nothing. An IOException from opening or reading is logged, and the still-empty
 * content is passed through decryption.
 */
package app.settings2;

import android.content.Context;
import android.text.TextUtils;

import app.core3.Logger2;
import app.util.hash.CryptoUtils;

import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {

    public final Logger2 logger = new Logger2(AssetReader.class.getSimpleName());
    public final Context context;
    public final LogSettings settings;
    public AssetReader(Context context) {
        this.context = context;
        settings = new LogSettings();
    }
    public final String readAsset(String fileName) {
        String content = "";
        InputStream stream;
        try{
            stream = context.getAssets().open(fileName);
            try {
                // The buffer is sized from available() and filled by one read call.
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                // Decodes with the platform default charset.
                content = new String(buffer);
            } catch (Throwable error) {
                // On any failure the stream is closed, a close error is kept as suppressed, and
                // the original is rethrown so an IOException reaches the outer catch.
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            stream.close();
        }catch (IOException e){
            logger.error("load data fail", null);
            logger.error(null, e);
        }
        String decrypted = CryptoUtils.decryptDes("<ASSET_KEY>", content);
        // TextUtils.isEmpty maps both null and empty results to an empty string.
        return (TextUtils.isEmpty(decrypted)) ? "" : decrypted;
    }
}
