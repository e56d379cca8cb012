/*
 * Abstract key that holds an id and a value as strings, with the value kept as hex text and
 * converted to and from bytes through CommonUtil. Subclasses supply only getType, which the
 * no-argument constructor reads once into keyType. Both constructors leave the id and value
 * non-null, because the setters store null as an empty string. Equality and hashing use the id
 * alone, so two keys with the same id but different values or types compare equal.
 */
package edu.bravinix.securitylib.keystore.mode;

import edu.bravinix.securitylib.keystore.util.CommonUtil;

public abstract class BaseKey
{

	public final static int TYPE_TEMPORARY = 0;
	public final static int TYPE_APP = 1;
	public final static int TYPE_USER = 2;

	public final static String keyTag = "key";
	public final static String keyIdName = "key_id";
	public final static String keyValueName = "key_value";

	private int keyType;

	private String keyId;
	private String keyValue;

	public BaseKey()
	{
		// This calls the subclass override while construction is still under way. It works because
		// every shown override returns a constant and reads no subclass field.
		keyType = getType();
		keyId = "";
		keyValue = "";
	}

	public BaseKey(byte[] tempKeyValue, byte[] tempKeyId)
	{
		this();
		setKeyIdBytes(tempKeyId);
		setKeyValueBytes(tempKeyValue);
	}	
	
	/**
	 * Copies the first 16 decoded value bytes. A value shorter than 16 bytes throws
	 * ArrayIndexOutOfBoundsException, and an empty value decodes to null, so the loop throws
	 * NullPointerException.
	 */
	public byte[] getValueBytes16()
	{
		byte[] tempValueBytes16 = new byte[16];
		
		byte[] tempValueBytes = getKeyValueBytes();
		
		for (int i = 0; i < 16; i++)
		{
			tempValueBytes16[i] = tempValueBytes[i];
		}
		
		return tempValueBytes16;
	}
	
	public String getKeyId()
	{
		return keyId;
	}

	public byte[] getKeyIdBytes()
	{
		return keyId.getBytes();
	}

	public String getKeyValue()
	{
		return keyValue;
	}

	public byte[] getKeyValueBytes()
	{
		return CommonUtil.hexToBytes(keyValue);
	}

	public int getKeyType()
	{
		return keyType;
	}

	public void setKeyId(String tempKeyId)
	{
		this.keyId = tempKeyId==null?"":tempKeyId;
	}

	public void setKeyIdBytes(byte[] keyIdBytes)
	{
		setKeyId(new String(keyIdBytes));
	}

	public void setKeyValue(String tempKeyValue)
	{
		this.keyValue = tempKeyValue==null?"":tempKeyValue;
	}

	public void setKeyValueBytes(byte[] tempKeyValue)
	{
		setKeyValue(CommonUtil.bytesToHex(tempKeyValue));
	}

	@Override
	public boolean equals(Object object)
	{
		if (object instanceof BaseKey)
		{
			BaseKey otherKey = (BaseKey)(object);
			return keyId.equals(otherKey.getKeyId());
		}
		return super.equals(object);
	}

	@Override
	public int hashCode()
	{
		return keyId.hashCode();
	}

	@Override
	public String toString()
	{
		return " keyType " + keyType + " ;  keyId:  " + keyId + " ; value :" + keyValue;
	}

	public abstract int getType();

}
