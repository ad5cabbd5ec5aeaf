// Stand-in for Firebase Storage, which is not served here: just the members the app calls.
// The bucket is the folder <firebase.stub.dir>/storage (system property; default stubs/firebase);
// its files are the stored objects and a download URL is the file's file:// URL.
package com.google.firebase.storage;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-storage-stub");
        thread.setDaemon(true);
        return thread;
    });

    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty("firebase.stub.dir", "stubs/firebase"), "storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
