/*
 * Base for background HTTP tasks, with a static helper that reads a connection's whole response
 * body into one string. Subclasses call output after they have checked the response status. The
 * helper closes the input stream when it is done, but disconnecting the connection stays with the
 * caller.
 */
package net.pelsator.lib.common.update.tasks;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public abstract  class BaseHttpAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected static String output(HttpURLConnection connection) throws IOException {
        InputStream inputStream = new BufferedInputStream(connection.getInputStream());
        return  getStringBuffer(inputStream);
    }

    private static String getStringBuffer(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 1024);
        StringBuilder builder = new StringBuilder();

        String line;
        // A read failure is passed on to the caller.
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so a newline is added back after each line. For
                // example, "a\r\nb" becomes "a\nb\n", and every line of the result ends with a
                // newline.
                builder.append(line + "\n");
            }

        } finally {
            try {
                // Closing runs even when reading throws. A failure to close is only logged, so it
                // cannot replace the read error that is already on its way out.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
}
