/*
 * Builds lookup maps from short resource names to resource objects and exposes them through
 * internal extension properties on Res. Each map is created lazily when its property is first
 * read, so collecting runs once and later reads return the same instance.
 */
package pelvolin.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Filled by passing the mutable map to _collectCommonMainDrawable0Resources but exposed as a
 * read-only Map; mutableMapOf keeps insertion order, so the collector's put order is the iteration
 * order.
 */
private val drawableResources: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    map
}

/**
 * No collector is called for strings, string arrays or plurals, so these three maps stay empty as
 * built here, and lookups in them return null.
 */
private val stringResources: Map<String, org.jetbrains.compose.resources.StringResource> by lazy {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.StringResource>()
    map
}

private val stringArrayResources: Map<String, org.jetbrains.compose.resources.StringArrayResource> by lazy {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.StringArrayResource>()
    map
}

private val pluralStringResources: Map<String, org.jetbrains.compose.resources.PluralStringResource> by lazy {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.PluralStringResource>()
    map
}

private val fontResources: Map<String, org.jetbrains.compose.resources.FontResource> by lazy {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.FontResource>()
    _collectCommonMainFont0Resources(map)
    map
}



internal val Res.allDrawableResources: Map<String, DrawableResource>
    get() = drawableResources

internal val Res.allStringResources: Map<String, StringResource>
    get() = stringResources

internal val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = stringArrayResources

internal val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = pluralStringResources

internal val Res.allFontResources: Map<String, FontResource>
    get() = fontResources
