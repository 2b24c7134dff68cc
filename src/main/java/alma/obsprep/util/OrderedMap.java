package alma.obsprep.util;

import java.util.LinkedHashMap;

/**
 * A map that keeps its keys in the order they were added.
 */
public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
