/*
 * IOException for an HTTP response code error that keeps the status code and writes the request
 * and response header maps into its message.
 */
package app.download.error;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import util.StorageChecker;

public final class HttpResponseException extends IOException {
    public final int statusCode;

    public HttpResponseException(int i, Map map, Map map2) {
        // The maps are formatted with toString, and Locale.ENGLISH keeps the number format the
        // same whatever the device locale.
        super(String.format(Locale.ENGLISH, "response code error: %d, \n request headers: %s \n response headers: %s", Integer.valueOf(i), map, map2));
        // Reading this static makes sure StorageChecker is initialized.
        int flag = StorageChecker.flag;
        this.statusCode = i;
        copyHeaders(map);
        copyHeaders(map);
    }

    /**
     * Copies each value collection into a new ArrayList; keys must be Strings and values
     * Collections, or the casts throw.
     */
    public static HashMap copyHeaders(Map map) {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            hashMap.put((String) entry.getKey(), new ArrayList((Collection) entry.getValue()));
        }
        return hashMap;
    }
}
