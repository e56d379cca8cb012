// Stand-in for the IFAA IFAF message bean (not served): a server request with its header (kept as the
// key/value pairs it came with) and the signed data whose identifyData goes to the device.
package org.ifaa.ifaf.message;

import java.util.Map;

public class IFAFMessage {
    public Map<String, Object> header;
    public SignedData signedData;

    public Map<String, Object> getHeader() {
        return header;
    }

    public SignedData getSignedData() {
        return signedData;
    }

    public static class SignedData {
        public String identifyData;

        public String getIdentifyData() {
            return identifyData;
        }
    }
}
