package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep
import z6.b_2

@Keep
data class Images(
    @field:b_2("136x136")
    val oneThirtySix: X136?,
    @field:b_2("170x")
    val oneSeventy: X136?,
    @field:b_2("236x")
    val twoThirtySix: X136?,
    @field:b_2("474x")
    val fourSeventyFour: X136?,
    @field:b_2("564x")
    val fiveSixtyFour: X136?,
    @field:b_2("600x315")
    val sixHundred: X136?,
    @field:b_2("60x60")
    val sixty: X136?,
    @field:b_2("736x")
    val sevenHundred: X136?,
    @field:b_2("orig")
    val orig: Orig?
)
