/*
 * Holds one encrypted topic, with its ciphertext, key identifier and encapsulated key. equals and
 * hashCode compare the byte arrays by content, so two separately built instances with the same
 * bytes are equal. toString decodes both byte arrays as UTF-8 text.
 */
package app.topics

import java.util.Objects

class EncryptedTopic(
    @JvmField val encryptedTopic: ByteArray,
    @JvmField val keyIdentifier: String,
    @JvmField val encapsulatedKey: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // ByteArray equals is by reference, so contentEquals is used to compare the bytes
        // themselves.
        return other is EncryptedTopic &&
                encryptedTopic.contentEquals(other.encryptedTopic) &&
                keyIdentifier == other.keyIdentifier &&
                encapsulatedKey.contentEquals(other.encapsulatedKey)
    }

    override fun hashCode(): Int {
        // Content hashes keep the hash consistent with the content-based equals.
        return Objects.hash(
            encryptedTopic.contentHashCode(),
            keyIdentifier,
            encapsulatedKey.contentHashCode()
        )
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("EncryptedTopic { ")
        sb.append("EncryptedTopic=")
        // Bytes that are not valid UTF-8 become replacement characters in this text.
        sb.append(String(encryptedTopic, Charsets.UTF_8))
        sb.append(", KeyIdentifier=")
        sb.append(keyIdentifier)
        sb.append(", EncapsulatedKey=")
        sb.append(String(encapsulatedKey, Charsets.UTF_8))
        sb.append(" }")
        return sb.toString()
    }
}
