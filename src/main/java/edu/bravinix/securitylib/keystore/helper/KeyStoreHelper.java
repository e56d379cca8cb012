/*
 * Loads and saves the whole key map as one XML file, "keyStore", in the app's private "key_dir"
 * directory, through a single shared instance. The first getInstance call builds it and reads any
 * existing file through readKeys into the inherited map. Managers then change that map in memory,
 * and save rewrites the file from whatever map it is given. The loaded flag links the two steps:
 * save writes nothing unless loading finished.
 */
package edu.bravinix.securitylib.keystore.helper;

import android.content.Context;
import android.util.Xml;

import edu.bravinix.securitylib.keystore.mode.BaseKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class KeyStoreHelper extends KeyXmlFileHelper {
    private static final String KEY_STORE_FILE = "keyStore";
    private static volatile KeyStoreHelper instance;
    private File file;
    private static final String KEY_DIR = "key_dir";
    private static final String ENCODING = "UTF-8";
    /**
     * Becomes true only when the file was missing, empty or parsed to the end; a parse or I/O
     * error in the constructor leaves it false, so save then returns false and never overwrites a
     * file that could not be read.
     */
    private boolean loaded;

    private KeyStoreHelper(Context context) {
        super();
        File keyDir = context.getDir(KEY_DIR, Context.MODE_PRIVATE);
        FileInputStream fis = null;
        try {
            file = new File(keyDir, KEY_STORE_FILE);
//            判断密钥文件是否存在
            if (!file.exists() || file.length() == 0) {
                file.createNewFile();
                loaded = true;
            } else {
                fis = new FileInputStream(file);
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(fis, ENCODING);
                readKeys(xmlPullParser);
                if (!loaded) {
                    loaded = true;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            closeInput(fis);
        }
    }

    private void closeInput(InputStream is) {
        if (is != null)
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    private void closeOutput(OutputStream os) {
        if (os != null)
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    //          单例获取keyStoreHelper
    public static KeyStoreHelper getInstance(Context context) {
        // Double-checked locking on the volatile field; only the Context passed on the first call
        // is used, and later Contexts are ignored.
        if (instance == null) {
            synchronized (KeyStoreHelper.class) {
                if (instance == null) {
                    instance = new KeyStoreHelper(context);
                }
            }
        }
        return instance;
    }

    //      保存密钥Xml文件
    public boolean save(ConcurrentHashMap<String, BaseKey> map) {
        if (file == null || !loaded) {
            return false;
        }

        FileOutputStream fos = null;
        try {
//          获得序列化对象
            XmlSerializer xmlSerializer = Xml.newSerializer();
//          创建输出流对象
            fos = new FileOutputStream(file);
//          设置导出xml文件
            xmlSerializer.setOutput(fos, ENCODING);
            // Opening the stream above truncated the file, so the document written here replaces
            // its whole previous content, and any key not in map is dropped from disk.
            writeKeys(xmlSerializer, map, ENCODING);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeOutput(fos);
        }
        return true;
    }
}
