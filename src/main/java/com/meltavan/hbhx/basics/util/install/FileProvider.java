package com.meltavan.hbhx.basics.util.install;

/**
 * The library's own provider class, so its manifest entry (authority "&lt;package&gt;.provider")
 * does not clash with an app's androidx FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
