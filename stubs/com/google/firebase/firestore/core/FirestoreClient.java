// Stand-in for Cloud Firestore's client: the network switch g.java hands it; there is no Firestore here.
package com.google.firebase.firestore.core;

public final class FirestoreClient {
    public static void u(FirestoreClient client, boolean enabled) {
    }
}
