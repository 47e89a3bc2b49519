/*
 * Maps Pinterest image size keys, from "60x60" thumbnails up to "736x" and "orig", onto
 * properties, each parsed into the same X136 type.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Images(
    @field:SerializedName("136x136")
    val oneThirtySix: X136?,
    @field:SerializedName("170x")
    val oneSeventy: X136?,
    @field:SerializedName("236x")
    val twoThirtySix: X136?,
    @field:SerializedName("474x")
    val fourSeventyFour: X136?,
    @field:SerializedName("564x")
    val fiveSixtyFour: X136?,
    @field:SerializedName("600x315")
    val sixHundred: X136?,
    @field:SerializedName("60x60")
    val sixty: X136?,
    @field:SerializedName("736x")
    val sevenHundred: X136?,
    @field:SerializedName("orig")
    val orig: X136?
)
