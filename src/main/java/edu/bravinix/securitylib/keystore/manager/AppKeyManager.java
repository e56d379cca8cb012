/*
 * Manages app keys (type 1) on top of the shared store. Keys are added directly, read back as
 * bytes with no password check, and exported together with every other non-temporary key. Most
 * overrides only delegate to BaseKeyManager, and three are final.
 */
package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.keystore.mode.AppKey;

public class AppKeyManager extends BaseKeyManager<AppKey> {
    //  初始化KeyMapHelper
    public AppKeyManager(Context context) {
        super(context);
    }

    //      BaseKeyManager对应方法的重写
    @Override
    public final boolean remove(String keyId) {
        return super.remove(keyId);
    }

    @Override
    public byte[] getValue(String keyId) {
        AppKey key = super.getKey(keyId);
//        有效密钥判断
        if (key != null){
//          根据密钥状态返回密钥内容
            if (!key.getKeyValue().isEmpty()){
                return key.getKeyValueBytes();
            }
        }
        return null;
    }

    @Override
    public byte[] getValueByBytes(byte[] keyIdBytes) {
        // The ID bytes are decoded with the platform default charset before the lookup.
        return this.getValue(new String(keyIdBytes));
    }

    @Override
    public boolean exportKeys() {
        // MODE_EXPORT writes every non-temporary key in the shared store, user keys included, not
        // only app keys.
        return super.saveKeys(MODE_EXPORT);
    }

    @Override
    public AppKey createKey(String keyId) {
        AppKey key = new AppKey();
        key.setKeyId(keyId);
        return key;
    }

    @Override
    public final AppKey getKey(String keyId) {
        return super.getKey(keyId);
    }

    @Override
    public boolean addKey(AppKey key) {
        // A key with a null ID or a null value is refused; a key already stored under the same ID
        // is replaced.
        if (key != null && key.getKeyId() != null && key.getKeyValue() != null){
            this.putKey(key);
            return true;
        }
        else
            return false;
    }

    @Override
    public final boolean updateKey(AppKey key) {
        return super.updateKey(key);
    }
}
