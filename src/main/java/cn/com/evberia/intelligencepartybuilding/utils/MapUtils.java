package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 搜索历史记录数量控制
 */
public class MapUtils {

    /** 最多保留的历史条数 */
    public static final int MAX_SIZE = 10;

    /**
     * Drops the oldest entries (insertion order) until at most MAX_SIZE are left, and returns the
     * same map. A null map gives an empty one.
     */
    public static <K, V> LinkedHashMap<K, V> deleteMapPosition(LinkedHashMap<K, V> map) {
        if (map == null) {
            return new LinkedHashMap<>();
        }
        Iterator<K> iterator = map.keySet().iterator();
        // Removal starts at the front, which is the oldest only when the map keeps insertion
        // order. With 12 entries the first 2 go.
        while (map.size() > MAX_SIZE && iterator.hasNext()) {
            iterator.next();
            // Removing through the iterator avoids a ConcurrentModificationException.
            iterator.remove();
        }
        return map;
    }
}
