/*
 * Holds the app's chosen language as a lazily created singleton, persists the choice under one
 * preference key, and applies it to the resources of a given context and of the application. init
 * must run first: it creates the preference helper, loads the stored choice (defaulting to
 * "follow"), resolves it to a language code, and records the default locale's country.
 * changeLanguage stores a new choice and, only when the resolved language differs, pushes a Locale
 * of that language and the saved country through updateConfig. isZH, isEN and isUK read the same
 * resolved fields.
 */
package net.pelsator.lib.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import net.pelsator.lib.common.cache.YZPreferenceHelper;

public class YZLanguageHelper {
    /**
     * Stored choice: either "follow" for the system locale, or a language code used as is.
     */
    private String local;
    private YZLanguageHelper(){

    }
    public static final Locale SG = new Locale("en", "SG");

    private String language;
    private String country;
    private static YZLanguageHelper instance;
    private static YZPreferenceHelper helper;
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static YZLanguageHelper getInstance(){
        if (instance == null){
            instance = new YZLanguageHelper();
        }
        return instance;
    }
    
    public void init(Context context){
        helper = new YZPreferenceHelper(context);
        Locale current = Locale.getDefault();
        local = helper.getString(KEY_LANGUAGE,"follow");
        updateLanguage(local);
        country = current.getCountry();
    }

    /**
     * Persists the choice before comparing, and returns true only when the resolved language field
     * actually changes.
     */
    private boolean updateLanguage(String local){
        this.local = local;
        helper.putString(KEY_LANGUAGE,local);
        Locale current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.getDefault();
        if ("follow".equals(local)) {
            String language = current.getLanguage();
            String country = current.getCountry();
            // A system locale of English with country CN resolves to Chinese.
            if(language.equals("en") && country.equals("CN")){
                language = "zh";
            }
            if(!language.equals(this.language)){
                this.language = language;
                return true;
            }
        }else {
            // An explicit code equal to the current language changes nothing; otherwise it becomes
            // the language.
            if (!TextUtils.isEmpty(this.language) && this.language.equals(local)){
                return false;
            }
            this.language = local;
            return true;
        }
        return false;
    }

    public boolean changeLanguage(Context context,String local){
        // init must run first, since local stays null until it is set there.
        if (this.local.equals(local)){
            return false;
        }
        boolean changed = updateLanguage(local);
        if(changed){
           checkLanguage(context);
        }
        return changed;
    }

    public void checkLanguage(Context context){
        if(TextUtils.isEmpty(this.language))
            return;
        // The country is the one captured in init, so only the language part follows the user's
        // choice.
        Locale target = new Locale(language,country);
        updateConfig(context,target);
    }


    @SuppressWarnings("deprecation")
    public static void updateConfig(Context context,Locale locale){
        if(context == null || locale == null){
            return;
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            configuration.setLocale(locale);
        }else{
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration,dm);
        // Also applies the locale to the application context's resources.
        setApplicationLocal(context,locale);
    }

    private static void setApplicationLocal(Context context,Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // On API 24 and later the locale also becomes the default LocaleList and the JVM default
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(config, dm);
    }

    public boolean isZH(){
        return "zh".equals(language);
    }

    public boolean isUK(){
        // True for English with country GB (taken from Locale.UK) or SG.
        return isEN() &&( Locale.UK.getCountry().equals(country) || SG.getCountry().equals(country));
    }

    public boolean isEN(){
        return "en".equals(language);
    }

    public String getLocal() {
        return local;
    }
}
