/*
 * Models a tree of tag-length-value nodes whose tag and length are each read and written as 16-bit
 * header fields, so every node costs 4 header bytes. decode reads one node's header and value, and
 * for directory tags it parses that value again into child nodes, recursing to any depth. encode
 * first runs calcLength, which recomputes every stored length bottom-up, then writes each header
 * followed by either the children or the raw value. findByTag searches the tree depth-first, and
 * the get/set-by-tag helpers use it to reach nested nodes.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TLV {
    
    /**
     * Bounds enforced by setTag and setLength so that each value fits its 2-byte header field.
     */
    public static final int UINT16_MIN = 0;
    public static final int UNIT16_MAX = 0xFFFF;

    public int tag;
    public int length;
    public byte[] value;
    public List<TLV> children;

    public TLV() {
        super();
    }

    public TLV(int tag) {
        super();
        setTag(tag);
    }

    /**
     * Unlike TLV(int tag), this assigns both fields directly and skips the 0..65535 range checks.
     */
    public TLV(int tag, int length) {
        super();
        this.tag = tag;
        this.length = length;
    }
    
    /**
     * Recomputes this node's length and returns its full encoded size, including its own 4-byte
     * header. A parent therefore adds each child's header into its own length. Example: a leaf
     * with a 3-byte value stores 3 and returns 7, and a node holding two such leaves stores 14 and
     * returns 18. When children is non-null the value is ignored. A sum above 65535 makes
     * setLength throw IllegalArgumentException.
     */
    public int calcLength() {
        int dataLen = 0;
        if (children == null) {
            if (value != null) {
                dataLen += value.length;
            }
            setLength(dataLen);
        } else {
            for (TLV tlv : children) {
                dataLen += tlv.calcLength();
            }
            setLength(dataLen);
        }
        return dataLen + 4;
    }

    /**
     * Any failure, including a truncated buffer, surfaces as TLVException.
     */
    public void decode(byte[] data) {
        try {
            ByteArray reader = new ByteArray(data);
            decode(reader);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TLVException(ex);
        }       
    }

    /**
     * Consumes exactly 4 + len bytes and leaves the rest of the reader in place, which lets
     * decodeValueIntoChildren read sibling nodes back to back.
     */
    public void decode(ByteArray reader) {
        try {
            this.tag = reader.readUINT16();

            int len = reader.readUINT16();
            this.length = len;

            this.value = new byte[len];
            for (int i = 0; i < len; i++) {
                value[i] = reader.readByte();
            }
            // The raw value stays set even when it is also split into children.
            decodeValueIntoChildren();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TLVException(ex);
        }
    }

    /**
     * Only directory tags are split. An existing children list is cleared and refilled, and child
     * nodes are read until the value bytes run out, so a child whose declared length overruns its
     * parent raises TLVException.
     */
    public void decodeValueIntoChildren() {
        if (isDirectory()) {
            try {
                ByteArray reader = new ByteArray(this.value);
                if (children == null) {
                    children = new ArrayList<TLV>();
                } else {
                    children.clear();
                }
                while (!reader.end()) {
                    TLV tlv = new TLV();
                    tlv.decode(reader);
                    children.add(tlv);
                }
            } catch (Exception ex) {
                throw new TLVException(ex);
            }
        }
    }

    public void encode(ByteArray writer) {
        // Runs before the header is written so the length field matches the current children or
        // value.
        calcLength();
        writer.writeUINT16(this.tag);
        writer.writeUINT16(this.length);
        // Children take precedence: if both are set, only the children are written.
        if (children != null) {
            for (TLV child : children) {
                child.encode(writer);
            }
        } else if (value != null) {
            writer.write(value, value.length);
        }
    }

    /**
     * Writes the same body as encode(ByteArray) but without this node's own tag and length.
     */
    public void encodeValue(ByteArray byteArray) {
        calcLength();
        if (children != null) {
            for (TLV child : children) {
                child.encode(byteArray);
            }
        } else if (value != null) {
            byteArray.write(value, value.length);
        }
    }

    public byte[] encode() {
        calcLength();
        // calcLength above has just set length, so 4 + length is exactly the encoded size.
        byte[] data = new byte[4 + length];
        ByteArray writer = new ByteArray(data);
        encode(writer);
        return data;
    }
    
    public byte[] encodeValue() {
        calcLength();
        byte[] data = new byte[length];
        ByteArray byteArray = new ByteArray(data);
        encodeValue(byteArray);
        return data;
    }

    /**
     * 深度优先遍历
     */
    public TLV findByTag(int tag) {
        // Pre-order search: this node's own tag is checked first, then children in list order, and
        // the first match wins.
        if (this.tag == tag) return this;
        if (this.children != null) {
            for (TLV child : this.children) {
                TLV found = child.findByTag(tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public byte[] getValueByTag(int tag) {
        TLV tlv = findByTag(tag);
        return tlv != null ? tlv.getValue() : null;
    }

    /**
     * Returns false and changes nothing when no node carries the tag. If the matched node has
     * children, encode still writes the children rather than the new value.
     */
    public boolean setValueByTag(int tag, byte[] value) {
        TLV tlv = findByTag(tag);
        if (tlv != null) {
            tlv.setValue(value);
        }
        return tlv != null;
    }

    public boolean setValueByTag(int tag, String value) {
        try {
            return setValueByTag(tag, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Tags 0 through 0x8000 inclusive are treated as containers; for example, 0x8000 is a
     * directory and 0x8001 is a leaf.
     */
    public boolean isDirectory() {
        return this.tag <= 0x8000 ;
    }

    public int getTag() {
        return this.tag;
    }

    public List<TLV> getChildren() {
        return children;
    }

    public void setChildren(List<TLV> children) {
        this.children = children;
    }

    public int getLength() {
        return this.length;
    }

    public byte[] getValue() {
        return value;
    }

    public void setLength(int length) {
        if (length < UINT16_MIN || length > UNIT16_MAX) {
            throw new IllegalArgumentException("Length should be a unsigned int 16, range 0~65535");
        }
        this.length = length;
    }

    public void setTag(int tag) {
        if (tag < UINT16_MIN || tag > UNIT16_MAX) {
            throw new IllegalArgumentException("Tag should be a unsigned int 16, range 0~65535");
        }
        this.tag = tag;
    }

    /**
     * Encodes as UTF-8; any exception, such as a null argument, is swallowed and leaves the value
     * unchanged.
     */
    public void setValue(String value) {
        try {
            this.setValue(value.getBytes("UTF-8"));
        } catch (Exception ex) {}
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setValue(byte value) {
        this.value = new byte[1];
        this.value[0] = value;
    }

    /**
     * Stores the number as a 2-byte value written by writeUINT16.
     */
    public void setValueUINT16(int value) {
        this.value = new byte[2];
        ByteArray.wrap(this.value).writeUINT16(value);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The stored length takes part in hashing and equality, so two trees with the same content
        // but different lengths differ until calcLength runs on both.
        result = prime * result + ((children == null) ? 0 : children.hashCode());
        result = prime * result + length;
        result = prime * result + tag;
        result = prime * result + Arrays.hashCode(value);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TLV other = (TLV) obj;
        // List.equals compares children element by element through TLV.equals, so the whole
        // subtree is compared.
        if (children == null) {
            if (other.children != null)
                return false;
        } else if (!children.equals(other.children))
            return false;
        if (length != other.length)
            return false;
        if (tag != other.tag)
            return false;
        if (!Arrays.equals(value, other.value))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "TLV [tag=" + tag + ", length=" + length + ", value=" + Arrays.toString(value) + ", children=" + children
                + "]";
    }

	
}
