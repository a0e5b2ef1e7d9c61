/*
 * Checks string lists; e.g. checkNull(list, Collections.emptyList()) is true, and with no
 * arguments the loop never runs, so it returns false.
 */
package net.pelsator.lib.download;

import java.util.List;

public class DownloadUtil {


    /**
     * 任意一个集合为 null 或为空时返回 true
     */
    public static boolean checkNull(List<String>...lists){
        for(List<String> list:lists){
            if(list == null || list.isEmpty()){
                return true;
            }
        }
        return false;
    }

}
