package app.whatsapp.ui

/**
 * Keys of the WhatsApp permission dialog. The two permission types are the values the app stores
 * as its WhatsApp access choice (AppPreferences.getWhatsappAccess); the two info keys pick which
 * explanation showPermissionDialog opens.
 */
object StorageLocationRegistry {
    const val WA_PERMISSION_TYPE = "whatsapp permission"
    const val WAB_PERMISSION_TYPE = "whatsapp business permission"
    const val SAVE_LOCATION_INFO_PERMISSION = "save location info"
    const val WHATSAPP_PERMISSION_STORAGE_INFO = "whatsapp storage info"
}
