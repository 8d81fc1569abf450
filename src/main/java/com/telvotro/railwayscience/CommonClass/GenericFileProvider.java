package com.telvotro.railwayscience.CommonClass;

import androidx.core.content.FileProvider;

/**
 * FileProvider subclass used to share file URIs.
 */
public class GenericFileProvider extends FileProvider {
}
