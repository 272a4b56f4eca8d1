/*
 * Orders Markdown plugins so each comes after the plugin classes its priority lists. sortPlugins
 * maps every plugin class to its set of after classes, rejecting a repeated class, then scores
 * each plugin: 0 with no dependencies, otherwise one more than the largest computeDepth over its
 * dependencies. The copy is sorted ascending by score with PluginPriorityComparator, and because
 * Collections.sort is stable, plugins with equal scores keep their input order.
 */
package markdown.plugin;

import androidx.work.m_2;

import plugins.MarkdownPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MarkdownPluginSorter extends m_2 {

    /**
     * Orders plugins by their score in the map; each compared plugin needs an entry, which
     * sortPlugins gives every plugin.
     */
    public static final class PluginPriorityComparator implements Comparator {

        public final Map<MarkdownPlugin, Integer> priorities;

        public PluginPriorityComparator(HashMap map) {
            this.priorities = map;
        }


        @Override
        public final int compare(Object obj, Object obj2) {
            MarkdownPlugin markdownPlugin = (MarkdownPlugin) obj;
            MarkdownPlugin markdownPlugin2 = (MarkdownPlugin) obj2;
            Map<MarkdownPlugin, Integer> map = this.priorities;
            return map.get(markdownPlugin).compareTo(map.get(markdownPlugin2));
        }
    }

    // Weight of the dependency chain behind cls2 as seen from cls; fails on a missing or cyclic dependency.
    public static int computeDepth(Class cls, Class cls2, HashMap hashMap) {
        Set set = null;
        boolean equals;
        String str;
        // A dependency named by a supertype or interface is met by any registered class assignable
        // to it, with the first one found in HashMap iteration order supplying its dependency set.
        Set<Class> set2 = (Set) hashMap.get(cls2);
        if (set2 == null) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                if (cls2.isAssignableFrom((Class) entry.getKey())) {
                    set = (Set) entry.getValue();
                    break;
                }
            }
            if (set == null) {
                throw new IllegalStateException(String.format("Markwon unsatisfied dependency found. Plugin `%s` comes after `%s` but it is not added.", new Object[]{cls.getName(), cls2.getName()}));
            }
            set2 = set;
        }
        if (set2.isEmpty()) {
            return 0;
        }
        // The result is 1 plus the sum, not the max, of the sub-dependency depths, so branches add
        // up: if B follows C and D and C follows E, computeDepth(A, B) = 1 + 1 + 0 = 2.
        int i = 1;
        for (Class cls3 : set2) {
            equals = cls.equals(cls3);
            if (equals) {
                Object[] objArr = new Object[1];
                objArr[0] = cls.getName();
                str = "Markwon plugin `%s` defined self as a dependency or being referenced by own dependency (cycle)";
                throw new IllegalStateException(String.format(str, objArr));
            } else {
                i += computeDepth(cls, cls3, hashMap);
            }
        }
        return i;
    }

    public final ArrayList sortPlugins(List list) {
        ArrayList arrayList = new ArrayList(list);
        int size = arrayList.size();
        HashMap hashMap = new HashMap(size);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            MarkdownPlugin markdownPlugin = (MarkdownPlugin) it.next();
            // priority() must return a PriorityAfter; put returns the earlier set, which is
            // non-null only when a second plugin of the same class arrives.
            Set set = (Set) hashMap.put(markdownPlugin.getClass(), new HashSet(((PriorityBase.PriorityAfter) markdownPlugin.priority()).after));
            if (set != null) {
                throw new IllegalStateException(String.format("Markwon duplicate plugin found `%s`: %s", new Object[]{markdownPlugin.getClass().getName(), markdownPlugin}));
            }
        }
        HashMap hashMap2 = new HashMap(size);
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            MarkdownPlugin markdownPlugin2 = (MarkdownPlugin) it2.next();
            Set set2 = (Set) hashMap.get(markdownPlugin2.getClass());
            boolean isEmpty = set2.isEmpty();
            int i;
            if (isEmpty) {
                i = 0;
            } else {
                Class<?> cls = markdownPlugin2.getClass();
                Iterator it3 = set2.iterator();
                i = 0;
                while (it3.hasNext()) {
                    // Example: A after B, B after C, C after nothing; C scores 0, B scores 0 + 1 =
                    // 1, and A scores computeDepth(A, B) + 1 = 1 + 1 = 2, giving the order C, B,
                    // A.
                    i = Math.max(i, computeDepth(cls, (Class) it3.next(), hashMap)) ;
                }
                i++;
            }
            hashMap2.put(markdownPlugin2, i);
        }
        Collections.sort(arrayList, new PluginPriorityComparator(hashMap2));
        return arrayList;
    }
}
