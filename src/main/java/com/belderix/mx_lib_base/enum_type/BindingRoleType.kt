/*
 * Pairs each binding role with a short type code string for that role.
 */
package com.belderix.mx_lib_base.enum_type

enum class BindingRoleType(val type: String) {
    Administer("sa"),
    Member("mbr"),
    Observer("obs")
}
