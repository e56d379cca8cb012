/*
 * Key whose type code is TYPE_TEMPORARY; both constructors hand all field setup to BaseKey.
 */
package edu.bravinix.securitylib.keystore.mode;

public class TemporaryKey extends BaseKey
{

	public TemporaryKey()
	{
		super();
	}

	public TemporaryKey(byte[] tempKeyValue, byte[] tempKeyId)
	{
		super(tempKeyValue, tempKeyId);
	}

	@Override
	public int getType()
	{
		return BaseKey.TYPE_TEMPORARY;
	}

}
