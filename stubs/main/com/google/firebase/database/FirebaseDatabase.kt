// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served
// here): the members the app calls. Values are kept in a local tree, converted as the real client
// converts them (maps, lists, strings, numbers, booleans, objects by their getters); there is no
// server to sync with.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    internal val root = LinkedHashMap<String, Any?>()

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    /** [path] is slash-separated, e.g. "appId/2024-01-01 10:00/accessLog". */
    fun getReference(path: String): DatabaseReference = DatabaseReference(this, DatabaseReference.split(path))

    companion object {
        private val defaultDatabase by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = defaultDatabase
    }
}
