package air.com.jalreza.homedraw.a.bean;

/**
 * A pair: the text shown and the value behind it.
 */
public class KeyValueBean<K, V> {
    private K key;
    private V value;

    public KeyValueBean(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
