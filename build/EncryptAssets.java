// Writes the readable scripts of build/assets to src/main/assets as the app's AssetReader reads
// them: DES-encrypted under its key, as hex text. Run from the project root: java build/EncryptAssets.java
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptAssets {
    public static void main(String[] args) throws Exception {
        // AssetReader's key, padded with zeros to 16 characters as CryptoUtils.buildDesKey does.
        String key = "<ASSET_KEY>";
        while (key.length() < 16) {
            key += "0";
        }
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
        Path from = Paths.get("build/assets");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                byte[] sealed = cipher.doFinal(Files.readAllBytes(file));
                StringBuilder hex = new StringBuilder();
                for (byte b : sealed) {
                    hex.append(String.format("%02x", b));
                }
                Path to = Paths.get("src/main/assets").resolve(from.relativize(file));
                Files.createDirectories(to.getParent());
                Files.write(to, hex.toString().getBytes(StandardCharsets.US_ASCII));
            }
        }
    }
}
