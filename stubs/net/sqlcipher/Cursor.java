// Stand-in for SQLCipher for Android (not served; its native library cannot load on the JVM).
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
