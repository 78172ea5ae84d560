/*
 * Android storage helpers. findStorageRoot and getExternalStorageRoots locate the removable volume
 * that holds a File, and getDocumentFile maps that File to a DocumentFile under a tree URI kept in
 * preferences. deleteRecursively falls back to that DocumentFile when File.delete fails. The class
 * also computes MD5 hex digests of strings and files, compares dotted versions, copies content
 * URIs into the cache dir, and does small URL, metadata and resource lookups. Checked exceptions
 * either become sentinel values or are rethrown unchecked through sneakyThrow.
 */
package com.sydeza.casttv.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.FileUtils;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class StorageFileHelper {

    public static final StorageFileHelper INSTANCE = new StorageFileHelper();

    private StorageFileHelper() {
    }

    /**
     * Returns the first root that StringsKt.startsWith accepts for the canonical path. Returns null when none
     * matches or the path cannot be resolved.
     */
    private final String findStorageRoot(File file, Context context) {
        String[] roots = getExternalStorageRoots(context);
        try {
            for (String root : roots) {
                // The canonical path is resolved inside the loop, so an IOException ends the
                // search with null. The test is a case-sensitive prefix:
                // /storage/ABCD-1234/DCIM/a.jpg matches /storage/ABCD-1234.
                String canonicalPath = file.getCanonicalPath();
                if (StringsKt.startsWith(canonicalPath, root, false)) {
                    return root;
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    // Roots of removable storage volumes, taken from the app's external files dirs
    private final String[] getExternalStorageRoots(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        Iterator iterator = ArrayIteratorKt.iterator(context.getExternalFilesDirs("external"));
        while (iterator.hasNext()) {
            File dir = (File) iterator.next();
            // Skips null entries, which getExternalFilesDirs gives for volumes that are not
            // available, and skips the primary volume's own dir, leaving only secondary volumes.
            if (dir != null && !Intrinsics.areEqual(dir, context.getExternalFilesDir("external"))) {
                String absolutePath = dir.getAbsolutePath();
                // The root is the prefix before /Android/data, so
                // /storage/ABCD-1234/Android/data/pkg/files/external yields /storage/ABCD-1234.
                int index = absolutePath.lastIndexOf("/Android/data");
                if (index < 0) {
                    AppLog.log("FileUtils", "Unexpected external file dir: " + dir.getAbsolutePath());
                    continue;
                }
                String root = dir.getAbsolutePath().substring(0, index);
                try {
                    root = new File(root).getCanonicalPath();
                } catch (IOException e) {
                }
                roots.add(root);
            }
        }
        if (roots.isEmpty()) {
            // Fallback path when no secondary volume is found, so the returned array is never
            // empty and findStorageRoot always has a root to test.
            roots.add("/storage/sdcard1");
        }
        return roots.toArray(new String[0]);
    }

    public static final String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private static final CharSequence toHex(byte b) {
        // Formats one byte as two lowercase hex digits. Formatter treats a negative Byte as
        // unsigned, so 10 gives 0a and -1 gives ff.
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }

    public static final String buildUrl(String host, int port, int id, String path) {
        return "http://" + host + ":" + port + "/" + id + path;
    }

    public static final void writeToFile(Context context, String fileName, String content) {
        // Mode 0 is MODE_PRIVATE, which replaces any existing file of that name. Failures are
        // printed, not thrown.
        try (FileOutputStream stream = context.openFileOutput(fileName, 0)) {
            byte[] bytes = content.getBytes(Charsets.UTF_8);
            stream.write(bytes);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int compareVersions(String version1, String version2) {
        // Each dot-separated part must parse as an int, or NumberFormatException escapes. An empty
        // string splits into one empty part and fails the same way.
        Iterable parts1 = StringsKt.split(version1, new String[]{"."}, false, 0);
        ArrayList<Integer> numbers1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts1, 10));
        for (String part : (Iterable<String>) parts1) {
            numbers1.add(Integer.parseInt(part));
        }
        Iterable parts2 = StringsKt.split(version2, new String[]{"."}, false, 0);
        ArrayList<Integer> numbers2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts2, 10));
        for (String part : (Iterable<String>) parts2) {
            numbers2.add(Integer.parseInt(part));
        }
        int max = Math.max(numbers1.size(), numbers2.size());
        for (int i = 0; i < max; i++) {
            // Missing parts count as 0, so 1.2 equals 1.2.0. Parts compare as numbers, so 1.10
            // against 1.9 stops at 10 > 9 and returns 1 rather than comparing text.
            int value1 = i < numbers1.size() ? numbers1.get(i) : 0;
            int value2 = i < numbers2.size() ? numbers2.get(i) : 0;
            if (value1 != value2) {
                return Intrinsics.compare(value1, value2);
            }
        }
        return 0;
    }

    public final boolean deleteFile(Context context, String fileName) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
        return file.exists() ? file.delete() : false;
    }

    // Walks the persisted tree URI down to the given file, creating missing parts on the way
    public final DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String root = findStorageRoot(file, context);
        if (root == null) {
            return null;
        }
        String relativePath;
        boolean isRoot;
        try {
            String canonicalPath = file.getCanonicalPath();
            if (!Intrinsics.areEqual(root, canonicalPath)) {
                // Cuts off the root and its trailing separator: root /storage/ABCD-1234 and path
                // /storage/ABCD-1234/DCIM/a.jpg give DCIM/a.jpg.
                relativePath = canonicalPath.substring(root.length() + 1);
                isRoot = false;
            } else {
                relativePath = null;
                isRoot = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            relativePath = null;
            isRoot = true;
        }
        // The tree URI comes from the default SharedPreferences key URI. Without it there is no
        // document tree to walk, so null is returned.
        String treeUri = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
        Uri uri;
        if (treeUri != null) {
            uri = Uri.parse(treeUri);
        } else {
            uri = null;
        }
        if (uri == null) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, uri);
        if (isRoot) {
            return document;
        }
        // Kotlin Regex.split with limit 0 keeps trailing empty strings, so DCIM/a.jpg/ splits into
        // DCIM, a.jpg and an empty part before the trim below.
        List segments = new Regex("/").split(relativePath, 0);
        Collection collection;
        // Drop trailing empty segments
        trim: {
            if (!segments.isEmpty()) {
                ListIterator iterator = segments.listIterator(segments.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        collection = CollectionsKt.take(segments, iterator.nextIndex() + 1);
                        break trim;
                    }
                }
            }
            collection = CollectionsKt.emptyList();
        }
        String[] parts = (String[]) collection.toArray(new String[0]);
        // An existing child from findFile() is reused. Otherwise the last segment of a file request
        // goes through createFile() with "image", and every other segment through createDirectory().
        for (int i = 0; i < parts.length; i++) {
            DocumentFile child = document.findFile(parts[i]);
            if (child == null) {
                if (i >= parts.length - 1 && !isDirectory) {
                    document = document.createFile("image", parts[i]);
                } else {
                    document = document.createDirectory(parts[i]);
                }
            } else {
                document = child;
            }
        }
        return document;
    }

    public final String getFileMd5(String path) {
        StringBuffer buffer = new StringBuffer();
        try (InputStream stream = new FileInputStream(new File(path))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] chunk = new byte[10240];
            while (true) {
                int read = stream.read(chunk);
                if (read == -1) {
                    break;
                }
                digest.update(chunk, 0, read);
            }
            byte[] hash = digest.digest();
            for (byte b : hash) {
                // Adding 256 forces three hex digits, and dropping the first leaves a zero-padded
                // pair: byte 0x0a gives 266, which is hex 10a, then 0a.
                buffer.append(Integer.toString((b & 0xff) + 256, 16).substring(1));
            }
            return buffer.toString().toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
            // Failure returns the text null, not a Java null. Success returns uppercase hex,
            // unlike the lowercase output of md5.
            return "null";
        }
    }

    public final int getMetaDataInt(Context context, String key) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which must be set for
            // applicationInfo.metaData to be filled.
            ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(), 128);
            // An absent key gives the Bundle default of 0. The value -1 comes only from an
            // exception, such as a missing metaData bundle.
            return applicationInfo.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public final int getResourceId(String name, String type, int defaultId, Context context) {
        int identifier = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 when nothing matches, which selects defaultId.
        return identifier > 0 ? identifier : defaultId;
    }

    public final String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            byte[] hash = digest.digest(bytes);
            // Limit -1 turns off truncation, so the ... marker is never appended and all 16 digest
            // bytes become 32 lowercase hex characters.
            return ArraysKt.joinToString(hash, "", "", "", -1, "...", b -> toHex(b));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final boolean deleteRecursively(File file, Context context) {
        if (!file.exists()) {
            return true;
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            Iterator iterator = ArrayIteratorKt.iterator(files);
            while (iterator.hasNext()) {
                File child = (File) iterator.next();
                // Children go first because File.delete fails on a non-empty directory. Their
                // results are ignored; only this file's outcome is returned.
                deleteRecursively(child, context);
            }
        }
        if (file.delete()) {
            return true;
        }
        // True when document.delete() returns true or the file no longer exists.
        DocumentFile document = getDocumentFile(file, true, context);
        return (document == null || !document.delete()) && file.exists() ? false : true;
    }

    public final File uriToFile(Context context, Uri uri) {
        try {
            File file = null;
            if (uri == null) {
                return null;
            }
            if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                file = new File(uri.getPath());
            } else if (Intrinsics.areEqual(uri.getScheme(), "content")) {
                ContentResolver contentResolver = context.getContentResolver();
                // The copy is named uritofile plus the extension MimeTypeMap gives for the MIME
                // type, so image/png gives uritofile.png. A later call with the same type
                // overwrites the earlier copy.
                String fileName = "uritofile."
                        + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
                file = new File(context.getCacheDir().getAbsolutePath(), fileName);
                try (InputStream input = contentResolver.openInputStream(uri);
                        FileOutputStream output = new FileOutputStream(file)) {
                    FileUtils.copy(input, output);
                }
            }
            // Schemes other than file and content leave file null.
            return file;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
