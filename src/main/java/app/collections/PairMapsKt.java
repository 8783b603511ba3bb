/*
 * Converts a list of ValuePair objects into a Map, with the result chosen by the list size. An
 * empty list gives the shared EmptyMapHolder map. One pair gives an immutable
 * Collections.singletonMap. More pairs are put in list order into a LinkedHashMap, where a later
 * duplicate key replaces the value but keeps the key's first position.
 */
package app.collections;

import com.google.android.gms.internal.ads.qq1;
import com.google.android.gms.internal.ads.ym1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tuples.ValuePair;

public abstract class PairMapsKt extends ym1 {
    public static final Map toMap(ArrayList pairs) {
        Map emptyMap = EmptyMapHolder.INSTANCE;
        int size = pairs.size();
        if (size == 0) {
            return emptyMap;
        }
        if (size != 1) {
            LinkedHashMap linkedHashMap = new LinkedHashMap(ym1.q(pairs.size()));
            putAllPairs(pairs, linkedHashMap);
            return linkedHashMap;
        }
        ValuePair pair = (ValuePair) pairs.get(0);
        qq1.m(pair, "pair");
        Map singletonMap = Collections.singletonMap(pair.first, pair.second);
        qq1.l(singletonMap, "singletonMap(pair.first, pair.second)");
        return singletonMap;
    }

    public static final void putAllPairs(ArrayList pairs, LinkedHashMap map) {
        Iterator it = pairs.iterator();
        while (it.hasNext()) {
            ValuePair pair = (ValuePair) it.next();
            map.put(pair.first, pair.second);
        }
    }
}
