/*
 * Plugins expose a label and a category from a nested enum whose only value is
 * BatchImageProcessing.
 */
package com.meldelia.plugins;

public interface PluginsBase {
    String getLabel();
    PluginCategory getCategory();

    enum PluginCategory{
        BatchImageProcessing
    }
}
