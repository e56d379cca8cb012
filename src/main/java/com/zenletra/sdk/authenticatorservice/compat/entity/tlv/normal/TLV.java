/*
 * Builds immutable BER-style tag-length-value records whose complete encoding is computed once in
 * the constructor and cached. Tag bytes come from the tag's hexadecimal digits, and the length
 * uses the single-byte short form or a 0x81..0x84 long-form prefix. The list constructor nests
 * records by concatenating the children's full encodings as the value.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal;

import com.zenletra.sdk.util.HexUtils;

import java.util.List;

/**
 * 此工具类使用BER定义方式
 */
public class TLV {
	//Tag
	private byte[] tag;             
	//Length
	private byte[] len;      
	//Value
	private byte[] value;    
	//Tag & Length & Value
	private byte[] TLV;
	
	/**
	 * 
	 * @param tag Integer
	 * @param value byte[]
	 */
	public TLV(int tag,byte[] value){
		this.tag = parseTag(tag);
		
		// A null or empty value gets the single length byte 0x00 and no value bytes.
		if (value!=null && value.length>=1){
			this.len = parseLength(value.length);
		}else {
			this.len = parseLength(0);
		}
		
		this.value = value;
		
		TLV = createTLV(this.tag,this.len,this.value);
	}

	/**
	 * Builds a constructed record: the value is the concatenated full encodings of the children,
	 * in list order. Null children and children with empty encodings are skipped. Example: two
	 * children each encoded in 5 bytes give a length of 10.
	 */
	public TLV(int tag,List<TLV> list){
		int length = 0;
		this.tag = parseTag(tag);
		if(list != null && list.size()>0){
			for(TLV temp:list){
				if(temp!=null){
					if(temp.getTLV()!=null && temp.getTLV().length>0){
						length += temp.getTLV().length;
					}
				}
			}
		}

		this.len = parseLength(length);
		value = new byte[length];
		if(list != null && list.size()>0){
			int destPos = 0;
			for(int i=0;i<list.size();i++){
				TLV temp = list.get(i);
				if(temp!=null){
					if(temp.getTLV()!=null && temp.getTLV().length>0){
						int len = temp.getTLV().length;
						System.arraycopy(temp.getTLV(), 0, value, destPos, len);
						destPos += len;
					}
				}
			}
		}
		
		TLV = createTLV(this.tag,this.len,this.value);
	}
	
	/**
	 * 生成TLV
	 */
	private byte[] createTLV(byte[] tag,byte[] len,byte[] value){
		//附加数据长度判断
		int addLen = 0x00;
		int tagLen = 0x00;
		int lenLen = 0x00;
		int valueLen = 0x00;

		if (tag!=null && tag.length > 0){
			tagLen = tag.length;
		}
		
		if (len!=null && len.length > 0){
			lenLen = len.length;
		}
		
		if (value!=null && value.length > 0){
			valueLen = value.length;
		}
		
		addLen = tagLen + lenLen;

		byte[] resByte = new byte[addLen + valueLen];
		
		if (tagLen>0){
			System.arraycopy(tag, 0, resByte, 0, tagLen);
		}
		
		if (lenLen>0){
			System.arraycopy(len, 0, resByte, tagLen, lenLen);
		}

		if (valueLen>0){
			System.arraycopy(value, 0, resByte, addLen, valueLen);
		}
		return resByte;
	}
	
	public byte[] getTag() {
		return tag;
	}

	public byte[] getL() {
		return len;
	}

	public byte[] getValue() {
		return value;
	}
	
	/**
	 * 获取完整TLV字节数据
	 */
	public byte[] getTLV() {
		return TLV;
	}
	
	/**
	 * 解析Tag长度
	 */
	private byte[] parseTag(int tag){
		byte[] resByte;
		String tempTag;
		
		tempTag = Integer.toHexString(tag);
		if( (tempTag.length() % 2) !=0){
			tempTag = "0" + tempTag;
		}
		resByte = HexUtils.hexStringToByteArray(tempTag);
		
		return resByte;
	}
	
	/**
	 * 解析Length长度
	 */
	private byte[] parseLength(int len){
		byte[] resByte = null;
		byte[] byteLen1 = {(byte) 0x81};
		byte[] byteLen2 = {(byte) 0x82};
		byte[] byteLen3 = {(byte) 0x83};
		byte[] byteLen4 = {(byte) 0x84};
		
		if (len < 128){
			resByte = new byte[1];
			resByte[0] = (byte) len;
		}else if (len < 256){
			resByte = new byte[2];
			resByte[0] = byteLen1[0];
			resByte[1] = (byte) len;
		}else if (len < 65536){
			resByte = new byte[3];
			resByte[0] = byteLen2[0];
			resByte[1] = (byte) (len >> 8);
			resByte[2] = (byte) len;
		}else if (len < 16777216){
			resByte = new byte[4];
			resByte[0] = byteLen3[0];
			resByte[1] = (byte) (len >> 16);
			resByte[2] = (byte) (len >> 8);
			resByte[3] = (byte) len;
		}else {
			resByte = new byte[5];
			resByte[0] = byteLen4[0];
			resByte[1] = (byte) (len >> 24);
			resByte[2] = (byte) (len >> 16);
			resByte[3] = (byte) (len >> 8);
			resByte[4] = (byte) len;
		}
		return resByte;
	}
}
