/*
 * Subclass of FileProvider that adds no behavior and gives the app its own provider class.
 */
package app.sdk.component.provider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
