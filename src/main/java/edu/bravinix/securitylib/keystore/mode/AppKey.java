/*
 * Key whose type code is TYPE_APP; both constructors hand all field setup to BaseKey.
 */
package edu.bravinix.securitylib.keystore.mode;

public class AppKey extends BaseKey
{

	public AppKey()
	{
		super();
	}

	public AppKey(byte[] tempKeyValue,byte[] tempKeyId)
	{
		super(tempKeyValue, tempKeyId);
	}

	@Override
	public int getType()
	{
		return BaseKey.TYPE_APP;
	}

}
