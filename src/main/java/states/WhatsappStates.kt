package states

/** A WhatsApp status list is being loaded. */
object WhatsappLoading : MediaState()

/** Building the WhatsApp status flow failed with [message]. */
class WhatsappError(val message: String) : MediaState()

/** The saved statuses could not be read (SavedFragment shows its empty state). */
object SavedUnavailable : MediaState()
