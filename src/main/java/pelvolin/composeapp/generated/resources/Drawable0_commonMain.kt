/*
 * Declares each bundled drawable as a lazily created DrawableResource on Res.drawable and
 * registers all of them by bare name in a map. Each property builds one resource whose id is
 * "drawable:" plus its name and whose single item points to a file under the MD directory. The
 * collector at the end reads every property, which forces all of them to be created, and fills the
 * map that backs allDrawableResources.
 */
package pelvolin.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Ends with a slash so each item path is plain concatenation; for calendar this gives
 * composeResources/pelvolin.composeapp.generated.resources/drawable/calendar.png.
 */
private const val MD: String = "composeResources/pelvolin.composeapp.generated.resources/"
/**
 * The opt-in is needed because these constructors are internal resource API; by lazy builds the
 * resource on first read and then returns the same cached instance.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.background: DrawableResource by lazy {
      // The id carries the drawable: prefix, while the collector map key is only the bare name
      // background.
      DrawableResource(
  "drawable:background",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/background.jpeg", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.calendar: DrawableResource by lazy {
      // An empty qualifier set gives this single variant no locale, theme or density condition, so
      // the same file is used for every configuration.
      DrawableResource(
  "drawable:calendar",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/calendar.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.company: DrawableResource by lazy {
      DrawableResource(
  "drawable:company",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/company.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.facebook: DrawableResource by lazy {
      DrawableResource(
  "drawable:facebook",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/facebook.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.finance: DrawableResource by lazy {
      DrawableResource(
  "drawable:finance",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/finance.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.home: DrawableResource by lazy {
      DrawableResource(
  "drawable:home",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/home.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.instagram: DrawableResource by lazy {
      DrawableResource(
  "drawable:instagram",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/instagram.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.logo: DrawableResource by lazy {
      DrawableResource(
  "drawable:logo",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/logo.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.logout: DrawableResource by lazy {
      DrawableResource(
  "drawable:logout",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/logout.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.money_bag: DrawableResource by lazy {
      DrawableResource(
  "drawable:money_bag",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/money_bag.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.qr_code: DrawableResource by lazy {
      DrawableResource(
  "drawable:qr_code",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/qr_code.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.retry: DrawableResource by lazy {
      DrawableResource(
  "drawable:retry",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/retry.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.telegram: DrawableResource by lazy {
      DrawableResource(
  "drawable:telegram",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/telegram.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.timer: DrawableResource by lazy {
      DrawableResource(
  "drawable:timer",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/timer.png", -1, -1),
    )
)
}

/**
 * The name webstie appears identically in the property, the id, the path and the collector key, so
 * renaming it means changing all four together.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.webstie: DrawableResource by lazy {
      DrawableResource(
  "drawable:webstie",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/webstie.png", -1, -1),
    )
)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.whatsapp: DrawableResource by lazy {
      DrawableResource(
  "drawable:whatsapp",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/whatsapp.png", -1, -1),
    )
)
}

/**
 * Marked as internal resource API, so callers must opt in; each put reads a property and so forces
 * that lazy resource to be created.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are bare names without the drawable: prefix; a repeated key would replace the earlier
  // entry, leaving one resource per name.
  map.put("background", Res.drawable.background)
  map.put("calendar", Res.drawable.calendar)
  map.put("company", Res.drawable.company)
  map.put("facebook", Res.drawable.facebook)
  map.put("finance", Res.drawable.finance)
  map.put("home", Res.drawable.home)
  map.put("instagram", Res.drawable.instagram)
  map.put("logo", Res.drawable.logo)
  map.put("logout", Res.drawable.logout)
  map.put("money_bag", Res.drawable.money_bag)
  map.put("qr_code", Res.drawable.qr_code)
  map.put("retry", Res.drawable.retry)
  map.put("telegram", Res.drawable.telegram)
  map.put("timer", Res.drawable.timer)
  map.put("webstie", Res.drawable.webstie)
  // A drawable declared above but given no put here can still be used through its property, yet it
  // is absent from allDrawableResources.
  map.put("whatsapp", Res.drawable.whatsapp)
}
