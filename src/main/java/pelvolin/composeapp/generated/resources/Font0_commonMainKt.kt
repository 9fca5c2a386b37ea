/*
 * Declares eight Cairo font weights as `FontResource` values and exposes each one as an extension
 * property on `Res.font`. Each value is built lazily the first time it is read. It holds one
 * `ResourceItem` whose path is the `MD` prefix followed by `font/<name>.ttf`, with an empty
 * qualifier set. The collector function reads every property to fill a caller-supplied map keyed
 * by the bare font name. Calling it therefore creates all eight lazy values at once.
 */
package pelvolin.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared prefix for every font path. For example, `cairo_bold` resolves to
 * "composeResources/pelvolin.composeapp.generated.resources/font/cairo_bold.ttf". It must stay
 * identical to the prefix hard-coded in `Res.readBytes` and `Res.getUri`.
 */
private val MD: String = "composeResources/pelvolin.composeapp.generated.resources/"

/**
 * `by lazy` builds this `FontResource` once, on first access, with Kotlin's default synchronized
 * mode. Every later read returns that same instance.
 */
private val cairoBlackResource: FontResource by lazy {
      // The id carries a "font:" prefix, unlike the map key used for the same font in the
      // collector.
      FontResource(
  id = "font:cairo_black",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_black.ttf", -1, -1),
  )
)
}

private val cairoBoldResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_bold",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_bold.ttf", -1, -1),
  )
)
}

private val cairoExtraboldResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_extrabold",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_extrabold.ttf", -1, -1),
  )
)
}

private val cairoExtralightResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_extralight",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_extralight.ttf", -1, -1),
  )
)
}

private val cairoLightResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_light",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_light.ttf", -1, -1),
  )
)
}

private val cairoMediumResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_medium",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_medium.ttf", -1, -1),
  )
)
}

private val cairoRegularResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_regular",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_regular.ttf", -1, -1),
  )
)
}

private val cairoSemiboldResource: FontResource by lazy {
      FontResource(
  id = "font:cairo_semibold",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/cairo_semibold.ttf", -1, -1),
  )
)
}

/**
 * Each public getter only returns its private lazy value, so repeated reads of
 * `Res.font.cairo_black` yield one shared object.
 */
public val Res.font.cairo_black: FontResource
  get() = cairoBlackResource

public val Res.font.cairo_bold: FontResource
  get() = cairoBoldResource

public val Res.font.cairo_extrabold: FontResource
  get() = cairoExtraboldResource

public val Res.font.cairo_extralight: FontResource
  get() = cairoExtralightResource

public val Res.font.cairo_light: FontResource
  get() = cairoLightResource

public val Res.font.cairo_medium: FontResource
  get() = cairoMediumResource

public val Res.font.cairo_regular: FontResource
  get() = cairoRegularResource

public val Res.font.cairo_semibold: FontResource
  get() = cairoSemiboldResource

/**
 * Callers must opt in to `InternalResourceApi`. `put` overwrites any entry already stored under
 * the same key.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // Reading the property here triggers the lazy construction when it has not happened yet.
  map.put("cairo_black", Res.font.cairo_black)
  map.put("cairo_bold", Res.font.cairo_bold)
  map.put("cairo_extrabold", Res.font.cairo_extrabold)
  map.put("cairo_extralight", Res.font.cairo_extralight)
  map.put("cairo_light", Res.font.cairo_light)
  map.put("cairo_medium", Res.font.cairo_medium)
  map.put("cairo_regular", Res.font.cairo_regular)
  map.put("cairo_semibold", Res.font.cairo_semibold)
}
