package net.pelsator.lib.common.update;

import android.util.Log;

import net.pelsator.lib.common.update.bean.AppBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe abstraite pour créer des écouteurs appelés après la vérification des mises à jour.
 *
 */
public abstract class UpdateManagerListener {

    /**
     * Callback utilisé lorsqu'une nouvelle version de l'application a été trouvée.
     *
     * @param infos String contenant les informations JSON sur la nouvelle version.
     */
    public abstract void onUpdateAvailable(String infos);
    /**
     * Callback utilisé lorsque aucune nouvelle version n'a été trouvée.
     */
    public abstract void onNoUpdateAvailable();
    /**
     * Callback utilisé lorsque la version en ligne est inférieure à la version de l'application
     *
     * @param infos String contenant les informations JSON sur la nouvelle version.
     */
    public abstract void onLocalHigher(String infos);


    /**
     * Reads only the first element of a JSON array, and absent keys leave the AppBean fields
     * untouched. A malformed string or an empty array is logged and returns a partly filled bean.
     * A non-numeric build value still throws NumberFormatException.
     */
    public static AppBean getAppBeanFromString(String update_infos){
        Log.d("Listener",""+update_infos);
        AppBean appBean = new AppBean();
        try {

            JSONArray ary = new JSONArray(update_infos);
            // An empty array throws JSONException here, and the catch below handles it.
            JSONObject json = ary.getJSONObject(0);
            if(json.has("_id")) {
                appBean.setId(json.getString("_id"));
            }
            if(json.has("name")) {
                appBean.setName(json.getString("name"));
            }
            if(json.has("version")) {
                appBean.setVersion(json.getString("version"));
            }
            if (json.has("forced")) {
                appBean.setForced(json.getBoolean("forced"));
            }
            if(json.has("description")) {
                appBean.setDescription(json.getString("description"));
            }
            if(json.has("fileId")) {
                appBean.setFileId(json.getString("fileId"));
            }
            if(json.has("device")) {
                appBean.setDevice(json.getString("device"));
            }
            if(json.has("build")) {
                // build is read as a string and then parsed, so both "42" and 42 give 42.
                appBean.setBuild(Integer.valueOf(json.getString("build")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  appBean;
    }
}
