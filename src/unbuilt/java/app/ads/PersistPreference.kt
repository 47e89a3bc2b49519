package app.ads

import app.datastore.prefs.EditablePreferences
import app.datastore.prefs.PreferenceKey
import app.settings.PreferenceRepository

// A copy of DataStore's preference write (set a key, or remove it for a null value) with no own
// caller; kept apart from the app's ad actions.
suspend fun persistPreference(
    key: PreferenceKey,
    value: Any?,
    repository: PreferenceRepository,
    dataStore: EditablePreferences
) {
    // A null value removes the key instead of storing null. ensureMutable() runs first because
    // valueMap is edited directly.
    if (value != null) {
        dataStore.putValue(key, value)
    } else {
        dataStore.ensureMutable()
        dataStore.valueMap.remove(key)
    }
    PreferenceRepository.applyChanges(repository, dataStore)
}
