/*
 * Holds keys in a concurrent map indexed by each key's own ID, so storing a key whose ID is
 * already present replaces the earlier one; getMap and getKeys return the live map and its key
 * view, not copies.
 */
package edu.bravinix.securitylib.keystore.helper;

import edu.bravinix.securitylib.keystore.mode.BaseKey;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapHelper<T extends BaseKey> {
    private ConcurrentHashMap<String, T> keyMap = new ConcurrentHashMap<>();

    public T put(T key) {
        if (key == null) {return null;}
        // Returns the key previously stored under this ID, or null if there was none; a null key
        // leaves the map unchanged.
        return this.keyMap.put(key.getKeyId(),key);
    }
//    删除密钥
    public void clear(){
        keyMap.clear();
    }
    public boolean remove(T key){
        if (key == null){return false;}
        removeById(key.getKeyId());
        return true;
    }
    public boolean removeById(String id){
        if (id == null){return false;}
        // Returns true for any non-null ID, even when nothing was stored under it.
        keyMap.remove(id);
        return true;
    }
//    获取密钥集合
    public ConcurrentHashMap<String, T> getMap() {
        return this.keyMap;
    }
    public T get(String id){
        return id==null ? null: keyMap.get(id);
    }
    public Set<String> getKeys(){
        return keyMap.keySet();
    }
//    密钥集合是否为空
    public boolean isEmpty(){
        return keyMap.isEmpty();
    }
//    更新密钥
    public boolean replace(T key){
        if (key == null){return false;}
        // ConcurrentHashMap.replace changes only an ID that is already present, so an absent ID
        // stays absent, yet the method still returns true.
        keyMap.replace(key.getKeyId(),key);
        return true;
    }
}
