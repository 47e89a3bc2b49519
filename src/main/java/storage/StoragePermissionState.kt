package storage

/** Whether a storage permission request is waiting for the user's answer. */
object StoragePermissionState {
    @JvmField var isRequesting: Boolean = false
}
