package base.lib.common.utils

/**
 * The host of the mall's own H5 pages.
 */
object HostUtils {
    fun getHost() = "shop.example"
}
