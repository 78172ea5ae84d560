/*
 * Wraps a single VersionModel under the config property and holds nothing else.
 */
package com.sydeza.casttv.client.gsonmodel

data class VersionConfigModel(
    val config: VersionModel,
)
