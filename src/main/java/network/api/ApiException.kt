/*
 * Runtime error that carries a numeric code, with its message copied into an editable
 * errorMessage.
 */
package network.api

class ApiException(val code: Int, msg: String) : RuntimeException(msg) {
    var errorMessage: String = msg
}
