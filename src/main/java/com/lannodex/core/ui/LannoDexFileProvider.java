package com.lannodex.core.ui;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider ("<com.package.name>.lannodex.provider", paths in
 * xml/kbm_provider_paths), beside the app's: a manifest names each provider class once.
 */
public class LannoDexFileProvider extends FileProvider {
}
