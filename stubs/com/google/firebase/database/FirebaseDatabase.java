// Stand-in for Firebase Realtime Database, which is not served here: just the members the app calls.
// The database is the JSON file <firebase.stub.dir>/database.json (system property; default
// stubs/firebase), read again on every get(), so edits to the file are served at once.
package com.google.firebase.database;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONTokener;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-database-stub");
        thread.setDaemon(true);
        return thread;
    });

    private final File file;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(new File(System.getProperty("firebase.stub.dir", "stubs/firebase"), "database.json"));
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    Object read() throws IOException, JSONException {
        return new JSONTokener(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).nextValue();
    }
}
