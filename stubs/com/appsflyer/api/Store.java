// Stand-in for the store enum of AppsFlyer's purchase connector (not served; the served af-android-sdk
// 6.12.2 lacks it).
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
