// Stand-in for Firebase Storage (see FirebaseStorage): a path in the bucket folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    /**
     * The parent path is kept as it stands, so a pathString that begins or ends with "/" still has
     * its slashes trimmed by the constructor.
     */
    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return new File(storage.root, path);
    }

    /** The objects right under this path, by name. */
    public Task<ListResult> listAll() {
        return run(() -> {
            List<StorageReference> items = new ArrayList<>();
            File[] files = file().listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    // Subfolders are skipped here, unlike Firebase Storage, whose listAll also
                    // returns them as prefixes.
                    if (file.isFile()) items.add(child(file.getName()));
                }
            }
            return new ListResult(items);
        });
    }

    public Task<Uri> getDownloadUrl() {
        return run(() -> {
            File file = file();
            // A missing object fails here with FileNotFoundException, while Firebase Storage fails
            // the task with a StorageException.
            if (!file.isFile()) throw new FileNotFoundException("Object does not exist at location: " + getPath());
            return Uri.fromFile(file.getAbsoluteFile());
        });
    }

    private <T> Task<T> run(Callable<T> callable) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        storage.executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
