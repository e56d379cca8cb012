/*
 * Converts between the key map and XML. readKeys walks a pull parser's events, builds one key
 * object per key element and stores it in the inherited map when that element closes; writeKeys
 * serializes a given map into the same layout. Each key element carries its type as an attribute
 * (0 temporary, 1 app, 2 user) and holds key_id and key_value children, plus export_key_value,
 * export_value and execute_value for user keys. The reader needs the key start tag first, since
 * every child tag sets a field on the object that tag created.
 */
package edu.bravinix.securitylib.keystore.helper;

import edu.bravinix.securitylib.keystore.mode.AppKey;
import edu.bravinix.securitylib.keystore.mode.BaseKey;
import edu.bravinix.securitylib.keystore.mode.TemporaryKey;
import edu.bravinix.securitylib.keystore.mode.UserKey;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class KeyXmlFileHelper extends KeyMapHelper<BaseKey> {
    //  读取存储key的Xml文件
    public void readKeys(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
//      获取当前事件类型
        int event = xmlPullParser.getEventType();
        BaseKey key = null;
//      循环读取每个标签
        while (event != XmlPullParser.END_DOCUMENT) {
            // The name is read for every event, but it is switched on only for start and end tags,
            // where it is not null; text and other events pass through untouched.
            String name = xmlPullParser.getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    switch (name) {
//                        判断是否为key并根据key标签的key属性初始化对应的密钥对象
                        case "key":
                            // The type is taken from the element's first attribute by position,
                            // not by name; writeKeys emits only that one attribute, named "key".
                            int keyType = Integer.parseInt(xmlPullParser.getAttributeValue(0));
                            switch (keyType){
                                case 0: // 临时密钥
                                    key = new TemporaryKey();
                                    break;
                                case 1: // 应用密钥
                                    key = new AppKey();
                                    break;
                                case 2: // 用户密钥
                                    key = new UserKey();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "key_id":
                            // nextText returns the element's text and leaves the parser on the
                            // matching end tag, so the following next() steps past it, and only
                            // the key end tag ever reaches the END_TAG branch.
                            key.setKeyId(xmlPullParser.nextText());
                            break;
                        case "key_value":
                            key.setKeyValue(xmlPullParser.nextText());
                            break;
                        case "export_key_value":
                            ((UserKey)key).setExportKeyValue(xmlPullParser.nextText());
                            break;
                        case "execute_value":
                            ((UserKey)key).setExecuteValue(xmlPullParser.nextText());
                            break;
                        case "export_value":
                            ((UserKey)key).setExportValue(xmlPullParser.nextText());
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    switch (name) {
                        case "key":
                            // The finished key goes into the map under its key_id, replacing any
                            // earlier key with the same ID, and the holder is cleared for the next
                            // element.
                            this.put(key);
                            key = null;
                            break;
                    }
                    break;
            }
//          获取事件类型
            event = xmlPullParser.next();
        }
    }
    //  写入保存key对象的Xml文件
    public synchronized void writeKeys(XmlSerializer xmlSerializer, ConcurrentHashMap<String, BaseKey> map, String encoding) throws IOException {
        // The second argument marks the document as standalone.
        xmlSerializer.startDocument(encoding, true);
        for (Map.Entry<String, BaseKey> entry : map.entrySet()) {
            BaseKey key = entry.getValue();
            xmlSerializer.startTag(null, "key");
            xmlSerializer.attribute(null, "key", String.valueOf(key.getKeyType()));

            xmlSerializer.startTag(null, "key_id");
            xmlSerializer.text(key.getKeyId());
            xmlSerializer.endTag(null, "key_id");

            // 用户密钥
            if (key.getKeyType() == 2){
                xmlSerializer.startTag(null, "export_key_value");
                xmlSerializer.text(((UserKey)key).getExportKeyValue());
                xmlSerializer.endTag(null, "export_key_value");

                xmlSerializer.startTag(null, "export_value");
                xmlSerializer.text(((UserKey)key).getExportValue());
                xmlSerializer.endTag(null, "export_value");

                xmlSerializer.startTag(null, "execute_value");
                xmlSerializer.text(((UserKey)key).getExecuteValue());
                xmlSerializer.endTag(null, "execute_value");
            }
            xmlSerializer.startTag(null, "key_value");
            xmlSerializer.text(key.getKeyValue());
            xmlSerializer.endTag(null, "key_value");

            xmlSerializer.endTag(null, "key");
        }
        xmlSerializer.endDocument();
    }
}
