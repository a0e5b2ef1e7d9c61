/*
 * Asks the update server in the background about the version for one device, then compares it on
 * the main thread with the installed versionCode and tells the listener the outcome. There is no
 * constructor, so context, device, listener and serverId must be assigned before the task is
 * executed. doInBackground hands the raw response body, or null, to onPostExecute. onPostExecute
 * treats a null, malformed or empty answer as no update.
 */
package net.pelsator.lib.common.update.tasks;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.pelsator.lib.common.update.UpdateManagerListener;
import net.pelsator.lib.common.update.bean.AppBean;
import net.pelsator.lib.common.update.utils.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tâche qui permet de vérifier les mises à jour en ligne et d'appeler l'intrerface UpdateManagerListener correspondante.
 *
 */
public class CheckForUpdateTask extends BaseHttpAsyncTask<Void, Void, String> {
    /**
     * Contexte d'exécution.
     */
    protected Context context;
    /**
     * Value sent as the device query parameter of the verification request.
     */
    protected String device;
    /**
     * 更新 écouteur.
     */
    protected UpdateManagerListener listener;
    /**
     * Identifiant du serveur privé.
     */
    protected String serverId;

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn= null;
        try {
            // Builds a GET request to the verification endpoint of this server id.
            conn= new RequestBuilder("https://update.example/api/private_servers/"+serverId+"/verification?device="+device)
                            .type("GET")
                            .build();
            conn.connect();

            // Only a 200 response yields a body. Any other status, or an IOException, ends the
            // task with a null result.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                return output(conn);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // This runs after output has already copied the whole body into a string, so
                // disconnecting here loses nothing.
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A null result makes parsing throw, so it goes to the catch block below and is
            // reported as no update.
            JSONArray array =new JSONArray(result);
            if(array.length()>0){
                // If the first element is not a JSON object, the cast throws and the catch block
                // handles it.
                JSONObject object = (JSONObject)array.get(0);
                if (object != null) {
                    // The listener receives only the first element as text, not the whole array.
                    String infos=object.toString();
                    // getAppBeanFromString expects the JSON array and reads its first element
                    AppBean appBean=UpdateManagerListener.getAppBeanFromString(result);
                    // For example, an installed versionCode of 12 with a server build of 15 calls
                    // onUpdateAvailable. With 15 installed and 12 on the server, onLocalHigher is
                    // called, and equal numbers mean no update.
                    int versionCode=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if(versionCode > appBean.getBuild()){
                        listener.onLocalHigher(infos);
                    }else if(versionCode < appBean.getBuild()){
                        listener.onUpdateAvailable(infos);
                    }else{
                        listener.onNoUpdateAvailable();
                    }
                } else  {
                    listener.onNoUpdateAvailable();
                }
            }else{
                if (listener != null) {
                    listener.onNoUpdateAvailable();
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a missing package entry or bad JSON, is reported as no
            // update when a listener is set.
            e.printStackTrace();
            if (listener != null) {
                listener.onNoUpdateAvailable();
            }
        }
    }

}
