/*
 * Turns international dialing codes, given as plain digit strings, into country names read from
 * the R string resources. getCountryCodes walks a list of codes, calls parseCode on each one and
 * pairs every code with the name it gets back. parseCode picks a resource id by exact string match
 * in one switch and passes it to getString, which resolves that id through the caller's Context.
 * Nothing is stored between calls, so the methods can be called in any order, and each lookup
 * reads the resources again in whatever language the Context is set to at that moment.
 */
package net.pelsator.lib.common.util;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.R;

/**
 * @brief 电话号码转换国家信息 (目前只提供常用的)。
 */

public class YZCountryPhoneNumberUtils {

    /**
     * Builds one Pair per input code, with the code as first and its resolved name as second, in
     * the same order as the input list. The output has exactly as many entries as the input.
     * Duplicates are kept, so ["86", "86"] gives two equal pairs. An unknown code is not dropped,
     * because it still gets a name from the default branch of parseCode. The context must be
     * non-null whenever the list has at least one entry, because every entry ends in a
     * Context.getString call.
     */
    public static List<Pair<String, String>> getCountryCodes(Context context, List<String> codes) {
        List<Pair<String, String>> result = new ArrayList<>();
        // Null and empty input are treated alike: both return a new, empty, modifiable ArrayList,
        // so callers never receive null. The context is not touched on this path, so a null
        // context goes unnoticed here.
        if (codes == null || codes.isEmpty()) {
            return result;
        }
        // Each element is passed to parseCode unchanged. A null element reaches a switch on a null
        // String, which throws NullPointerException and aborts the whole call, so the pairs built
        // so far are lost.
        for (String code : codes) {
            String name = parseCode(context, code);
            // Example: codes ["86", "1242"] produce [("86", country_china text), ("1242",
            // country_bahamas text)], with each name resolved at this moment through the given
            // context.
            result.add(new Pair<>(code, name));
        }
        // The returned list is a new ArrayList that belongs to the caller; the input list is only
        // read, never modified.
        return result;
    }

    /**
     * @brief 获取国家信息。
     */
    public static String parseCode(Context context, String value) {
        // The switch compares the whole string with String.equals, so there is no trimming, no
        // stripping of a leading plus sign and no prefix matching. For instance, "+86", " 86" and
        // a longer digit run such as "86123" match no case and fall to the default. A null value
        // throws NullPointerException here before any case is tried, as Java does for a switch on
        // a null String.
        switch (value) {
            // Only the exact one-character string "1" lands here. Longer codes that start with 1,
            // such as "1242", have their own cases and never reach this one.
            case "1":
                return getString(context, R.string.country_canada);
            // Four-digit codes beginning with 1 are listed as separate entries. Because matching
            // is on the whole string, the order of these cases relative to "1" does not matter:
            // "1242" returns country_bahamas, while "12" or "124" match nothing and fall to the
            // default.
            case "1242":
                return getString(context, R.string.country_bahamas);
            case "1246":
                return getString(context, R.string.country_barbados);
            case "1264":
                return getString(context, R.string.country_anguilla);
            case "1268":
                return getString(context, R.string.country_antiguabarbuda);
            case "1345":
                return getString(context, R.string.country_caymanis);
            case "1441":
                return getString(context, R.string.country_bermudais);
            case "1664":
                return getString(context, R.string.country_montserrat);
            case "1670":
                return getString(context, R.string.country_marianais);
            case "1671":
                return getString(context, R.string.country_guam);
            case "1758":
                return getString(context, R.string.country_stlucia);
            case "1784":
                return getString(context, R.string.country_stvincent);
            case "1787":
                return getString(context, R.string.country_puertorico);
            case "1809":
                return getString(context, R.string.country_grenada);
            case "1876":
                return getString(context, R.string.country_jamaica);
            case "1890":
                return getString(context, R.string.country_dominicarep);
            // From here on, codes of different lengths share leading digits, for example "20" and
            // "212", or "27" and "274". Each is a separate exact entry, so a longer code is never
            // read as its shorter prefix plus extra digits.
            case "20":
                return getString(context, R.string.country_egypt);
            case "212":
                return getString(context, R.string.country_morocco);
            case "213":
                return getString(context, R.string.country_algeria);
            case "216":
                return getString(context, R.string.country_tunisia);
            case "218":
                return getString(context, R.string.country_libya);
            case "220":
                return getString(context, R.string.country_gambia);
            case "221":
                return getString(context, R.string.country_senegal);
            case "223":
                return getString(context, R.string.country_mali);
            case "224":
                return getString(context, R.string.country_guinea);
            case "225":
                return getString(context, R.string.country_ivorycoas);
            case "226":
                return getString(context, R.string.country_burkinafaso);
            case "227":
                return getString(context, R.string.country_niger);
            case "228":
                return getString(context, R.string.country_togo);
            case "229":
                return getString(context, R.string.country_benin);
            case "230":
                return getString(context, R.string.country_mauritius);
            case "231":
                return getString(context, R.string.country_liberia);
            case "232":
                return getString(context, R.string.country_sierraleone);
            case "233":
                return getString(context, R.string.country_ghana);
            case "234":
                return getString(context, R.string.country_nigeria);
            case "235":
                return getString(context, R.string.country_chad);
            case "236":
                return getString(context, R.string.country_centralafricanrepublic);
            case "237":
                return getString(context, R.string.country_cameroon);
            case "239":
                return getString(context, R.string.country_saotomeandprincipe);
            case "241":
                return getString(context, R.string.country_gabon);
            case "242":
                return getString(context, R.string.country_congo);
            case "243":
                return getString(context, R.string.country_zaire);
            case "244":
                return getString(context, R.string.country_angola);
            case "248":
                return getString(context, R.string.country_seychelles);
            case "249":
                return getString(context, R.string.country_sudan);
            case "251":
                return getString(context, R.string.country_ethiopia);
            case "252":
                return getString(context, R.string.country_somali);
            case "253":
                return getString(context, R.string.country_djibouti);
            case "254":
                return getString(context, R.string.country_kenya);
            case "255":
                return getString(context, R.string.country_tanzania);
            case "256":
                return getString(context, R.string.country_uganda);
            case "257":
                return getString(context, R.string.country_burundi);
            case "258":
                return getString(context, R.string.country_mozambique);
            case "260":
                return getString(context, R.string.country_zambia);
            case "261":
                return getString(context, R.string.country_madagascar);
            case "262":
                return getString(context, R.string.country_reunion);
            case "263":
                return getString(context, R.string.country_zimbabwe);
            case "264":
                return getString(context, R.string.country_namibia);
            case "265":
                return getString(context, R.string.country_malawi);
            case "266":
                return getString(context, R.string.country_lesotho);
            case "267":
                return getString(context, R.string.country_botswana);
            case "268":
                return getString(context, R.string.country_swaziland);
            case "27":
                return getString(context, R.string.country_southafrica);
            // This code returns the same country_australia resource as "61" further down, so the
            // text alone does not identify which code produced it. A reverse lookup from name back
            // to code would find two candidates.
            case "274":
                return getString(context, R.string.country_australia);
            case "30":
                return getString(context, R.string.country_greece);
            case "31":
                return getString(context, R.string.country_netherlands);
            case "32":
                return getString(context, R.string.country_belgium);
            // "327" and "331" share their first two digits with "32" and "33", yet "32" returns
            // country_belgium and "327" returns country_kazakstan, since each string is matched
            // whole.
            case "327":
                return getString(context, R.string.country_kazakstan);
            case "33":
                return getString(context, R.string.country_france);
            case "331":
                return getString(context, R.string.country_kyrgyzstan);
            case "34":
                return getString(context, R.string.country_spain);
            case "350":
                return getString(context, R.string.country_gibraltar);
            case "351":
                return getString(context, R.string.country_portugal);
            case "352":
                return getString(context, R.string.country_luxembourg);
            case "353":
                return getString(context, R.string.country_ireland);
            case "354":
                return getString(context, R.string.country_iceland);
            case "355":
                return getString(context, R.string.country_albania);
            case "356":
                return getString(context, R.string.country_malta);
            case "357":
                return getString(context, R.string.country_cyprus);
            case "358":
                return getString(context, R.string.country_finland);
            case "359":
                return getString(context, R.string.country_bulgaria);
            case "36":
                return getString(context, R.string.country_hungary);
            case "370":
                return getString(context, R.string.country_lithuania);
            case "371":
                return getString(context, R.string.country_latvia);
            case "372":
                return getString(context, R.string.country_estonia);
            case "373":
                return getString(context, R.string.country_moldovarepublicof);
            case "374":
                return getString(context, R.string.country_armenia);
            case "375":
                return getString(context, R.string.country_belarus);
            case "376":
                return getString(context, R.string.country_andorra);
            case "377":
                return getString(context, R.string.country_monaco);
            case "378":
                return getString(context, R.string.country_sanmarino);
            case "380":
                return getString(context, R.string.country_ukraine);
            case "381":
                return getString(context, R.string.country_yugoslavia);
            case "386":
                return getString(context, R.string.country_slovenia);
            case "39":
                return getString(context, R.string.country_italy);
            case "40":
                return getString(context, R.string.country_romania);
            case "41":
                return getString(context, R.string.country_switzerland);
            case "420":
                return getString(context, R.string.country_czechrepublic);
            case "421":
                return getString(context, R.string.country_slovakia);
            case "423":
                return getString(context, R.string.country_liechtenstein);
            case "43":
                return getString(context, R.string.country_austria);
            case "44":
                return getString(context, R.string.country_unitedkiongdom);
            case "45":
                return getString(context, R.string.country_denmark);
            case "46":
                return getString(context, R.string.country_sweden);
            case "47":
                return getString(context, R.string.country_norway);
            case "48":
                return getString(context, R.string.country_poland);
            case "49":
                return getString(context, R.string.country_germany);
            case "501":
                return getString(context, R.string.country_belize);
            case "502":
                return getString(context, R.string.country_guatemala);
            case "503":
                return getString(context, R.string.country_eisalvador);
            case "504":
                return getString(context, R.string.country_honduras);
            case "505":
                return getString(context, R.string.country_nicaragua);
            case "506":
                return getString(context, R.string.country_costarica);
            case "507":
                return getString(context, R.string.country_panama);
            case "509":
                return getString(context, R.string.country_haiti);
            case "51":
                return getString(context, R.string.country_peru);
            case "52":
                return getString(context, R.string.country_mexico);
            case "53":
                return getString(context, R.string.country_cuba);
            case "54":
                return getString(context, R.string.country_argentina);
            case "57":
                return getString(context, R.string.country_colombia);
            case "58":
                return getString(context, R.string.country_venezuela);
            case "591":
                return getString(context, R.string.country_bolivia);
            case "592":
                return getString(context, R.string.country_guyana);
            case "593":
                return getString(context, R.string.country_ecuador);
            case "594":
                return getString(context, R.string.country_frenchguiana);
            case "595":
                return getString(context, R.string.country_paraguay);
            case "596":
                return getString(context, R.string.country_martinique);
            case "597":
                return getString(context, R.string.country_suriname);
            case "598":
                return getString(context, R.string.country_uruguay);
            case "599":
                return getString(context, R.string.country_netheriandsantilles);
            case "60":
                return getString(context, R.string.country_malaysia);
            // Shares its resource with "274" above. getCountryCodes still keeps the two apart,
            // because each pair carries the code it was built from.
            case "61":
                return getString(context, R.string.country_australia);
            case "62":
                return getString(context, R.string.country_indonesia);
            case "63":
                return getString(context, R.string.country_philippines);
            case "64":
                return getString(context, R.string.country_newzealand);
            case "65":
                return getString(context, R.string.country_singapore);
            case "66":
                return getString(context, R.string.country_thailand);
            case "673":
                return getString(context, R.string.country_brunei);
            case "674":
                return getString(context, R.string.country_nauru);
            case "675":
                return getString(context, R.string.country_papuanewcuinea);
            case "676":
                return getString(context, R.string.country_tonga);
            case "677":
                return getString(context, R.string.country_solomonis);
            case "679":
                return getString(context, R.string.country_fiji);
            case "682":
                return getString(context, R.string.country_cookis);
            case "684":
                return getString(context, R.string.country_samoaeastern);
            case "685":
                return getString(context, R.string.country_samoaWestern);
            case "689":
                return getString(context, R.string.country_frenchpolynesia);
            // Like "1", this one-digit code matches only when the string is exactly "7". Inputs
            // such as "79" or "7 " fall through to the default.
            case "7":
                return getString(context, R.string.country_russia);
            case "81":
                return getString(context, R.string.country_japan);
            case "82":
                return getString(context, R.string.country_korea);
            case "84":
                return getString(context, R.string.country_vietnam);
            case "850":
                return getString(context, R.string.country_northkorea);
            case "852":
                return getString(context, R.string.country_hongkong);
            case "853":
                return getString(context, R.string.country_macao);
            case "855":
                return getString(context, R.string.country_kampucheacambodia);
            case "856":
                return getString(context, R.string.country_laos);
            // Returns the same resource as the default branch below, so the input "86" and any
            // unlisted code give the caller identical text.
            case "86":
                return getString(context, R.string.country_china);
            case "880":
                return getString(context, R.string.country_bangladesh);
            // Although "886" ends with "86", it is matched as its own string and returns
            // country_taiwan, not the country_china text of "86".
            case "886":
                return getString(context, R.string.country_taiwan);
            case "90":
                return getString(context, R.string.country_turkey);
            case "91":
                return getString(context, R.string.country_india);
            case "92":
                return getString(context, R.string.country_pakistan);
            case "93":
                return getString(context, R.string.country_afghanistan);
            case "94":
                return getString(context, R.string.country_srilanka);
            case "95":
                return getString(context, R.string.country_burma);
            case "960":
                return getString(context, R.string.country_maldives);
            case "961":
                return getString(context, R.string.country_lebanon);
            case "962":
                return getString(context, R.string.country_jordan);
            case "963":
                return getString(context, R.string.country_syria);
            case "964":
                return getString(context, R.string.country_iraq);
            case "965":
                return getString(context, R.string.country_kuwait);
            case "966":
                return getString(context, R.string.country_saudiarabia);
            case "967":
                return getString(context, R.string.country_yemen);
            case "968":
                return getString(context, R.string.country_oman);
            case "971":
                return getString(context, R.string.country_unitedarabemirates);
            case "972":
                return getString(context, R.string.country_israel);
            case "973":
                return getString(context, R.string.country_bahrain);
            case "974":
                return getString(context, R.string.country_qatar);
            case "976":
                return getString(context, R.string.country_mongolia);
            case "977":
                return getString(context, R.string.country_nepal);
            // The two-digit "98" sits among three-digit codes starting with 9. It matches only
            // "98" itself, while an unlisted string such as "99" falls to the default.
            case "98":
                return getString(context, R.string.country_iran);
            case "992":
                return getString(context, R.string.country_tajikstan);
            case "993":
                return getString(context, R.string.country_turkmenistan);
            case "994":
                return getString(context, R.string.country_azerbaijan);
            case "995":
                return getString(context, R.string.country_georgia);
            // Any code not listed above ends up here, so this method never returns null. A caller
            // cannot tell an unknown code from a listed code that returns the same resource.
            default:
                // For example, "999" and "+1" both end here and produce the country_china text.
                return getString(context, R.string.country_china);
        }
    }

    @NonNull
    private static String getString(Context context, int stringRes) {
        // The text follows the context's current configuration, so the same code can give a
        // different name after a locale change; nothing here caches the result between calls.
        return context.getString(stringRes);
    }


}
