/*
 * Fingerprints an installed app's signing certificate. It reads the package info with signatures,
 * hashes the first certificate's bytes with SHA-256, and writes the digest as lowercase hex.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageSignatures {
    private PackageSignatures() {
    }

    /**
     * The hex SHA-256 digest of the package's signing certificate; "" for an empty or unknown
     * package, or one that shows no certificate.
     */
    public static String signatureOf(Context context, String packageName) {
        try {
            // A package that isn't installed throws NameNotFoundException, which the catch below
            // turns into "".
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            // Only signatures[0] is hashed, so a package with several signatures is identified by
            // its first one alone.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                // Each byte gives two hex digits, high nibble first. Masking with 15 after the
                // shift drops sign extension, so byte -1 gives "ff", and the 32-byte digest gives
                // 64 characters.
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
