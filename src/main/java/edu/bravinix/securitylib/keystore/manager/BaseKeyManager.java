/*
 * Base for the per-type key managers. Every instance, whatever its key type, works on the one
 * KeyStoreHelper singleton, so all managers share a single map indexed by ID and a single file.
 * The generic operations (put, lookup, remove, replace, save) live here, while subclasses decide
 * how values are read, created, added and exported.
 */
package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.keystore.helper.KeyStoreHelper;
import edu.bravinix.securitylib.keystore.mode.BaseKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseKeyManager<T extends BaseKey> {
    //  保存模式：全部密钥，或导出时不含临时密钥
    public static final int MODE_ALL = 0;
    public static final int MODE_EXPORT = 1;
    // keyStore的实现去实现密钥的管理操作
    private KeyStoreHelper keyStoreHelper;

    public BaseKeyManager(Context context) {
        keyStoreHelper = KeyStoreHelper.getInstance(context);
    }
    //      添加密钥
    public void putKey(T key) {
        keyStoreHelper.put(key);
    }
//      密钥是否存在
    public boolean hasKey(String keyId) {
        // Searches keys of every type, since the store is shared by all managers.
        return keyStoreHelper.getKeys().contains(keyId);
    }
//      删除密钥
    public boolean remove(String keyId) {
        return keyStoreHelper.removeById(keyId);
    }
//      如果不存在存在相应id密钥则创建新密钥
    public boolean createIfAbsent(String keyId) {
        // Goes through the subclass's createKey, so the new key has only its ID set, and in
        // UserKeyManager the ID is also recorded as awaiting a password.
        if (!keyStoreHelper.getKeys().contains(keyId)) {
            this.putKey(createKey(keyId));
            return true;
        } else {
            return false;
        }
    }
//      获取密钥
    public T getKey(String keyId) {
        // The cast is unchecked and erased, so a key of another class stored under this ID passes
        // here and fails with ClassCastException where the caller uses it as T.
        return (T) keyStoreHelper.get(keyId);
    }
//      导出密钥
    public boolean saveKeys(int mode) {
        // Example: with one temporary, one app and one user key stored, MODE_ALL writes all three
        // and MODE_EXPORT writes a copy holding the app and user keys; any other mode writes
        // nothing and returns false.
        switch (mode) {
            case MODE_ALL:
                return keyStoreHelper.save(keyStoreHelper.getMap());
            case MODE_EXPORT:
                ConcurrentHashMap<String, BaseKey> map = new ConcurrentHashMap<>();
                for (Map.Entry<String, BaseKey> entry : keyStoreHelper.getMap().entrySet()) {
                    BaseKey key = entry.getValue();
                    // 跳过临时密钥
                    if (key.getKeyType() != 0) {
                        map.put(key.getKeyId(), key);
                    }
                }
                return keyStoreHelper.save(map);
        }
        return false;
    }
//      更新密钥
    public boolean updateKey(T key) {
        // Keeps an absent ID absent but still reports true for any non-null key.
        return keyStoreHelper.replace(key);
    }

//      抽象方法
    public abstract byte[] getValue(String keyId);

    public abstract byte[] getValueByBytes(byte[] keyIdBytes);

    public abstract boolean exportKeys();

    public abstract T createKey(String keyId);

    public abstract boolean addKey(T key);


}
