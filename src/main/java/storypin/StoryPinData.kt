package storypin

import androidx.annotation.Keep

/**
 * No code reads a field of story_pin_data, so none is mapped.
 */
@Keep
class StoryPinData
