/*
 * Builds paths under the app's private files directory and moves media into and out of the shared
 * MediaStore collections for videos and images. Private paths all hang off getCachedDir, with
 * Audio, Image and Movies subfolders created on first use. Publishing runs in three steps:
 * insertMediaUri reserves a destination, copyFileToUri writes the bytes, and publishFile then
 * clears IS_PENDING on API 29 and up. Before API 29 a "URI" here may be a bare absolute path
 * parsed with Uri.parse, and the helpers treat any non-content, non-document string as a
 * filesystem path. The storage location preference picks the primary volume or the first storage
 * id from DocumentFileUtils, both for collection URIs and for folder paths.
 */
package app.media4

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile

import app.logging.AppLogger as AppLog


import com.anggrayudi.storage.file.DocumentFileCompat as DocumentFileUtils
import com.anggrayudi.storage.file.DocumentFileType as DocumentKind

import app.prefs.UserPrefs

import glip.gg.R

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import java.util.Locale

import okhttp3.ResponseBody


/**
 * Returns <filesDir>/Cached/Audio/<n without whitespace>_<c><e> and creates the Audio folder on
 * the way. For example, n="My clip", c="42" and e=".m4a" give .../Cached/Audio/Myclip_42.m4a. When
 * c is null or empty, the function calls itself once with the current epoch milliseconds as c,
 * which is never empty, so the recursion stops after one level.
 */
fun buildAudioPath(a: Application?, n: String?, c: String?, e: String ): String? {
    // A null application returns null before any folder is touched.
    if (a == null) return null;
    return c?.takeUnless { it.isEmpty() }?.let { dat ->
        val cc:String = dat;
        val Cached: File = getCachedDir(a)
        val Audio = File(
            Cached.absolutePath + "/Audio"
        )

        if (!Audio.exists()) {
            Audio.mkdirs()
        }
        // The regex removes every whitespace run rather than replacing it, and a null n is
        // concatenated as the text "null".
        Audio.getAbsolutePath() + "/" + n?.replace(Regex("\\s+"), "")+ "_" + cc+ e
    } ?: buildAudioPath(a,n,""+Date().getTime(),e)
}

/**
 * Creates an empty file named n plus epoch milliseconds plus ".mp4" in the private Movies folder;
 * createNewFile can throw IOException if the folder cannot be written.
 */
fun createVideoFile(a: Context, n: String?): File {
    val f = File(getMoviesDir(a), "$n${Date().time}.mp4")
    if (!f.exists()) {
        f.createNewFile()
    }
    return f
}

/**
 * Same scheme as buildAudioPath, but under an Image subfolder and taking any Context: c="7", n="a
 * b", e=".jpg" gives .../Cached/Image/ab_7.jpg.
 */
fun buildImagePath(a: Context?, n: String?, c: String?, e: String ): String? {
    if (a == null) return null;
    return c?.takeUnless { it.isEmpty() }?.let { dat ->
        val cc:String = dat;
        val Cached: File = getCachedDir(a)
        val Image = File(
            Cached.absolutePath + "/Image"
        )

        if (!Image.exists()) {
            Image.mkdirs()
        }
        Image.getAbsolutePath() + "/" + n?.replace(Regex("\\s+"), "")+ "_" + cc+ e
    } ?: buildImagePath(a,n,""+Date().getTime(),e)
}

/**
 * Resolves <filesDir>/Cached/Movies, creating it if needed; createVideoFile and getVideoFile both
 * build their files here, so the two agree on the location.
 */
fun getMoviesDir(a: Context): File {
    val f = File(getCachedDir(a),"Movies")
    if (!f.exists()) {
        f.mkdirs()
    }
    return f
}

/**
 * Only builds the File object; unlike createVideoFile it does not create the file on disk.
 */
fun getVideoFile(a: Context, u: String): File {
    return File(getMoviesDir(a), ""+u)
}

/**
 * Maps the storage preference to an absolute public directory. "Device Storage" uses the primary
 * volume, "SD Card" uses index 0 of getStorageIds, which needs at least one id, and any other
 * value yields an empty string that callers then append "/<folder>" to.
 */
fun getStorageDirectory(context: Context, directory: String): String {
    val location = UserPrefs.RecorderPrefs.storageLocation
    return if (location == "Device Storage") {
        DocumentFileUtils.buildAbsolutePath(context, "primary", directory)
    } else if (location == "SD Card") {
        DocumentFileUtils.buildAbsolutePath(context, DocumentFileUtils.getStorageIds(context)[0], directory)
    } else {
        ""
    }
}

/**
 * On API 29 and up, only the DISPLAY_NAME of the content row changes, and n is stored exactly as
 * given. Before API 29 the file itself is renamed to n + ".mp4", either through the document
 * provider or by moving a plain path into the public Movies subfolder. After a successful rename,
 * deleteMedia is passed the old string.
 */
fun renameMedia (a: Context?, u: String?, n: String) {
    if (a != null && u != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DISPLAY_NAME, n)
            val contentResolver = a.contentResolver
            val uri = Uri.parse(u)
            contentResolver.update(uri, values, null, null)
        } else {
            val mediaUri = Uri.parse(u)
            val isDocumentUri = DocumentsContract.isDocumentUri(a, mediaUri)
            if (isDocumentUri) {
                val mediaUri = Uri.parse(u)
                // The !! means a URI the library cannot resolve ends in a NullPointerException.
                val docFile = DocumentFileUtils.fromUri(a,mediaUri)!!
                val isRenamed = docFile.renameTo(n + ".mp4")
                if (isRenamed) {
                    deleteMedia(a,u,null)
                }
            } else {
                // The target folder comes from getStorageDirectory, so the move lands on whichever
                // volume the preference currently selects.
                val outputPath = getStorageDirectory(a, Environment.DIRECTORY_MOVIES) + "/" + "Vidora"
                val saveFileName = n + ".mp4"
                val saveFile = File(outputPath, saveFileName)

                val file = File(u)
                val isRenamed = file.renameTo(saveFile)
                if (isRenamed) {
                    // For a plain path, deleteMedia removes the video row whose DATA still equals
                    // the old path.
                    deleteMedia(a,u,null)
                }
            }
        }
    }
}

/**
 * Reads DISPLAY_NAME from the first row. A null context or uri, or a null cursor, yields an empty
 * string, and the finally block closes the cursor even if getString throws.
 */
fun getFileNameFromUri(a: Context?, u: Uri?): String {
    if (a != null && u != null) {
        val cursor = a.contentResolver.query(u, null, null, null, null);
        if (cursor != null) {
            try {
                val nameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                cursor.moveToFirst()
                val fileName = cursor.getString(nameIndex)
                return fileName
            } finally {
                cursor.close()
            }
        }
    }
    return ""
}

/**
 * Streams the body into the file at f in 4 KiB chunks and totals the bytes only for the log line.
 * An existing file is truncated, because File.outputStream opens it without append.
 */
fun saveResponseBody (b: ResponseBody?, f: String?): Boolean {
    // A null body, or a null or empty path, returns false without opening anything.
    if (b==null||f==null||f.isEmpty()) return false
    try {
        val file = File(f)
        b.byteStream().use { inputStream ->
            file.outputStream().use { fileOut ->
                val fileReader = ByteArray(4096)
                var fileSizeDownloaded: Long = 0
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    fileOut.write(fileReader, 0, read)
                    fileSizeDownloaded += read;
                }
                fileOut.flush()
                AppLog.log("File size is $fileSizeDownloaded bytes")
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
       // Both streams have already been closed by use when this false is returned.
       return false;
    }
    return true
}

/**
 * The authority is packageName + ".provider" and must match a FileProvider declared by the app;
 * openWithChooser builds the same string.
 */
fun getFileUri(context: Context, file: File): Uri? {
    return try {

        FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )
    } catch (e: IllegalArgumentException) {
        Log.e(
            "File Selector",
            "The selected file can't be shared: $file"
        )
        null
    }
}

/**
 * On API 29 and up this is a substring search in MediaStore; earlier releases probe the filesystem
 * and, failing that, a SAF folder on the first storage volume. The result is a content URI, a
 * scheme-less path Uri or a document URI, depending on which branch matched.
 */
fun findVideoUri (a: Context, v: String): Uri? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val collection = getVideoContentUri(a)
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.RELATIVE_PATH,
            MediaStore.Video.Media.DISPLAY_NAME,
        )
        val selection =
            MediaStore.Video.Media.RELATIVE_PATH + " like ? and " + MediaStore.Video.Media.DISPLAY_NAME + " like ?"
        // Both LIKE patterns are wrapped in %, so v="clip" also matches "myclip2.mp4" in any
        // folder whose relative path contains the subfolder; a % or _ inside v acts as a wildcard.
        val selectionArgs = arrayOf("%Movies/Vidora%", "%$v%")
        val query = a.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            null
        )
        query?.apply {
            // Only the first matching row is used, and the query has no sort order.
            if (moveToFirst()) {
                val id = getLong(getColumnIndex(projection[0]))
                // Joining collection and id as a string yields the same form as
                // ContentUris.withAppendedId.
                val uri = Uri.parse("$collection/$id")
                close()
                return uri
            }
            close()
        }
        return null;
    } else {
        val file = File(
            DocumentFileUtils.buildAbsolutePath(a, "primary", Environment.DIRECTORY_MOVIES) + "/" + "Vidora",v+".mp4"
        )
        if (file.exists()) {
            // This Uri has no scheme, which openWithChooser, copyFileToUri and deleteMedia all
            // handle as a file path.
            val uri = Uri.parse(file.absolutePath);
            return uri
        } else {
            val volumeList = DocumentFileUtils.getStorageIds(
                a
            )
            if(volumeList.isNotEmpty()){
                val suri = DocumentFileUtils.buildAbsolutePath(a, DocumentFileUtils.getStorageIds(a)[0],
                        Environment.DIRECTORY_MOVIES + "/" + "Vidora");
                val uri = DocumentFileUtils.fromFullPath(a,suri,DocumentKind.FOLDER, true, false)
                // Picks the entry named "<v>.mp4" that is a file.
                return uri?.listFiles()?.find { it.name == (v+".mp4") }?.takeIf { it.isFile }?.uri;
            }
            return null;
        }
    }
}

/**
 * Looks up the "Screen-record-" prefixed name first and falls back to the bare name only when the
 * first lookup returns null.
 */
fun findScreenRecordUri (a: Context, v: String): Uri? {
    return findVideoUri(a, "Screen-record-$v") ?:
    findVideoUri(a, v);
}

/**
 * Lowercases the first storage id so it can be passed as a MediaStore volume name; with no storage
 * ids, index 0 throws.
 */
fun getVolumeName(cx:Context ):String {
    return DocumentFileUtils.getStorageIds(cx)[0].lowercase(Locale.getDefault());
}

/**
 * Chooses the video collection that matches the storage preference. On API 29 and up this is a
 * per-volume collection; earlier releases have only the single external collection, so both
 * branches use EXTERNAL_CONTENT_URI there.
 */
fun getVideoContentUri(cx:Context):Uri{
    var c:Uri

    if (UserPrefs.RecorderPrefs.storageLocation == "SD Card"){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            c = MediaStore.Video.Media.getContentUri(getVolumeName(cx))
        }
        else{
            c = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }
    else {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            c = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        else{
            c = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }
    return c;
}

/**
 * Mirrors getVideoContentUri for images, so that pictures and videos follow the same storage
 * preference.
 */
fun getImageContentUri(cx:Context):Uri{
    var c:Uri

    if (UserPrefs.RecorderPrefs.storageLocation == "SD Card"){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            c = MediaStore.Images.Media.getContentUri(getVolumeName(cx))
        }
        else{
            c = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    }
    else {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            c = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        else{
            c = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    }
    return c;
}

fun getMimeType(u: String ):String?{
    val extension = MimeTypeMap.getFileExtensionFromUrl(u)
    return if (extension != null) {
         MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    } else null
}

/**
 * A URI without the content scheme is taken as a filesystem path and wrapped by the FileProvider,
 * so the receiving app gets a content URI. The toast covers only failures raised inside the try.
 */
fun openWithChooser(context: Context, videoUri: Uri) {
    val authority = context.packageName + ".provider"
    val uri: Uri = if (videoUri.scheme != "content") {
        val file = File(videoUri.toString())
        FileProvider.getUriForFile(context, authority, file)
    } else {
        videoUri
    }

    val openIntent = Intent(Intent.ACTION_VIEW)
    openIntent.setDataAndType(uri, getMimeType(uri.toString()))
    // The read grant lets the chosen app open the provider URI without holding storage permission
    // itself.
    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    try {
        val chooser = Intent.createChooser(openIntent, context.getString(R.string.open_with))
        context.startActivity(chooser)
    } catch (_: Exception) {
        Toast.makeText(
            context,
            context.getString(R.string.error_openining_file),
            Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * Reserves a destination for a new image or video and returns where to write it, or null. On API
 * 29 and up it inserts a pending row under Pictures or Movies plus the subfolder. Before API 29 it
 * creates the public folder, inserts a path-based row, and returns a SAF document URI on the SD
 * card or a bare path Uri elsewhere.
 */
fun insertMediaUri(res: Context, videoTitle: String, isImage: Boolean): Uri? {
    val resolver = res.contentResolver
    val extension = if(isImage) "jpeg" else "mp4"
    var fileUri: Uri? = null
    val videoUri: Uri
    if (isImage) {
        videoUri = getImageContentUri(res)
    } else {
        videoUri = getVideoContentUri(res)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues()
        // On this path the title is stored without an extension, while the branch below appends
        // .jpeg or .mp4 to the file name.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoTitle);
        if(isImage){
            values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpeg")
        }
        else {
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        }

        if(isImage)
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Pictures/Vidora")
        else
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Vidora")

        // IS_PENDING hides the row from other apps until publishFile sets it back to false after
        // copying.
        values.put(MediaStore.Video.Media.IS_PENDING, true)
        // Uri of the video file inserted .
        fileUri = resolver.insert(videoUri, values)
    } else {

        // For example, title "clip" with a video on device storage gives
        // <primary>/Movies/<subfolder>/clip.mp4; images here use the ".jpeg" extension.
        val file = File(
            getStorageDirectory(res, if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES) + "/" + "Vidora",
            "$videoTitle.$extension"
        )

        if (!file.parentFile.exists()) {
            val lum = UserPrefs.RecorderPrefs.storageLocation
            if (lum == "SD Card") {
                val path = file.parentFile.absolutePath
                // Inside the app's data directory the folders are created directly; elsewhere, or
                // when that fails, they are created one by one through SAF.
                DocumentFileUtils.mkdirs(res, path, true, true)
            } else {
                file.parentFile.mkdirs()
            }
        }

        val values = ContentValues(3)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoTitle)
        if(isImage) values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpeg")
        else values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
        // The row is keyed by DATA and the URI returned by insert is not used; the value returned
        // comes from the branch below.
        resolver.insert(videoUri, values)

        // Splits the path into its parent folder and file name, then reuses an existing document
        // with that name or creates one with the matching MIME type.
        if ((UserPrefs.RecorderPrefs.storageLocation == "SD Card")) {
            fileUri =
                DocumentFileUtils.fromFullPath(res, file.absolutePath.substringBeforeLast(
                    "/", file.absolutePath)
                    , DocumentKind.FOLDER,true, false)?.let { dir ->
                    val name = file.absolutePath.substringAfterLast("/", file.absolutePath)
                    dir.findFile(name) ?: dir.createFile(if (isImage) "image/jpeg" else "video/mp4", name) }?.uri
        } else {
            fileUri = Uri.parse(file.absolutePath)
        }
    }

    return fileUri
}

/**
 * Collects the content URIs of videos whose display name starts with "Screen-record-", newest
 * first by DATE_ADDED. Any exception is printed and the list gathered so far is returned.
 */
fun listScreenRecordUris ( a: Context ): ArrayList<String> {
    val c = getVideoContentUri(a);
    val list = ArrayList<String>()

    val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DATE_ADDED,
    )
    val selection = MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?"
    // In LIKE the trailing % matches any remainder and an underscore would match any one
    // character, while the hyphens are literal.
    val selectionArgs = arrayOf("Screen-record-%")
    val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"
    val query = a.contentResolver?.query(
        c, projection, selection, selectionArgs, sortOrder
    )

    try {
        query?.apply {
            // On an empty result the first getLong throws; the catch absorbs it, so the caller
            // gets an empty list.
            moveToFirst()
            do {
                val id = getLong(getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val contentUri = ContentUris.withAppendedId(
                    c,
                    id
                )
                list.add(contentUri.toString())
            } while (moveToNext())
            close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // The finally block closes the cursor whether the loop ended normally or through the
        // catch.
        query?.close()
    }

    return list
}

/**
 * Lists every video in the selected collection, newest first. A null context returns an empty
 * list, and an empty result ends in the catch just as in listScreenRecordUris.
 */
fun listVideoUris ( a: Context? ): ArrayList<String> {
    val list = ArrayList<String>()
    if(a == null ) return list;
    var c:Uri = getVideoContentUri(a);

    val projection = arrayOf(
        MediaStore.Video.Media._ID,
    )
    val selection = null
    val selectionArgs = null
    val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"
    val query = a.contentResolver?.query(
        c, projection, selection, selectionArgs, sortOrder
    )

    try {
        query?.apply {
            moveToFirst()
            do {
                val id = getLong(getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val contentUri = ContentUris.withAppendedId(
                    c,
                    id
                )
                list.add(contentUri.toString())
            } while (moveToNext())
            close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        query?.close()
    }

    return list
}

/**
 * Reserves an image destination, writes the bitmap as JPEG at quality 80, and returns its URI, or
 * null when the API 29 and up insert fails. The bitmap is recycled afterwards, so callers must not
 * draw it again.
 */
@Throws(FileNotFoundException::class)
fun saveBitmapAsJpeg(context: Context, bitmap: Bitmap, fileName: String): Uri? {
    val resolver: ContentResolver = context.contentResolver
    var fileUri: Uri? = null
    val contentResolver = context.contentResolver
    val collection = getImageContentUri(context)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Vidora")
        }
        fileUri = contentResolver.insert(collection, contentValues)
    } else {
        // Before API 29 the file gets a ".jpg" extension, while insertMediaUri uses ".jpeg" for
        // images.
        val file = File(
            getStorageDirectory(context, Environment.DIRECTORY_PICTURES) + "/" + "Vidora",
            "$fileName.jpg"
        )

        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        val values = ContentValues(3)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
        contentResolver.insert(collection, values)
        // The bare path Uri is read back below through File(fileUri.toString()) to open the
        // output.
        fileUri =  Uri.parse(file.absolutePath)
    }

    if (fileUri != null) {
        var fos: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fos = resolver.openOutputStream(fileUri)
        } else {
            val image = File(fileUri.toString())
            fos = FileOutputStream(image);
        }
        // use closes the output stream after compress returns, including when compress throws.
        fos.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream!!)
            bitmap.recycle() // Release bitmap memory
        }
        return fileUri
    } else {
        return null
    }
}


/**
 * Copies a private file's bytes into a destination from insertMediaUri. On API 29 and up the
 * destination is opened as a content URI; earlier releases write either through a document file
 * descriptor or to the string as a path. The copy runs in 1 KiB chunks, and all four handles are
 * closed in finally.
 */
fun copyFileToUri(context: Context, sourceFile: File, destinationUri: Uri) {
    var os: BufferedInputStream? = null
    var out: OutputStream? = null
    var pfd: ParcelFileDescriptor? = null
    var desti: ParcelFileDescriptor? = null

    val contentResolver = context.contentResolver
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        out = contentResolver.openOutputStream(destinationUri)
    } else {
        if(DocumentsContract.isDocumentUri(context,destinationUri )){
            desti = context.contentResolver.openFileDescriptor(destinationUri, "w")
            val fd = desti!!.fileDescriptor
            out = java.io.FileOutputStream(fd);
        }
        else{
            val destinationFile = File(destinationUri.toString())
            out = FileOutputStream(destinationFile);
        }

    }

    try {
        val data = ByteArray(1024)
        var count: Int

        // An absolute path parsed as a Uri has no scheme, so it fails the document check and the
        // else branch reads the file directly.
        val uri = Uri.parse(sourceFile.absolutePath);
        if(DocumentsContract.isDocumentUri(context,uri )){
            pfd = context.contentResolver.openFileDescriptor(Uri.parse(sourceFile.absolutePath), "w")
            val fd  = pfd!!.fileDescriptor
            os = BufferedInputStream(FileInputStream(fd));
        }
        else{
            val sourceFile = sourceFile.absoluteFile;
            os = BufferedInputStream(FileInputStream(sourceFile));
        }

        while ((os.read(data, 0, 1024).also { count = it }) != -1) {
            out?.write(data, 0, count)
        }
        out?.flush()
    } finally {
        out?.close()
        os?.close()
        pfd?.close()
        desti?.close()
    }
}

/**
 * Reserves a destination, copies f into it, and on API 29 and up clears IS_PENDING so the item
 * becomes visible. The name defaults to f's name without its extension. A null destination skips
 * the copy, and that null is returned.
 */
fun publishFile (c: Context, f: File, fileName: String = f.nameWithoutExtension, isImage: Boolean = false): Uri? {
    val uri = insertMediaUri(c, fileName, isImage)
    uri?.let {
        copyFileToUri(c, f, it);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.IS_PENDING, false)
            // Update pending status
            val resolver = c.contentResolver
            resolver?.update(it, values, null, null)
        }
    }
    return uri
}

/**
 * Copies a content or path source into destinationFilePath in 4 KiB chunks and returns that path,
 * or null on missing arguments or an IOException.
 */
fun copyUriToFile(context: Context, sourceUri: Uri?, destinationFilePath: String?): String? {
    if (sourceUri == null || destinationFilePath == null || destinationFilePath.isEmpty()) {
        return null
    }

    val inputStream: InputStream
    if (sourceUri.scheme == "content") {
        // The source is opened before the try, so a missing source throws to the caller rather
        // than returning null.
        inputStream = context.contentResolver.openInputStream(sourceUri)!!
    } else {
        inputStream = FileInputStream(sourceUri.toString())
    }

    try {
        val destinationFile = File(destinationFilePath)
        // The ownerOnly=false argument asks for write permission for all users, not only the
        // owner.
        destinationFile.setWritable(true, false)

        FileOutputStream(destinationFile).use { fos ->
            val buffer = ByteArray(4096)
            var read: Int
            // Stops when read returns -1 at end of stream; with a non-empty buffer, read does not
            // return 0.
            while ((inputStream.read(buffer).also { read = it }) > 0) {
                fos.write(buffer, 0, read)
            }
        }

        return destinationFilePath
    } catch (e: IOException) {
        println("error in creating a file")
        e.printStackTrace()
        return null
    } finally {
        inputStream.close()
    }
}

/**
 * Removes a media item, then optionally a private file. On API 29 and up videoPath must be a
 * content URI. Before that, document URIs are deleted through the library and any other string is
 * matched against DATA in the video collection.
 */
fun deleteMedia(res: Context, videoPath: String, filePath: String?) {
    val resolver = res.contentResolver

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val mediaUri = Uri.parse(videoPath)
        resolver.delete(mediaUri, null, null)
    } else {
        val mediaUri = Uri.parse(videoPath)
        val isDocumentUri = DocumentsContract.isDocumentUri(res, mediaUri)
        if (isDocumentUri) {
            val mediaUri = Uri.parse(videoPath)
            val uri = DocumentFileUtils.fromUri(res,mediaUri)
            uri?.delete()
        } else {
            val selectionArgs = arrayOf(videoPath)

            resolver.delete(getVideoContentUri(res),MediaStore.Video.Media.DATA + "=?", selectionArgs)
        }
    }

    // filePath is independent of videoPath and lets callers remove a private working copy in the
    // same call.
    if (filePath != null) {
        val rawFile = File(filePath)
        rawFile.delete()
    }
}

/**
 * Reads OpenableColumns.DISPLAY_NAME, which works with any openable provider. A null uri or cursor
 * ends in a NullPointerException from !!, and the cursor is closed in finally either way.
 */
fun queryDisplayName(resolver: ContentResolver, uri: Uri?): String? {
    val cursor = resolver.query(uri!!, null, null, null, null)
    try {
        val columnIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val displayName = cursor.getString(columnIndex)
        return displayName
    } finally {
        cursor?.close()
    }
}

/**
 * Returns <filesDir>/Logs, created on demand; Activity, Service and Application all qualify as
 * ContextWrapper.
 */
fun getLogsDir(cx:ContextWrapper):File{
    val d = File(cx.filesDir,"Logs");
    if(!d.exists()) d.mkdirs()
    return d
}

/**
 * Lives under filesDir rather than cacheDir, so the system does not clear it on its own; every
 * private media path in this file is built beneath it.
 */
fun getCachedDir(cx:Context):File{
    val d = File(cx.filesDir,"Cached");
    if(!d.exists()) d.mkdirs()
    return d
}
