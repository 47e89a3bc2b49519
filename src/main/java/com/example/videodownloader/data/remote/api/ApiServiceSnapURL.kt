/*
 * Declares four Retrofit GET calls that send the same five headers and differ only in the model
 * type Gson parses the body into.
 */
package com.example.videodownloader.data.remote.api

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

// Each request targets the full URL passed as the last argument.
@Keep
interface ApiServiceSnapURL {

    @GET
    suspend fun requestSnapTwitter(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelTwitter?


    @GET
    suspend fun requestSnapFacebook(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelFacebook?


    @GET
    suspend fun requestSnapInstagram(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelInstagram?


    @GET
    suspend fun requestSnapTiktok(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelTiktok?
}
