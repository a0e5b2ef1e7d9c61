/*
 * Finds the address a URL finally lands on. It requests the URL with automatic redirects turned
 * off and follows each redirect's Location header itself, making one recursive call per hop. Two
 * compiled patterns for host and port are declared beside it.
 */
package net.pelsator.lib.common.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

public class YZUrlUtils {
    private static final Pattern HOST_REGEX = Pattern.compile("(?<=://)([\\w-]+\\.)+[\\w-]+(?<=/?)");
    private static final Pattern PORT_REGEX = Pattern.compile("//(.*?):(.*)(?<=/?)");

    //递归寻找最终重定向后的地址
    public static final String recursiveTracePath(String url) {
        HttpURLConnection conn = null;
        try {
            URL pathUrl = new URL(url);
            conn = (HttpURLConnection) pathUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // With automatic redirects off, this method sees every 3xx code and Location header,
            // so it can trace each hop.
            conn.setInstanceFollowRedirects(false);
            if (needRedirect(conn.getResponseCode())) {
                String location = conn.getHeaderField("Location");
                // Both spellings of the header are tried; if neither is present, the current URL
                // is returned as the final one.
                if (location == null) {
                    location = conn.getHeaderField("location");
                }
                if (location == null) {
                    return url;
                }

                if (!(location.startsWith("http://") || location
                        .startsWith("https://"))) {
                    //某些时候会省略host，只返回后面的path，所以需要补全url
                    URL origUrl = new URL(url);
                    location = origUrl.getProtocol() + "://"
                            + origUrl.getHost()
                            + (origUrl.getPort() != -1 ? ":" + origUrl.getPort() : "")
                            + location;
                }
                return recursiveTracePath(location);
            } else {
                return url;
            }
        } catch (Exception | StackOverflowError e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    // 判断是否需要重定向
    private static boolean needRedirect(int code) {
        // Every code from 300 to 307 counts as a redirect here.
        return code == HttpURLConnection.HTTP_MULT_CHOICE
                || code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == HttpURLConnection.HTTP_NOT_MODIFIED
                || code == HttpURLConnection.HTTP_USE_PROXY
                || code == 306
                || code == 307;
    }
}
