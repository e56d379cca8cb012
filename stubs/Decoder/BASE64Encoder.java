// Stand-in for the Decoder library (not served): the project only constructs it; encoding is done with
// android.util.Base64 by the caller.
package Decoder;

public class BASE64Encoder {
}
