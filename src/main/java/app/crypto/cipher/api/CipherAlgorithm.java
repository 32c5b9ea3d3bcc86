package app.crypto.cipher.api;

/** A reversible text cipher with a byte key (XorCipher is one). */
public interface CipherAlgorithm {

    String decrypt(byte[] cipher, byte[] key);

    byte[] encrypt(String text, byte[] key);

    /** Whether this text is to be encrypted at all. */
    boolean shouldEncrypt(String text);
}
