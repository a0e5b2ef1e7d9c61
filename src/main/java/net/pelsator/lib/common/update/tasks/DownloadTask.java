/*
 * Downloads an APK in the background and shows the progress as a percentage in a dialog that
 * cannot be cancelled. When the download ends, it either opens the system installer for the saved
 * file or shows an error dialog. The target file is the app's label plus .apk in the shared
 * download directory, so each download writes to the same file. Before the download and after it,
 * the file is accepted only if it has this app's package name and the installed app's signatures.
 * doInBackground returns the byte count, 1 for a reused file or 0 for failure, and onPostExecute
 * only checks whether that value is positive.
 */
package net.pelsator.lib.common.update.tasks;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.UUID;

import net.pelsator.lib.base.IBaseView;
import net.pelsator.lib.common.R;
import net.pelsator.lib.common.constant.YZCommonConstants;

/**
 * Teska qui permet de telecharger une  nouvelle version et d'afficher une ProgressBarDialog.
 *
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {

    /**
     * Popup pour le téléchargement.
     */
    protected ProgressDialog progressDialog;

    /**
     * Contexte d'exécution.
     */
    @SuppressLint("StaticFieldLeak")

    protected Context context;

    /**
     * Lien URL pour la récupération des données distantes.
     */
    protected String downloadUrl;

    /**
     * Nom du fichier à télécharger.
     */
    protected String fileName;

    /**
     * Repertoire ou le telechargement est enregistré.
     */
    protected String downloadDir;

    /**
     * Crée une tâche pour télécharger une nouvelle version de l'application.
     *
     * @param context Le contexte d'exécution du processus (Activité, Service).
     * @param downloadUrl L'URL cible du téléchargement.
     */
    public DownloadTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        // If the package cannot be found, getAppName falls back to a random UUID, so the file
        // still gets a name.
        String storeName = getAppName(context, context.getPackageName());
        this.fileName = storeName+ ".apk";
        this.downloadDir = YZCommonConstants.getDownloadApkDir();
    }
    /**
     * Starts the download of a new version, when the server gave its address; the dialog that
     * shows its progress can't be cancelled, so a forced update waits for the installer.
     */
    public static void createIfNeed(IBaseView view, String url, boolean forced, String version) {
        // With a null or empty URL nothing starts, so no dialog and no installer appear.
        if (url == null || url.isEmpty()) {
            return;
        }
        // AsyncTask.execute has to be called on the main thread.
        new DownloadTask(view.context(), url).execute();
    }

    private String getAppName(Context context, String pkgName) {
        try {
            PackageManager pckMan = context.getPackageManager();
            PackageInfo pckInfo = pckMan.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return  pckInfo.applicationInfo.loadLabel(pckMan).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This fallback is reached only when the package lookup throws.
        return UUID.randomUUID().toString();
    }

    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager pckMan = context.getPackageManager();
        PackageInfo archiveInfo = pckMan.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive is rejected when the package manager cannot parse it, when it carries no
        // signatures, or when its package name differs from this app's.
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pckMan.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element and in order.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the installed package cannot be found, and that counts as a mismatch.
        return false;
    }


    @Override
    protected Long doInBackground(Void... params) {
        InputStream input = null;
        FileOutputStream output = null;
        URLConnection conn = null;
        try {
            long total = 0;

            URL url = new URL(getDownloadUrl());

            // 连接到 URL
            conn = this.redirect(url, 6);
            // redirect has already sent the request when it asked for the response code, so this
            // call adds nothing. The connection may still hold a 3xx response if the redirect
            // limit ran out or the new protocol was refused.
            conn.connect();
            // 根据响应获取文件大小
            int fileLength = conn.getContentLength();
            conn.getContentType();

            File dir = new File(this.downloadDir);
            // mkdirs returns false when the directory already exists, so exists is checked as
            // well. Only a directory that was neither created nor already present is an error.
            if (!dir.mkdirs() && !dir.exists()) {
                throw new IOException("Could not create the dir(s):" + dir.getAbsolutePath());
            }

            final File outputFile = new File(dir, this.fileName);
            // An existing file is reused only if its length equals the content length and it is
            // signed like the installed app. An unknown length of -1 never matches a file length,
            // so in that case the file is always downloaded again.
            if (!outputFile.exists() || outputFile.length() != fileLength
                    || !isSignedLikeInstalledApp(outputFile)) {
                input = new BufferedInputStream(conn.getInputStream());
                // FileOutputStream replaces any earlier content of the file.
                output = new FileOutputStream(outputFile);
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // 发送进度更新事件
                    if (fileLength > 0) {
                        // For example, 512000 of 2048000 bytes gives round(25.0) = 25. When the
                        // length is unknown, no progress is published and so the dialog never
                        // appears.
                        publishProgress(Math.round(total * 100.0F / fileLength));
                    }
                    output.write(data, 0, count);
                }

                // Close streams
                output.flush();
                // The streams are closed before the signature check so the package manager reads a
                // complete file. closeQuietly in the finally block closes them a second time.
                output.close();
                input.close();

                if (!isSignedLikeInstalledApp(outputFile)) {
                    // A download that fails the signature check is deleted, and 0 reports the
                    // failure.
                    outputFile.delete();
                    return 0L;
                }
            } else {
                // 1 marks the reused file, and onPostExecute treats any positive value as success.
                return 1L;
            }
            return total;

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, including a malformed URL or a non-HTTP connection, gives 0 and
            // therefore the error dialog.
            return 0L;
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            // instanceof is false for null, so this also holds when the URL could not be opened.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * Null is skipped, and a failure to close is only logged so the result of the download is
     * kept.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否要继续下载（重定向）
     * @param url 地址
     * @param times 最大重定向次数
     * @return 连接对象
     * @throws IOException IO异常
     */
    private URLConnection redirect(URL url, int times) throws IOException {
        // The cast works only for http and https URLs. Any other protocol throws
        // ClassCastException, which doInBackground reports as failure.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        this.addHeader(conn);
        // getResponseCode sends the request, so addHeader has to run first, since request
        // properties cannot be changed once the connection is made.
        int status = conn.getResponseCode();

        // Only 301, 302 and 303 are followed here, and any other status returns the connection
        // unchanged.
        if (status == HttpURLConnection.HTTP_MOVED_PERM
                || status == HttpURLConnection.HTTP_MOVED_TEMP
                || status == HttpURLConnection.HTTP_SEE_OTHER) {
            // Starting from 6, up to six redirects are followed. A seventh redirect response is
            // returned as it is.
            if (times == 0) {
                return conn;
            }
            // A missing or relative Location header makes the URL constructor throw, and that ends
            // the download as a failure.
            URL url2 = new URL(conn.getHeaderField("Location"));
	        // For example, http to https is followed, while https to http returns the redirect
	        // response unfollowed.
	        if (!url.getProtocol().equals(url2.getProtocol()) && !"https".equals(url2.getProtocol())) {
                // a redirect to another protocol is followed only onto secure transport
                return conn;
            }

            // The old connection is released before the next hop opens a new one.
            conn.disconnect();

            return this.redirect(url2, times - 1);
        } else {
            return conn;
        }
    }

    /**
     * 添加头部信息
     *
     * @param conn 连接对象
     */
    private void addHeader(HttpURLConnection conn) {
	    // permet de trouver 302 et se connecter au nouvel URL
        conn.setInstanceFollowRedirects(true);
        // On API 9 and lower, this asks the server to close the connection after the response.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            conn.setRequestProperty("connection", "close");
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The dialog is created on the first progress update, which runs on the main thread. A
        // download that publishes no progress therefore never shows it.
        if (this.progressDialog == null) {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(this.context.getString(R.string.update_download_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // The value runs from 0 to 100, which matches the dialog's default maximum of 100.
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Long fileLength) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A reused file returns 1, so it also reaches the installer.
        if (fileLength > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The new-task flag lets the installer start even when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(new File(downloadDir, fileName));
            } else {
                // The authority has to match the one the manifest declares for the provider. The
                // read grant lets the installer open the content URI.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(downloadDir, fileName));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The package-archive MIME type sends the intent to the system installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {


            // This dialog is shown for both a failed download and a rejected signature.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(this.context.getString(R.string.common_update_download_error_title));
            builder.setMessage(this.context.getString(R.string.common_update_download_error));
            AlertDialog updateDialog = builder.create();
            updateDialog.show();
        }
    }

    //*********************************************************************************************
    // GETTERS
    //*********************************************************************************************

    /**
     * Obtient le lien URL spécifié
     *
     * @return L'URL de téléchargement
     */
    private String getDownloadUrl() {
        // Returns the URL passed to the constructor unchanged.
        return downloadUrl;
    }
}
