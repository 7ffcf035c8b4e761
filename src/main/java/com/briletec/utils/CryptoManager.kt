/*
 * Wraps JCA primitives in string-in, string-out helpers: MD5 hex digests, RSA encryption and
 * decryption, AES-CBC encryption with a string key and IV, and RSA signature checks. Binary values
 * cross the API as Base64 with DEFAULT flags, so encoded output contains line breaks. Keys arrive
 * as Base64 text, and the private generate helpers parse them: X.509 for public keys and PKCS#8
 * for private keys. Every public method catches its failures, prints the stack trace and returns
 * null or false instead of throwing, so callers must check results.
 */
package com.briletec.utils

import android.util.Base64

import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoManager {

    //region RSA
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    /**
     * Used only by the private verify overload.
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"
    //endregion

    //region AES
    private const val ALGORITHM = "AES"
    /**
     * AES picks its key size from the key length (16, 24 or 32 bytes), and CBC needs a 16-byte IV;
     * other lengths make init throw, so the caller gets null.
     */
    private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    //endregion

    //region MD5
    private const val DIGEST = "MD5"
    //endregion

    //region MD5
    fun md5(s: String): String? {
        try {
            // Create MD5 Hash
            val messageDigest = MessageDigest.getInstance(DIGEST)
            // Kotlin's toByteArray encodes with UTF-8 by default.
            messageDigest.update(s.toByteArray())
            val digest = messageDigest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF turns a signed byte such as -1 into 255 ("ff"), not a
                // sign-extended negative int.
                var h = Integer.toHexString(0xFF and b.toInt())
                // Pads single-digit values, so 0x0a gives "0a" and the 16-byte digest always
                // becomes 32 hex characters.
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when MD5 is unavailable.
        return null
    }
    //endregion


    //region RSA
    fun encryptRSA(value: String, publicKey: String): String? {
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, generatePublicKey(publicKey))
            // PKCS#1 padding caps the plaintext at the key size minus 11 bytes (245 bytes for a
            // 2048-bit key); longer input fails in doFinal and the method returns null.
            return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun decryptRSA(encodedString: String, privateKey: String): String? {
        try {
            // Expects the Base64 text produced by encryptRSA.
            val bytes = Base64.decode(encodedString, Base64.DEFAULT)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, generatePrivateKey(privateKey))
            // The decrypted bytes become a String in the platform default charset, which is UTF-8
            // on Android.
            return String(cipher.doFinal(bytes))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
    //endregion

    //region AES
    fun encrypt(value: String, key: String, iv: String): String? {
        try {
            // The key and IV strings are used as their raw UTF-8 bytes, so their byte lengths, not
            // their character counts, must fit the limits above.
            val skeySpec = SecretKeySpec(key.toByteArray(), ALGORITHM)
            val ivParameterSpec = IvParameterSpec(iv.toByteArray())
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec)
            return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun decrypt(value: String, key: String, iv: String): String? {
        try {
            val skeySpec = SecretKeySpec(key.toByteArray(), ALGORITHM)
            val ivParameterSpec = IvParameterSpec(iv.toByteArray())
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)
            // Unlike decryptRSA, the Base64 text is decoded from bytes, and decoding happens
            // inside doFinal's argument, so a malformed input also ends in null.
            return String(cipher.doFinal(Base64.decode(value.toByteArray(), Base64.DEFAULT)))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
    //endregion

    //region SIGNATURE
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Empty arguments return false without parsing the key.
        if (signedData.isNotEmpty() && base64PublicKey.isNotEmpty() && signature.isNotEmpty()) {
            try {
                // Errors from key parsing or from a malformed signature are caught and turned into
                // false.
                return verify(generatePublicKey(base64PublicKey), signedData, signature)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
    }

    /**
     * Expects Base64 of a PKCS#8-encoded private key, as passed to decryptRSA.
     */
    private fun generatePrivateKey(encodedPublicKey: String): PrivateKey {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        return keyFactory.generatePrivate(PKCS8EncodedKeySpec(decodedKey))
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
        signatureAlgorithm.initVerify(publicKey)
        signatureAlgorithm.update(signedData.toByteArray())
        // The signature is Base64-decoded before checking; a well-formed but wrong signature
        // returns false here.
        return signatureAlgorithm.verify(Base64.decode(signature, Base64.DEFAULT))
    }
    //endregion
}
