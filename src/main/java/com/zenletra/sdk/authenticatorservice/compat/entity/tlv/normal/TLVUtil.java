package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.HexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * TLV工具类
 */
public class TLVUtil {
	
	/**
	 * 从byte数组中获取第一个TLV
	 */
	public static TLV getNextTLV(byte[] data) {
		// Parses only the first record; any bytes after it are ignored.
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		TLV tlv = getNextTLV(bis);
		try {
			bis.close();
		} catch (IOException e) {
			throw new TLVException("InputStream close Error");
		} finally {
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tlv;
	}
	
	/**
	 * 从byte数组中获取TLV列表
	 */
	public static List<TLV> getTlvList(byte[] data) {
		// Repeats until the stream is empty. Because getNextTLV also consumes trailing 0x00/0xFF
		// padding, the loop ends cleanly, but a lone leftover non-padding byte throws
		// TLVException.
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		List<TLV> list = new ArrayList<TLV>();
		while (bis.available()>0){
			TLV tlv = getNextTLV(bis);
			list.add(tlv);
		}
		return list;
	}
	
	/**
	 * 获取到下一个TLV
	 * @param tlvInputStream
	 */
	public static TLV getNextTLV(ByteArrayInputStream tlvInputStream) {
		
		// At least one tag byte and one length byte are needed.
		if (tlvInputStream.available() < 2) {
			//如果流可用字节的数目<2抛出异常
			throw new TLVException("Error parsing data. Available bytes < 2 . Length=" + tlvInputStream.available());
		}
		
		//Consume null tags (0x00 and 0xFF)
		//标记当前位置
		tlvInputStream.mark(0);
		int next = tlvInputStream.read();
		// (byte) next == -1 matches a 0xFF byte. mark is reset before every read, so reset lands
		// on the first non-padding byte. If only padding remains, the check below throws.
		while (next != -1 && ((byte) next == -1 || next == 0)){
			tlvInputStream.mark(0);
			next = tlvInputStream.read();
		}
		
		//重置到最后标记的地方
		tlvInputStream.reset();
		
		if (tlvInputStream.available() < 2) {
			throw new TLVException("Error parsing data. Available bytes < 2 . Length=" + tlvInputStream.available());
		}
		
		//得到Tag数据
		byte[] tagIdByte = readTagIdBytes(tlvInputStream);
		// Example: tag bytes 9F 02 give "9F02", which parses as 40706.
		Integer tagId = Integer.valueOf(new String(HexUtils.toHexString(tagIdByte)), 16);
		
		//获取Value字段长度相关参数
		//记录当前读取到的位置
		tlvInputStream.mark(0); 
		//记录读取Length前的可用字节数
		int lengthWithoutValue = tlvInputStream.available(); 
		int valueLength = readLength(tlvInputStream);
		int lengthByteCount = lengthWithoutValue - tlvInputStream.available();

		//返回历史进度
		tlvInputStream.reset(); 
		byte[] lengthBytes = new byte[lengthByteCount];
		
		//读取Length部分数据
		if (lengthByteCount < 1 || lengthByteCount > 5) {
			throw new TLVException("Number of length bytes must be from 1 to 5. Found " + lengthByteCount);
		}
		tlvInputStream.read(lengthBytes, 0, lengthByteCount);
		
		//Determining the value byte array
		byte[] value;
		// 0x80 is the indefinite form: the value runs until two consecutive zero bytes.
		if ((lengthBytes[0] & 0xff) == 0x80) {
			//查找0X0000 终结
			tlvInputStream.mark(0);
			int current = 0;
			// prev starts non-zero so that a single leading zero byte does not end the scan.
			int prev = 1;
			while (true) {
				current++;
				
				int data = tlvInputStream.read();
				if (data < 0) {
					throw new TLVException("Error parsing data. TLV length byte indicated indefinite length, but EOS was reached before 0x0000 was found"+ tlvInputStream.available());
				}

				if (prev != 0
						|| data != 0) {
					
					prev = data;
				} else {
					// 0x0000 is found.
					break;
				}
			}
			//读取出去掉0x0000的全部字节数据
			value = new byte[current - 2];
			tlvInputStream.reset();
			tlvInputStream.read(value, 0, value.length);
		} else {
			// A definite length must be fully present in the remaining bytes.
			if (tlvInputStream.available() < valueLength) {
				throw new TLVException(
								"Length byte(s) indicated "
								+ valueLength
								+ " value bytes, but only "
								+ tlvInputStream.available()
								+ " "
								+ (tlvInputStream.available() > 1 ? "are" : "is")
								+ " available");
			}

			value = new byte[valueLength];
			tlvInputStream.read(value, 0, valueLength);
		}
		
		// Consume null tags (0x00 and 0xFF)
		tlvInputStream.mark(0);
		next = tlvInputStream.read();
		while (next != -1 && ((byte) next == -1 || next == 0)){
			tlvInputStream.mark(0);
			next = tlvInputStream.read();
		}
		
		//重置到最后标记的地方
		tlvInputStream.reset();
		
		// The record is re-encoded from tagId and value, so an indefinite-length input comes back
		// with a definite length field.
		return new TLV(tagId,value);
	}
	
	/**
	 * 读取Tag的数据将字节存入流中
	 * @param in
	 */
	private static byte[] readTagIdBytes(ByteArrayInputStream in) {
		// Reads one tag byte, or two when the first byte's low five bits are all set; for example,
		// 0x9F takes a second byte. No more than two tag bytes are ever read.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write((byte) in.read());
		//0X 1F --> 00011111 最后五位全是1
		if ((b.toByteArray()[0] & 0x1f) == 0x1f) {
			//low five bits all set: the tag continues in the next byte
			b.write((byte) in.read());
		}
		
		return b.toByteArray();
	}

	
	/**
	 * 获取Value长度
	 * @param in
	 */
	private static int readLength(ByteArrayInputStream in) {
		
		// Returns 128 unchanged to signal indefinite length. A first byte of 0x81 or more gives
		// the count of big-endian length bytes that follow; for example, 82 01 2C gives 300. A
		// negative result comes only from reading at the end of the stream.
		int first = 0;
		int len = in.read();
		first = len;
		if (first >= 0) {
			//如果返回字节大于127代表长度不是固定值，如果返回128默认代表使用0x0000终结
			if (first > 127 && first != 128) {
				//如果首字节大于10000000，代表后面的N个字节标识长度
				int bytesCount = 0x7f & first;
				first = 0;
				for (int j = 0; j < bytesCount; j++) {
					int i = in.read();
					if (i < 0) {
						throw new TLVException("EOS when reading length bytes");
					}

					first = (first << 8) | i;
				}
			}
		} else {
			throw new TLVException("Negative length: " + first);
		}
		return first;
	}
	
	private static boolean isBitSet(byte thebyte, int bitpos) {
		// Positions run from 1, the least significant bit, to 8, the most significant; for
		// example, isBitSet((byte) 0x80, 8) is true.
		if (bitpos < 1 || bitpos > 8) {
			throw new IllegalArgumentException("parameter 'bitPos' must be between 1 and 8. bitPos=" + bitpos);
		}
		return ((thebyte >>> (byte) (bitpos - 1)) & 1) == 1;
	}
	
}
