/*
 * Adds nothing to FileProvider; it is a separate subclass that can be declared as its own
 * provider.
 */
package com.app.sdk.core.provider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
