/*
 * Provides the root `Res` object. Its two helpers prepend the fixed resource prefix to a relative
 * path. Its empty nested objects act as receivers for extension properties such as
 * `Res.font.cairo_bold`.
 */
package pelvolin.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/pelvolin.composeapp.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/pelvolin.composeapp.generated.resources/" + path)

  public object drawable

  public object string

  public object font

  public object array

  public object plurals
}
