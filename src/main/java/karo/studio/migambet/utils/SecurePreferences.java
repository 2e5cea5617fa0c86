/*
 * Wraps a named SharedPreferences file so that each value, and each key when encryptKeys is true,
 * is stored as Base64 text of AES ciphertext. The constructor builds three ciphers from one key,
 * the SHA-256 digest of a passphrase. writer and reader use CBC with a fixed IV for values, and
 * keyWriter uses ECB for keys. Puts turn numbers and booleans into strings, encrypt them and
 * commit synchronously; gets check for the transformed key, decrypt the value and parse it back.
 * getInstance keeps a single process-wide instance.
 */
package karo.studio.migambet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {
    /**
     * The first getInstance call fixes this instance. Later calls with a different preferences
     * name still return the first one.
     */
    private static SecurePreferences instance = null;
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
    private static final String CHARSET = "UTF-8";

    private final Cipher writer;
    private final Cipher reader;
    private final Cipher keyWriter;
    /**
     * When true, toKey encrypts every key with keyWriter. ECB under a fixed key gives the same
     * output for the same input, so a given plain key always maps to the same stored name, which
     * lets contains, get and remove find it.
     */
    private final boolean encryptKeys;

    private final SharedPreferences preferences;

    /**
     * Cipher creation and init failures are wrapped in the unchecked SecurePreferencesException,
     * so callers need no try block. The preferences file is opened only after all three ciphers
     * are ready.
     */
    public SecurePreferences(final Context context, final String preferencesName, final String secureKey, boolean encryptKeys) throws SecurePreferencesException {
        try {
            this.writer = Cipher.getInstance(TRANSFORMATION);
            this.reader = Cipher.getInstance(TRANSFORMATION);
            this.keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);

            initCiphers(secureKey);

            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

            this.encryptKeys = encryptKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public static SecurePreferences getInstance(final Context c, String preferencesName) {

        if (instance == null) {
            // The passphrase is the preferences name with the suffix "Key" appended, so two stores
            // with different names get different keys.
            instance = new SecurePreferences(c, preferencesName, preferencesName + "Key", true);
        }
        return instance;
    }

    /**
     * Order matters here: getIv reads writer's block size, so writer must already exist. reader
     * uses the same key and IV as writer so that it can decrypt what writer produced.
     */
    protected void initCiphers(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        IvParameterSpec ivSpec = getIv();
        SecretKeySpec secretKey = getSecretKey(secureKey);

        writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    protected IvParameterSpec getIv() {
        byte[] iv = new byte[writer.getBlockSize()];
        // AES has a 16-byte block, so the IV is the first 16 bytes of this constant string's
        // platform-charset bytes. The string must be at least one block long, or arraycopy throws.
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, writer.getBlockSize());
        return new IvParameterSpec(iv);
    }

    protected SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        byte[] keyBytes = createKeyBytes(key);
        // The 32-byte SHA-256 digest is used directly as the key material, so AES runs with a
        // 256-bit key.
        return new SecretKeySpec(keyBytes, TRANSFORMATION);
    }

    protected byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
        md.reset();
        // The passphrase is encoded as UTF-8 before hashing, so the same passphrase always gives
        // the same 32 key bytes.
        return md.digest(key.getBytes(CHARSET));
    }

    public void putString(String key, String value) {
        // A null value removes the entry instead of storing it, so a later getString returns the
        // caller's default.
        if (value == null) {
            preferences.edit().remove(toKey(key)).commit();
        } else {
            putValue(toKey(key), value);
        }
    }

    public void putBoolean(String key, Boolean value) {
        if (value == null) {
            preferences.edit().remove(toKey(key)).commit();
        } else {
            putValue(toKey(key), value.toString());
        }
    }

    /**
     * Numbers are stored as decimal strings and encrypted like any other string; getLong and
     * getInt parse them back.
     */
    public void putLong(String key, long value) {
        putValue(toKey(key), Long.toString(value));
    }

    public void putInt(String key, int value) {
        putValue(toKey(key), Integer.toString(value));
    }

    /**
     * The key is transformed exactly as on write, so a lookup with the plain key finds the
     * encrypted entry.
     */
    public boolean containsKey(String key) {
        return preferences.contains(toKey(key));
    }

    public void removeValue(String key) {
        preferences.edit().remove(toKey(key)).commit();
    }

    /**
     * Presence is checked first, so a missing key returns defaultValue. A stored value that fails
     * to decrypt comes back as "" instead, because of how decrypt handles errors.
     */
    public String getString(String key, String defaultValue) throws SecurePreferencesException {
        if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), "");
            return decrypt(securedEncodedValue);
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) throws SecurePreferencesException {
        if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), "");
            // If decryption fails, decrypt returns "" and Long.parseLong throws
            // NumberFormatException; getInt behaves the same way. getBoolean returns false in that
            // case, because parseBoolean treats anything other than "true" as false.
            return Long.parseLong(decrypt(securedEncodedValue));
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) throws SecurePreferencesException {
        if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), "");
            return Boolean.parseBoolean(decrypt(securedEncodedValue));
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) throws SecurePreferencesException {
        if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), "");
            return Integer.parseInt(decrypt(securedEncodedValue));
        }
        return defaultValue;
    }

    /**
     * Opening an editor and committing it with no changes writes nothing new, since every put
     * already commits on its own.
     */
    public void commit() {
        preferences.edit().commit();
    }


    /**
     * Removes every entry in the file, whether or not it was written through this class.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }

    private String toKey(String key) {
        if (encryptKeys)
            return encrypt(key, keyWriter);
        else
            return key;
    }

    private void putValue(String key, String value) throws SecurePreferencesException {
        final String secureValueEncoded = encrypt(value, writer);
        // commit blocks until the write finishes; its success flag is not checked here.
        preferences.edit().putString(key, secureValueEncoded).commit();
    }

    /**
     * The string is encoded as UTF-8, run through doFinal on the given cipher and Base64-encoded
     * without line breaks, which matches the NO_WRAP decode in decrypt.
     */
    protected String encrypt(String value, Cipher cipher) throws SecurePreferencesException {
        byte[] secureValue;
        try {
            secureValue = convert(cipher, value.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
        return Base64.encodeToString(secureValue, Base64.NO_WRAP);
    }


    /**
     * Any failure here, whether bad Base64, bad padding or a wrong key, is caught, logged and
     * turned into "". Callers therefore cannot tell a failed decrypt from a stored empty string.
     */
    protected String decrypt(String securedEncodedValue) {
        try {
            byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
            byte[] value = convert(reader, securedValue);
            try {
                return new String(value, CHARSET);
            } catch (UnsupportedEncodingException e) {
                throw new SecurePreferencesException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * doFinal returns the cipher to its initialised state with the same key and IV, so the shared
     * writer, reader and keyWriter can serve every call. Any failure becomes
     * SecurePreferencesException.
     */
    private static byte[] convert(Cipher cipher, byte[] input) throws SecurePreferencesException {
        try {
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }


    /**
     * Unchecked, so it can surface from any method here without a throws clause.
     */
    public static class SecurePreferencesException extends RuntimeException {

        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
