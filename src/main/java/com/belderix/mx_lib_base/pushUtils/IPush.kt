/*
 * Declares an empty interface with no members to implement.
 */
package com.belderix.mx_lib_base.pushUtils

interface IPush {
}
