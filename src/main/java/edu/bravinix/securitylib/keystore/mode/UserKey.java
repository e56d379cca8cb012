/*
 * User-level key that extends AppKey with three more hex-text fields: an execute value, an export
 * key value and an export value. Each field follows BaseKey's pattern: it is stored as a string,
 * null is stored as empty, and byte arrays are hex-encoded on set and decoded by the Bytes
 * getters. getType overrides AppKey's version to return TYPE_USER.
 */
package edu.bravinix.securitylib.keystore.mode;

import edu.bravinix.securitylib.keystore.util.CommonUtil;

public class UserKey extends AppKey
{

	public final static String EXECUTE_VALUE_NAME = "execute_value";
	public final static String EXPORT_KEY_VALUE_NAME = "export_key_value";
	public final static String EXPORT_VALUE_NAME = "export_value";

	private String executeValue;
	private String exportKeyValue;
	private String exportValue;

	public UserKey()
	{
		super();
		// super() has already run BaseKey's constructor but left these three fields null, so
		// initFields sets them to empty strings. The other constructors skip this call and fill
		// every field through setters, which also map null to empty.
		initFields();
	}

	private void initFields()
	{
		executeValue = "";
		exportValue = "";
		exportKeyValue = "";
	}

	/**
	 * The strings are stored exactly as given, with no hex check. The Bytes getters will later
	 * decode them as hex.
	 */
	public UserKey(byte[] tempKeyValue, byte[] tempKeyId,String executedKeyValue, String exporteeKeyEncodedValue,String exporteeValue)
	{
		super(tempKeyValue, tempKeyId);
		setExecuteValue(executedKeyValue);
		setExportKeyValue(exporteeKeyEncodedValue);
		setExportValue(exporteeValue);
	}

	public UserKey(byte[] tempKeyValue, byte[] tempKeyId, byte[] executeValue, byte[] exportKeyValue, byte[] exportValue)
	{
		super(tempKeyValue, tempKeyId);
		setExecuteValueBytes(executeValue);
		setExportKeyValueBytes(exportKeyValue);
		setExportValueBytes(exportValue);
	}
	
	/**
	 * Uses the same truncation as getValueBytes16, but on the execute value. Fewer than 16 decoded
	 * bytes, or an empty value, throws.
	 */
	public byte[] getExecuteValueBytes16()
	{	
		byte[] tempValueBytes16 = new byte[16];
		
		byte[] tempValueBytes = getExecuteValueBytes();
		
		for (int i = 0; i < 16; i++)
		{
			tempValueBytes16[i] = tempValueBytes[i];
		}
		
		return tempValueBytes16;
	}
	
	
	public   String getExportKeyValue()
	{
		return exportKeyValue;
	}
	
	public byte[] getExportKeyValueBytes()
	{
		return CommonUtil.hexToBytes(exportKeyValue);
	}
	
	public   String getExecuteValue()
	{
		return executeValue;
	}

	
	public byte[] getExecuteValueBytes()
	{
		return CommonUtil.hexToBytes(executeValue);
	}

	public   String getExportValue()
	{
		return exportValue;
	}
	
	public byte[] getExportValueBytes()
	{
		return CommonUtil.hexToBytes(exportValue);
	}
	
	
	public void setExportKeyValue(String exportKeyValue)
	{
		this.exportKeyValue = exportKeyValue==null?"":exportKeyValue;
	}
	public void setExportKeyValueBytes(byte[] exportKeyValue)
	{
		setExportKeyValue(CommonUtil.bytesToHex(exportKeyValue));
	}
	
	public void setExecuteValue(String executedKeyValue)
	{
		this.executeValue = executedKeyValue==null?"":executedKeyValue;
	}

	public void setExecuteValueBytes(byte[] executedKeyValue)
	{
		setExecuteValue(CommonUtil.bytesToHex(executedKeyValue));
	}

	public void setExportValue(String exporteeValue)
	{
		this.exportValue = exporteeValue==null?"":exporteeValue;
	}


	public void setExportValueBytes(byte[] exporteeValue)
	{
		setExportValue(CommonUtil.bytesToHex(exporteeValue));
	}
	
	@Override
	public int getType()
	{
		return BaseKey.TYPE_USER;
	}
}
