/*
 * Flattens a map of string lists into a map of strings with the same keys, joining each list with
 * semicolons. A null or empty list becomes the empty string; e.g. [a, b] becomes "a;b" and [x]
 * becomes "x".
 */
package text.joiner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StringListJoiner {
    public static HashMap<String, String> joinListValues(Map<String, List<String>> map) {
        StringBuilder sb = new StringBuilder();
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<String> list = entry.getValue();
            // A single builder is reused across entries, so it is cleared first.
            sb.delete(0, sb.length());
            if (list != null && list.size() > 0) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    sb.append((String) it.next());
                    sb.append(";");
                }
            }
            if (sb.length() > 0) {
                // Removes the separator left after the last element.
                sb.deleteCharAt(sb.length() - 1);
            }
            hashMap.put(entry.getKey(), sb.toString());
        }
        return hashMap;
    }
}
