/*
 * Manages user keys, each guarded by two passwords: the primary password unlocks reading the
 * value, the secondary one unlocks removal, and getKey needs both. For each password the key
 * stores a digest of the key ID joined with the password. Setting or verifying a password adds the
 * ID to an in-memory set that the gated methods check; those sets belong to this manager instance
 * and are not saved. IDs made by createKey are tracked until a password call is made, and
 * exportKeys deletes any still tracked from the shared store before saving.
 */
package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.jnis.JniUtil;
import edu.bravinix.securitylib.keystore.mode.UserKey;
import edu.bravinix.securitylib.keystore.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

public class UserKeyManager extends BaseKeyManager<UserKey> {
    //    新创建但未导出的密钥index
    private Set<String> needExport;
    //    通过一级密码的密钥Set
    private Set<String> hasFirst;
    //    通过二级密码的密钥Set
    private Set<String> hasSecond;

    public UserKeyManager(Context context) {
        super(context);
        // Each set holds key IDs: needExport those from createKey with no password call yet,
        // hasFirst those granted by setting or verifying the primary password, and hasSecond the
        // same for the secondary password.
        needExport = new HashSet<>();
        hasFirst = new HashSet<>();
        hasSecond = new HashSet<>();
    }

    /**
     * The digest input is keyId immediately followed by pwd, encoded with the platform default
     * charset; for example, keyId "k1" with pwd "abc" hashes the bytes of "k1abc".
     */
    private byte[] sm3Bytes(String keyId, String pwd) {
        return JniUtil.sm3BufferDigest((keyId + pwd).getBytes());
    }

    private byte[] nullBeforeSm3(String keyId, String pwd) {
        sm3Bytes(keyId, pwd);
        return new byte[0];
    }

    /**
     * This digest of the digest is the form stored as the execute or export value and recomputed
     * by the verify methods.
     */
    private byte[] doubleSm3(String keyId, String pwd) {
        return JniUtil.sm3BufferDigest(sm3Bytes(keyId, pwd));
    }

    private boolean isSet(String value) {
        return value != null && !value.isEmpty();
    }

//      BaseKeyManager对应方法的重写
    @Override
    public final boolean remove(String keyId) {
//      二级密码输入正确才能删除
        return hasSecond.contains(keyId) && super.remove(keyId);
    }

    /**
     * Only IDs in hasFirst are looked up; any other ID returns null even if stored, as does a key
     * whose value is empty.
     */
    @Override
    public byte[] getValue(String keyId) {
//      需要要密码(传入的密钥是否属于获得一级密码的密钥)
        if (hasFirst.contains(keyId)){
//          检查是否存在密钥
            UserKey key = super.getKey(keyId);
//          根据密钥状态返回密钥明文
            if (key != null){
                if (!key.getKeyValue().isEmpty()){
                    return key.getKeyValueBytes();
                }
            }
        }
        return null;
    }

    @Override
    public byte[] getValueByBytes(byte[] keyIdBytes) {
        return this.getValue(new String(keyIdBytes));
    }

    /**
     * super.remove skips the hasSecond check in this class's remove, so every ID still in
     * needExport is deleted from the shared store, and then all remaining non-temporary keys are
     * written.
     */
    @Override
    public final boolean exportKeys() {
        for (String id : needExport) {
            super.remove(id);
        }
        return super.saveKeys(MODE_EXPORT);
    }

    /**
     * The new key has no passwords, and its ID stays in needExport until a password method is
     * called for it.
     */
    @Override
    public UserKey createKey(String keyId) {
        UserKey key = new UserKey();
        key.setKeyId(keyId);
        needExport.add(keyId);
        return key;
    }

    /**
     * Whole-key access needs both passwords granted for this ID in this instance; the methods
     * below use super.getKey to reach a key before either is granted.
     */
    @Override
    public final UserKey getKey(String keyId) {
        return hasFirst.contains(keyId) && hasSecond.contains(keyId) ?
                super.getKey(keyId) : null;
    }

    /**
     * Unlike the other managers, a user key must already carry an execute value; adding it grants
     * neither set, so the key stays locked until a verify call.
     */
    @Override
    public boolean addKey(UserKey key) {
// 一级密码未设置，禁止添加
        if (key == null || key.getKeyId() == null || key.getExecuteValue() == null || key.getKeyValue() == null) {
            return false;
        }
        putKey(key);
        return true;
    }

//    输入一次密钥密码
    public boolean setPrimaryPassword(String keyId, String pwd) {
        if (pwd == null) {
            return false;
        }
        // The ID leaves needExport once a non-null password is offered, before the remaining
        // checks, so exportKeys keeps the key even if this call then fails.
        needExport.remove(keyId);
//        同时设置Xml文件的key_value和execute_value
        UserKey key = super.getKey(keyId);
        // Null and empty both count as unset; a primary password that is already set can only be
        // changed through changePrimaryPassword, which checks the old one.
        if (key == null || isSet(key.getExecuteValue())) {
            return false;
        }
        // The key came from the map itself, so these setters already change the stored object, and
        // updateKey puts that same object back.
        key.setExecuteValueBytes(doubleSm3(keyId, pwd));
        key.setKeyValueBytes(nullBeforeSm3(keyId, pwd));
        if (super.updateKey(key) && hasFirst.add(keyId)) {
            return true;
        }
        return false;
    }

//    输入二次密钥密码
    public boolean setSecondaryPassword(String keyId, String pwd) {
        if (pwd == null) {
            return false;
        }
        needExport.remove(keyId);
//        同时设置Xml文件的export_key_value和export_value
        UserKey key = super.getKey(keyId);
        // Mirrors setPrimaryPassword for the export value and grants hasSecond instead of
        // hasFirst.
        if (key == null || isSet(key.getExportValue())) {
            return false;
        }
        key.setExportValueBytes(doubleSm3(keyId, pwd));
        key.setExportKeyValueBytes(nullBeforeSm3(keyId, pwd));
        if (super.updateKey(key) && hasSecond.add(keyId)) {
            return true;
        }
        return false;
    }

    /**
     * Sets both passwords at once, refusing if either is already set, and grants both sets so the
     * caller has full getKey access straight away.
     */
    public boolean setBothPasswords(String keyId, String primaryPwd, String secondaryPwd) {
        if (secondaryPwd == null || primaryPwd == null) {
            return false;
        }
        needExport.remove(keyId);
        UserKey key = super.getKey(keyId);
        if (key == null || isSet(key.getExecuteValue()) || isSet(key.getExportValue())) {
            return false;
        }

        key.setExecuteValueBytes(doubleSm3(keyId, primaryPwd));
        key.setKeyValueBytes(nullBeforeSm3(keyId, primaryPwd));

        key.setExportValueBytes(doubleSm3(keyId, secondaryPwd));
        key.setExportKeyValueBytes(nullBeforeSm3(keyId, secondaryPwd));
        if (super.updateKey(key) && hasFirst.add(keyId) && hasSecond.add(keyId)) {
            return true;
        }
        return false;
    }
//    修改一次密钥密码
    public boolean changePrimaryPassword(String keyId, String oldPwd, String newPwd) {
        // The old password is checked first, which also adds the ID to hasFirst; a wrong old
        // password or a null new one returns false and changes nothing.
        if (newPwd != null && verifyPrimaryPassword(keyId, oldPwd)) {
//            同时修改xml文件中key_value和execute_value
            UserKey key = super.getKey(keyId);
            if (key == null) {
                return false;
            }
//            更新execute_value和key_value
            key.setExecuteValueBytes(doubleSm3(keyId, newPwd));
            key.setKeyValueBytes(nullBeforeSm3(keyId, newPwd));
            if (super.updateKey(key)) {
                return true;
            }
        }
        return false;
    }

//    修改二次密钥密码
    public boolean changeSecondaryPassword(String keyId, String oldPwd, String newPwd) {
        // Same flow for the secondary password; verifying the old one grants hasSecond.
        if (newPwd != null && verifySecondaryPassword(keyId, oldPwd)) {
//            同时修改xml文件中export_key_value和export_value
            UserKey key = super.getKey(keyId);
            if (key == null) {
                return false;
            }
//            更新xml到App内存
            key.setExportValueBytes(doubleSm3(keyId, newPwd));
            key.setExportKeyValueBytes(nullBeforeSm3(keyId, newPwd));
            if (super.updateKey(key)) {
                return true;
            }
        }
        return false;
    }

//    校验一级密码
    public boolean verifyPrimaryPassword(String keyId, String pwd) {
//        从xml文件获取SM3(SM3(keyId+oldPwd))
        UserKey key = super.getKey(keyId);
        if (key == null) {
            return false;
        }
        String old = key.getExecuteValue();
        // Recomputes the double digest from keyId and the candidate password, hex-encodes it with
        // CommonUtil.bytesToHex and compares strings; an empty stored value never matches, so a
        // key without a primary password cannot be unlocked this way.
        if (!old.isEmpty() && old.equals(CommonUtil.bytesToHex(doubleSm3(keyId, pwd)))) {
//            输入一级密码正确后，将密钥加入hasFirst（让用户操作需要一级密码的方法）
            hasFirst.add(keyId);
            return true;
        }
        return false;
    }

    /**
     * Both arrays are decoded with the platform default charset before verification.
     */
    public boolean verifyPrimaryPasswordBytes(byte[] keyId, byte[] pwd) {
        return verifyPrimaryPassword(new String(keyId), new String(pwd));
    }

//    校验二级密码
    public boolean verifySecondaryPassword(String keyId, String pwd) {
//        从xml文件获取SM3(SM3(keyId+oldPwd))
        UserKey key = super.getKey(keyId);
        if (key == null) {
            return false;
        }
        String stored = key.getExportValue();
        // On success the ID joins hasSecond, which remove requires and getKey needs alongside
        // hasFirst; a failure leaves both sets unchanged.
        if (!stored.isEmpty() && stored.equals(CommonUtil.bytesToHex(doubleSm3(keyId, pwd)))) {
//            输入二级密码正确后，将密钥加入hasSecond（让用户操作需要二级密码的方法）
            hasSecond.add(keyId);
            return true;
        }
        return false;
    }

}
