package com.ralvinor.okumaeng;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The backup's Drive calls, each run on a background thread and handed back as a Task. */
public class DriveServiceHelper {
    /** The Drive server's root URL that the backup dialog's client is built with; Drive's own by default. */
    public static String ROOT_URL = Drive.DEFAULT_ROOT_URL;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    /** Creates an empty zip file in the user's Drive root and returns its id. */
    public Task<String> createFile(String name) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File().setParents(Collections.singletonList("root")).setMimeType("application/zip").setName(name);
            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) throw new IOException("Null result when requesting file creation.");
            return googleFile.getId();
        });
    }

    /** Replaces the content of the file with the given id. */
    public Task<Void> saveFile(String fileId, String name, byte[] content) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File().setName(name);
            mDriveService.files().update(fileId, metadata, new ByteArrayContent("application/zip", content)).execute();
            return null;
        });
    }

    /** Downloads the file's content to target. */
    public Task<Void> downloadFile(java.io.File target, String fileId) {
        return Tasks.call(mExecutor, () -> {
            try (OutputStream out = new FileOutputStream(target)) {
                mDriveService.files().get(fileId).executeMediaAndDownloadTo(out);
            }
            return null;
        });
    }

    /** Reads an old-format (text) backup: its name and its content. */
    public Task<Pair<String, String>> readFileEski(String fileId) {
        return Tasks.call(mExecutor, () -> {
            File metadata = mDriveService.files().get(fileId).execute();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            mDriveService.files().get(fileId).executeMediaAndDownloadTo(content);
            return Pair.create(metadata.getName(), content.toString("UTF-8"));
        });
    }

    /** Lists the files this app can see in the user's Drive. */
    public Task<FileList> queryFiles() {
        return Tasks.call(mExecutor, () -> mDriveService.files().list().setSpaces("drive").setFields("files(id, name, modifiedTime)").execute());
    }

    public void deleteFolderFile(String fileId) {
        Tasks.call(mExecutor, () -> mDriveService.files().delete(fileId).execute());
    }
}
