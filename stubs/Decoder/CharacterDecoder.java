// Stand-in for the Decoder (BASE64Encoder/BASE64Decoder) library (not served).
package Decoder;

import java.io.IOException;

public abstract class CharacterDecoder {
    public abstract byte[] decodeBuffer(String text) throws IOException;
}
