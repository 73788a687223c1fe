/*
 * Runtime error that exposes its message read-only as errorMessage and keeps its code private.
 */
package network.api

class ApiMessageException(private val code: Int, msg: String) : RuntimeException(msg) {
    val errorMessage: String = msg
}
