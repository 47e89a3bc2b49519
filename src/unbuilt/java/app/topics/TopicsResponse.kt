/*
 * Holds the plain and encrypted topics returned by a topics call. Equality ignores order within
 * each list. Each list is compared both by size and as a set, and the hash is built from the same
 * sets.
 */
package app.topics

import java.util.HashSet
import java.util.Objects

class TopicsResponse @JvmOverloads constructor(
    @JvmField val topics: List<TopicItem>,
    @JvmField val encryptedTopics: List<EncryptedTopic> = emptyList()
) {

    // Both lists are compared without regard to order
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TopicsResponse) return false

        val thisTopics = HashSet(topics)
        val thisEncryptedTopics = HashSet(encryptedTopics)

        val otherTopics = HashSet(other.topics)
        val otherEncryptedTopics = HashSet(other.encryptedTopics)

        // The size checks matter because sets drop duplicates: [a, a] and [a] give equal sets but
        // differ in size, so they are not equal. [a, a, b] and [a, b, b] still compare equal.
        return topics.size == other.topics.size &&
                encryptedTopics.size == other.encryptedTopics.size &&
                thisTopics == otherTopics &&
                thisEncryptedTopics == otherEncryptedTopics
    }

    override fun hashCode(): Int {
        // Hashing the sets keeps hashCode consistent with the order-insensitive equals.
        return Objects.hash(HashSet(topics), HashSet(encryptedTopics))
    }

    override fun toString(): String {
        return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
    }
}
