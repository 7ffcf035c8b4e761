// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx, not served here): the receiver of the
// service extensions (Firebase.analytics, Firebase.auth, Firebase.dynamicLinks).
package com.google.firebase.ktx

object Firebase
